/*
 * Hosts a GPU image view and drives it in two ways: a single preset or blend filter whose strength
 * is a 0 to 100 mix, and an adjustment chain held in one GPUImageFilterGroup whose filters are
 * tuned from 0 to 100 slider values. setProgress routes each slider value by currentAdjustMode:
 * NONE goes to setFilterProgress, and any other mode goes to setAdjustProgress, which first puts
 * the group back on the view and then calls the matching apply method. Each apply method stores
 * its raw value and converts it with AdjustFilterValues. It then updates every filter of its type
 * in the group, or appends one if there is none, and requests a render. setFilter swaps the view
 * to a preset and resets the mode to NONE, so the mode must be set again before slider values
 * adjust the group. Rotation is kept as an index into Rotation.values(), which the renderer calls
 * and turn() share.
 */
package org.cyvirix.photoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cyvirix.instafilter.AdjustFilterValues;
import org.cyvirix.instafilter.FilterFactory;
import org.cyvirix.instafilter.resource.FilterResource;
import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.filter.gpu.GPUImageView;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageBrightnessFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageContrastFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageExposureFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageGammaFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageHighlightShadowFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageHueFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageRGBFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import org.cyvirix.lib.filter.gpu.blend.GPUImageScreenBlendFilter;
import org.cyvirix.lib.filter.gpu.core.GPUImage;
import org.cyvirix.lib.filter.gpu.core.GPUImageRenderer;
import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;
import org.cyvirix.lib.filter.gpu.father.GPUImageFilterGroup;
import org.cyvirix.lib.filter.gpu.util.Rotation;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteFilter;
import org.cyvirix.photoeditor.Resources;
import org.cyvirix.photoeditor.resource.BlendFilterResource;

/**
 * Built only from XML, since the one constructor takes attributes; the inflated layout must hold a
 * GPUImageView with the gpu_img id.
 */
public class EditFilterView extends FrameLayout {

    /**
     * Set once by initView from the inflated layout.
     */
    private GPUImageView gpuImageView;
    /**
     * Bitmap of the current blend preset; this view recycles it when another blend preset replaces
     * it, or in releaseBitmap.
     */
    private Bitmap sourceBitmap;

    /**
     * Type of the last non-blend preset given to setFilter.
     */
    private GPUFilterType filterType = GPUFilterType.NOFILTER;

    /**
     * The adjustment chain: initView builds it, the apply methods append to it, clearFilters
     * empties it and destroyFilters drops it.
     */
    private GPUImageFilterGroup filterGroup;

    /**
     * Preset strength from 0 to 1, which is the slider value divided by 100; getAdjustProgress
     * turns it back, so 0.4 gives 40.
     */
    private float filterMix = 1.0f;

    /**
     * Chooses where setProgress sends slider values and which stored value getAdjustProgress
     * returns.
     */
    private AdjustMode currentAdjustMode = AdjustMode.NONE;

    /**
     * Last value passed to setAdjustProgress.
     */
    private int adjustProgress;

    //亮度
    private int brightness = 50;

    //对比度
    private int contrast = 50;

    //饱和度
    private int saturation = 50;

    //曝光
    private int exposure = 50;

    //颜色
    private int temperature = 50;

    //锐化
    private int sharpen = 50;

    //伽马
    private int gamma = 50;

    /**
     * Hue, shadows and highlights start at 0 rather than at the 50 used by most other sliders;
     * resetValues restores the same defaults.
     */
    private int hue = 0;

    private int shadows = 0;

    private int highlights = 0;

    /**
     * The red, green and blue slider values all feed one shared GPUImageRGBFilter.
     */
    private int redChannel = 50;

    private int greenChannel = 50;

    private int blueChannel = 50;

    /**
     * Vignette slider value; the group's first vignette filter starts at 0.75 whatever this field
     * holds, until applyVignette runs.
     */
    private int vignette = 0;

    private int reservedIntW = 0;
    private int reservedIntX = 0;

    /**
     * Index into Rotation.values(), wrapped at both ends by rotateNext and rotatePrevious; at 0,
     * turn() leaves a bitmap as it is.
     */
    private int rotationIndex = 0;

    /**
     * Identity 4x4 matrix handed through setTransform to the filter built in either branch of
     * setFilter, preset or blend.
     */
    float[]colorTransform={1, 0, 0, 0,
                            0, 1, 0, 0,
                            0 ,0, 1, 0,
                            0 ,0, 0, 1,};

    /**
     * Inflation and the filter chain are set up here, so the view is ready before any setter is
     * called.
     */
    public EditFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates into this FrameLayout with attachToRoot set to true, so findViewById below
        // searches the new children.
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(Resources.LayoutIds.view_photoeditr_edit_filter, this, true);
        // The defaults must be in place first, because the starting filters below are built from
        // them.
        resetValues();
        gpuImageView = (GPUImageView) findViewById(Resources.ViewIds.gpu_img);
        // A copy-on-write list, whose iterators walk a snapshot, so a change to the list during a
        // walk does not throw.
        List<GPUImageFilter> gpuFilters = new CopyOnWriteArrayList<GPUImageFilter>();
            // Brightness starts at the raw value 0, not at toBrightness(brightness); the other
            // filters are built from the default slider values.
            gpuFilters.add(new GPUImageBrightnessFilter(0));
            gpuFilters.add(new GPUImageContrastFilter(AdjustFilterValues.toContrast(contrast)));
            gpuFilters.add(new GPUImageSaturationFilter(AdjustFilterValues.toSaturation(saturation)));
            gpuFilters.add(new GPUImageExposureFilter(AdjustFilterValues.toExposure(exposure)));
            gpuFilters.add(new GPUImageSharpenFilter(AdjustFilterValues.toSharpness(sharpen)));
            // Only these six filters exist at first; the gamma, hue, highlight/shadow, RGB and
            // white-balance filters are appended by their apply methods on first use.
            GPUImageVignetteFilter vignetteFilter=new GPUImageVignetteFilter();
            vignetteFilter.setVignetteStart(0.75f);
            gpuFilters.add(vignetteFilter);

            filterGroup=new GPUImageFilterGroup(gpuFilters);

            // The view starts on the adjustment chain, not on a preset.
            gpuImageView.setFilter(filterGroup);

    }

    /**
     * Restores the slider values only; the GPU filters keep their current settings until the apply
     * methods run again.
     */
    public void resetValues() {
        brightness = 50;
        contrast = 50;
         saturation = 50;
         exposure = 50;
         temperature = 50;
         sharpen = 50;
         gamma = 50;
         hue = 0;
         shadows = 0;
         highlights = 0;
         redChannel = 50;
         greenChannel = 50;
         blueChannel = 50;
         vignette = 0;
    }

    /**
     * Stores the slider value, converts it, and sets it on every brightness filter in the view's
     * current group. If none is found, it appends a new one to filterGroup and sets the group on
     * the view again. Unlike the other apply methods, it tolerates a null current filter, which
     * leads straight to the append.
     */
    protected void applyBrightness(int brightness) {
        this.brightness = brightness;
        float btVal = AdjustFilterValues.toBrightness(brightness);
        boolean added = false;
        // Casts the view's filter, which setAdjustProgress has already made filterGroup.
        GPUImageFilterGroup currentFilters = (GPUImageFilterGroup) gpuImageView.getFilter();
        if (currentFilters != null) {
            List<GPUImageFilter> gpuimagefilters = currentFilters.getFilters();
            for (GPUImageFilter filter : gpuimagefilters) {
                if (filter instanceof GPUImageBrightnessFilter) {
                    ((GPUImageBrightnessFilter) filter).setBrightness(btVal);
                    added = true;
                }
            }
        }
        // The append waits until after the loop, so the list is never changed while it is being
        // walked.
        if (!added)
        {
            filterGroup.addFilter(new GPUImageBrightnessFilter(btVal));
            gpuImageView.setFilter(filterGroup);
        }
        // Only a uniform changed, so a redraw is requested to show it.
        gpuImageView.requestRender();

    }

    /**
     * Empties the list the group returns and resets the slider values. If that list is the group's
     * own, later apply calls find no filter of their type and append new ones in the order
     * adjustments are used.
     */
    public void clearFilters() {
        List<GPUImageFilter> gpuImageFilters = filterGroup.getFilters();
        if (gpuImageFilters != null)
        {
            gpuImageFilters.clear();
        }
        gpuImageView.setFilter(filterGroup);
        resetValues();
    }

    /**
     * Same pattern as applyBrightness, for contrast; the cast and the getFilters call expect the
     * view's current filter to be a group.
     */
    protected void applyContrast(int contrast) {
        this.contrast = contrast;
        float ctrVal = AdjustFilterValues.toContrast(contrast);
        boolean added = false;
        GPUImageFilterGroup currentFilters = (GPUImageFilterGroup) gpuImageView.getFilter();
        List<GPUImageFilter> gpuimagefilters = currentFilters.getFilters();
        for (GPUImageFilter filter : gpuimagefilters) {
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(ctrVal);
                added = true;
            }
        }
        if (!added)
        {
            filterGroup.addFilter(new GPUImageContrastFilter(ctrVal));
            gpuImageView.setFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    /**
     * Puts the adjustment group back on the view before recycling the blend bitmap, so the blend
     * filter built on that bitmap is no longer the one shown. Nothing happens when the view or its
     * filter is null.
     */
    public void releaseBitmap() {
        if (null != gpuImageView) {
            if (gpuImageView.getFilter() != null) {
                gpuImageView.setFilter(filterGroup);
                if (null != sourceBitmap && !sourceBitmap.isRecycled()) {
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                }
            }
        }
    }

    /**
     * Same pattern, for saturation.
     */
    protected void applySaturation(int saturation) {
        this.saturation = saturation;
        float stVal = AdjustFilterValues.toSaturation(saturation);
        boolean added = false;
        GPUImageFilterGroup currentFilters = (GPUImageFilterGroup) gpuImageView.getFilter();
        List<GPUImageFilter> gpuimagefilters = currentFilters.getFilters();
        for (GPUImageFilter filter : gpuimagefilters) {
            if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(stVal);
                added = true;
            }
        }
        if (!added)
        {
            filterGroup.addFilter(new GPUImageSaturationFilter(stVal));
            gpuImageView.setFilter(filterGroup);
        }

        gpuImageView.requestRender();
    }

    /**
     * Empties the group's filter list and drops filterGroup; only initView creates a group, so
     * afterwards the adjust path has none to restore.
     */
    public void destroyFilters() {
        if (filterGroup != null) {
            filterGroup.getFilters().clear();
        }
        filterGroup = null;

    }

    /**
     * Same pattern, for exposure.
     */
    protected void applyExposure(int exposure) {
        this.exposure = exposure;
        float expVal = AdjustFilterValues.toExposure(exposure);
        boolean added = false;
        GPUImageFilterGroup currentFilters = (GPUImageFilterGroup) gpuImageView.getFilter();
        List<GPUImageFilter> gpuimagefilters = currentFilters.getFilters();
        for (GPUImageFilter filter : gpuimagefilters) {
            if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(expVal);
                added = true;
            }
        }
        if (!added) {
            filterGroup.addFilter(new GPUImageExposureFilter(expVal));
            gpuImageView.setFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    /**
     * Steps one place forward through Rotation.values(). ROTATION_90 and ROTATION_270 are set with
     * both flags true, and every other rotation with both false.
     */
    public void rotateNext() {
        GPUImageRenderer renderer = gpuImageView.mGPUImage.getRenderer();
        rotationIndex++;
        // With n rotations, index n wraps back to 0, so repeated calls cycle through every entry.
        if (Rotation.values().length <= rotationIndex) {
            rotationIndex = 0;
        }
        if (Rotation.values()[rotationIndex] == Rotation.ROTATION_90) {
            renderer.setRotation(Rotation.ROTATION_90,true,true);
        } else if (Rotation.values()[rotationIndex] == Rotation.ROTATION_270) {
            renderer.setRotation(Rotation.ROTATION_270,true,true);
        } else
            renderer.setRotation(Rotation.values()[rotationIndex],false,false);
        gpuImageView.requestRender();
    }

    /**
     * Sets the tint of the white-balance filter from the temperature slider through toTint. A
     * newly appended filter gets 5000.0f as its first argument and the tint as its second.
     */
    protected void applyTemperature(int temperature) {
        this.temperature = temperature;
        float tp = AdjustFilterValues.toTint(temperature);
        boolean added = false;
        GPUImageFilterGroup currentFilters = (GPUImageFilterGroup) gpuImageView.getFilter();
        List<GPUImageFilter> gpuimagefilters = currentFilters.getFilters();
        for (GPUImageFilter filter : gpuimagefilters) {
            if (filter instanceof GPUImageWhiteBalanceFilter) {
                ((GPUImageWhiteBalanceFilter) filter).setTint(tp);
                added = true;
            }
        }
        if (!added) {
            filterGroup.addFilter(new GPUImageWhiteBalanceFilter(
                    5000.0f, tp));
            gpuImageView.setFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    /**
     * Mirror of rotateNext: it steps back, wraps from -1 to the last index and makes the same flag
     * choice.
     */
    public void rotatePrevious() {
        GPUImageRenderer renderer = gpuImageView.mGPUImage.getRenderer();
        rotationIndex--;
        // From index 0 this lands on the last entry, which turn() then treats as that many quarter
        // turns.
        if (rotationIndex < 0) {
            rotationIndex = Rotation.values().length - 1;
        }
        if (Rotation.values()[rotationIndex] == Rotation.ROTATION_90) {
            renderer.setRotation(Rotation.ROTATION_90,true,true);
        } else if (Rotation.values()[rotationIndex] == Rotation.ROTATION_270) {
            renderer.setRotation(Rotation.ROTATION_270,true,true);
        } else
            renderer.setRotation(Rotation.values()[rotationIndex],false,false);
        gpuImageView.requestRender();
    }



    /**
     * Same pattern, for gamma; the starting group has no gamma filter, so the first call appends
     * one at the end of the chain.
     */
    protected void applyGamma(int gamma) {
        this.gamma = gamma;
        float gmVal = AdjustFilterValues.toGamma(gamma);
        boolean added = false;
        GPUImageFilterGroup currentFilters = (GPUImageFilterGroup) gpuImageView.getFilter();
        List<GPUImageFilter> gpuimagefilters = currentFilters.getFilters();
        for (GPUImageFilter filter : gpuimagefilters) {
            if (filter instanceof GPUImageGammaFilter) {
                ((GPUImageGammaFilter) filter).setGamma(gmVal);
                added = true;
            }
        }
        if (!added) {
            filterGroup.addFilter(new GPUImageGammaFilter(gmVal));
            gpuImageView.setFilter(filterGroup);
        }

        gpuImageView.requestRender();
    }

    /**
     * Entry point for adjustment sliders. It records the value, makes sure the view shows
     * filterGroup, then hands the value to the apply method for currentAdjustMode. With mode NONE,
     * or with no view, nothing is applied.
     */
    protected void setAdjustProgress(int progress) {
        this.adjustProgress = progress;
        if (null != gpuImageView) {
            // Needed after setFilter, which puts a preset or blend filter on the view; without it,
            // the apply methods would cast that filter to a group.
            if (gpuImageView.getFilter() != filterGroup) {
                gpuImageView.setFilter(filterGroup);
            }
            switch (currentAdjustMode) {
                case BRIGHTNESS:
                    applyBrightness(progress);
                    break;
                case CONTRAST:
                    applyContrast(progress);
                    break;
                case SATURATION:
                    applySaturation(progress);
                    break;
                case EXPOSURE:
                    applyExposure(progress);
                    break;
                case TEMPERATURE:
                    applyTemperature(progress);
                    break;
                case SHARPEN:
                    applySharpen(progress);
                    break;
                case GAMMA:
                    applyGamma(progress);
                    break;
                case HUE:
                    applyHue(progress);
                    break;
                case SHADOW:
                    applyShadows(progress);
                    break;
                case HIGHLIGHT:
                    applyHighlights(progress);
                    break;
                case RCHANNEL:
                    applyRedChannel(progress);
                    break;
                case GCHANNEL:
                    applyGreenChannel(progress);
                    break;
                case BCHANNEL:
                    applyBlueChannel(progress);
                    break;
                case VIGNEETE:
                    applyVignette(progress);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same pattern, for hue; the filter is appended on first use.
     */
    protected void applyHue(int hue) {
        this.hue = hue;
        float hueVal = AdjustFilterValues.toHue(hue);
        boolean added = false;
        GPUImageFilterGroup currentFilters = (GPUImageFilterGroup) gpuImageView.getFilter();
        List<GPUImageFilter> gpuimagefilters = currentFilters.getFilters();
        for (GPUImageFilter filter : gpuimagefilters) {
            if (filter instanceof GPUImageHueFilter) {

                ((GPUImageHueFilter) filter).setHue(hueVal);
                added = true;
            }
        }
        if (!added)
        {
            filterGroup.addFilter(new GPUImageHueFilter(hueVal));
            gpuImageView.setFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    /**
     * Shadows and highlights share one GPUImageHighlightShadowFilter. If shadows comes first, the
     * new filter takes shadowsVal with highlights at 1, and later calls update that same filter.
     */
    protected void applyShadows(int shadows) {
        this.shadows = shadows;
        float shadowsVal = AdjustFilterValues.toShadows(shadows);
        boolean added = false;
        GPUImageFilterGroup currentFilters = (GPUImageFilterGroup) gpuImageView.getFilter();
        List<GPUImageFilter> gpuimagefilters = currentFilters.getFilters();
        for (GPUImageFilter filter : gpuimagefilters) {
            if (filter instanceof GPUImageHighlightShadowFilter) {
                ((GPUImageHighlightShadowFilter) filter).setShadows(shadowsVal);
                added = true;
            }
        }
        if (!added)
        {
            filterGroup.addFilter(new GPUImageHighlightShadowFilter(shadowsVal,1.f));
            gpuImageView.setFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    /**
     * Counterpart of applyShadows: a new shared filter takes shadows 0 and the highlight value.
     * Once either method has appended it, both methods update it.
     */
    protected void applyHighlights(int highlights) {
        this.highlights = highlights;
        float highlightsVal = AdjustFilterValues.toHighlights(highlights);
        boolean added = false;
        GPUImageFilterGroup currentFilters = (GPUImageFilterGroup) gpuImageView.getFilter();
        List<GPUImageFilter> gpuimagefilters = currentFilters.getFilters();
        for (GPUImageFilter filter : gpuimagefilters) {
            if (filter instanceof GPUImageHighlightShadowFilter) {
                ((GPUImageHighlightShadowFilter) filter).setHighlights(highlightsVal);
                added = true;
            }
        }
        if (!added) {
            filterGroup.addFilter(new GPUImageHighlightShadowFilter(0,highlightsVal));
            gpuImageView.setFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    /**
     * Red, green and blue share one GPUImageRGBFilter. Whichever channel is set first appends it
     * with the other two channels at 1, so red first gives (red, 1, 1).
     */
    protected void applyRedChannel(int redIn) {
        this.redChannel = redIn;
        float red = AdjustFilterValues.toRed(redIn);
        boolean added = false;
        GPUImageFilterGroup currentFilters = (GPUImageFilterGroup) gpuImageView.getFilter();
        List<GPUImageFilter> gpuimagefilters = currentFilters.getFilters();
        for (GPUImageFilter filter : gpuimagefilters) {
            if (filter instanceof GPUImageRGBFilter) {
                ((GPUImageRGBFilter) filter).setRed(red);
                added = true;
            }
        }
        if (!added)
        {
            filterGroup.addFilter(new GPUImageRGBFilter(red,1f,1f));
            gpuImageView.setFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    /**
     * Uses the same shared RGB filter; a new one is (1, green, 1).
     */
    protected void applyGreenChannel(int greenIn) {
        this.greenChannel = greenIn;
        float green = AdjustFilterValues.toGreen(greenIn);
        boolean added = false;
        GPUImageFilterGroup currentFilters = (GPUImageFilterGroup) gpuImageView.getFilter();
        List<GPUImageFilter> gpuimagefilters = currentFilters.getFilters();
        for (GPUImageFilter filter : gpuimagefilters) {
            if (filter instanceof GPUImageRGBFilter) {
                ((GPUImageRGBFilter) filter).setGreen(green);
                added = true;
            }
        }
        if (!added) {
            filterGroup.addFilter(new GPUImageRGBFilter(1f, green, 1f));
            gpuImageView.setFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    /**
     * Uses the same shared RGB filter; a new one is (1, 1, blue).
     */
    protected void applyBlueChannel(int blueIn) {
        this.blueChannel = blueIn;
        float blue = AdjustFilterValues.toBlue(blueIn);
        boolean added = false;
        GPUImageFilterGroup currentFilters = (GPUImageFilterGroup) gpuImageView.getFilter();
        List<GPUImageFilter> gpuimagefilters = currentFilters.getFilters();
        for (GPUImageFilter filter : gpuimagefilters) {
            if (filter instanceof GPUImageRGBFilter) {
                ((GPUImageRGBFilter) filter).setBlue(blue);
                added = true;
            }
        }
        if (!added) {
            filterGroup.addFilter(new GPUImageRGBFilter(1f, 1f, blue));
            gpuImageView.setFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    /**
     * Moves the start of every vignette filter in the group. initView already added one at 0.75,
     * so the append branch runs only when no vignette filter is left in the group, as after
     * clearFilters.
     */
    protected void applyVignette(int vignette) {
        this.vignette = vignette;
        float vignetteVal = AdjustFilterValues.toVignetteStart(vignette);
        boolean added = false;
        GPUImageFilterGroup currentFilters = (GPUImageFilterGroup) gpuImageView.getFilter();
        List<GPUImageFilter> gpuimagefilters = currentFilters.getFilters();
        for (GPUImageFilter filter : gpuimagefilters) {
            if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(vignetteVal);
                added = true;
            }
        }
        if (!added)
        {
            // A newly appended vignette starts at vignetteVal too.
            GPUImageVignetteFilter vignetteFilter=new GPUImageVignetteFilter();
            vignetteFilter.setVignetteStart(vignetteVal);
            filterGroup.addFilter(vignetteFilter);
            gpuImageView.setFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    /**
     * Same pattern, for sharpness.
     */
    protected void applySharpen(int sharpen) {
        this.sharpen = sharpen;
        float sharpVal = AdjustFilterValues.toSharpness(sharpen);
        boolean added = false;
        GPUImageFilterGroup currentFilters = (GPUImageFilterGroup) gpuImageView.getFilter();
        List<GPUImageFilter> gpuimagefilters = currentFilters.getFilters();
        for (GPUImageFilter filter : gpuimagefilters) {
            if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(sharpVal);
                added = true;
            }
        }
        if (!added) {
            filterGroup.addFilter(new GPUImageSharpenFilter(sharpVal));
            gpuImageView.setFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    /**
     * Value to show on the slider for the current mode: the stored raw value for each adjustment
     * mode.
     */
    public int getAdjustProgress() {
        // Mode NONE, or any mode without a case, returns the preset's mix: 100 after setFilter,
        // or what the slider set since.
        int retProgress=Math.round(filterMix * 100);
        switch (currentAdjustMode) {
            case BRIGHTNESS:
                retProgress = brightness;
                break;
            case CONTRAST:
                retProgress = contrast;
                break;
            case SATURATION:
                retProgress = saturation;
                break;
            case EXPOSURE:
                retProgress = exposure;
                break;
            case TEMPERATURE:
                retProgress = temperature;
                break;
            case SHARPEN:
                retProgress = sharpen;
                break;
            case GAMMA:
                retProgress = gamma;
                break;
            case HUE:
                retProgress = hue;
                break;
            case SHADOW:
                retProgress = shadows;
                break;
            case HIGHLIGHT:
                retProgress = highlights;
                break;
            case RCHANNEL:
                retProgress = redChannel;
                break;
            case GCHANNEL:
                retProgress = greenChannel;
                break;
            case BCHANNEL:
                retProgress = blueChannel;
                break;
            case VIGNEETE:
                retProgress = vignette;
                break;
            default:
                break;
        }
        return retProgress;
    }

    public Bitmap getResultBitmap() {
        return gpuImageView.getBitmap();
    }

    /**
     * The picture turned as the renderer shows it (each step of rotationIndex a quarter turn to
     * the left), or turned back with back set; the picture itself while nothing turns it.
     */
    public Bitmap turn(Bitmap bp, boolean back) {
        // At index 0 the same bitmap comes back, not a copy.
        if (rotationIndex == 0) {
            return bp;
        }
        Matrix m = new Matrix();
        // With rotationIndex 1 this gives -90 degrees forward and 90 back; index 2 gives -180 or
        // 180.
        m.postRotate(back ? 90 * rotationIndex : -90 * rotationIndex);
        // Filtering set to true smooths the resampled pixels; bp is not recycled here.
        return Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), m, true);
    }

    /**
     * Image height as the renderer holds it; 0 when the view, its GPUImage or the renderer is
     * missing.
     */
    public int getShowImgHeight() {
        if (gpuImageView != null) {
            if(gpuImageView.mGPUImage != null && gpuImageView.mGPUImage.getRenderer() != null) {
                return gpuImageView.mGPUImage.getRenderer().getmImageHeight();
            }
        }
        return 0;
    }

    /**
     * Image width, with the same fallback to 0 as getShowImgHeight.
     */
    public int getShowImgWidth() {
        if (gpuImageView != null) {
            if(gpuImageView.mGPUImage != null && gpuImageView.mGPUImage.getRenderer() != null) {
                return gpuImageView.mGPUImage.getRenderer().getmImageWidth();
            }
        }
        return 0;
    }

    public AdjustMode getCurrentAdjustMode() {
        return currentAdjustMode;
    }

    /**
     * Switches to a preset. The mode goes back to NONE first, even when filter is null, so later
     * slider values set the preset's mix.
     */
    public void setFilter(FilterResource filter) {
        currentAdjustMode = AdjustMode.NONE;
        if (null != filter && null != gpuImageView) {
            // Blend presets carry their own bitmap; the previous one is recycled before the new
            // one is fetched and kept in sourceBitmap.
            if (filter instanceof BlendFilterResource) {
                if (sourceBitmap != null && !sourceBitmap.isRecycled())
                {
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                }
                // Runs before the blend filter reaches the view, so it sets the mix on the filter
                // shown until now and sets filterMix to 1.
                setFilterProgress(100);
                sourceBitmap = filter.getBlendBitmap();
                GPUImageScreenBlendFilter blendFilter = (GPUImageScreenBlendFilter) FilterFactory.createBlendFilter(getContext(),filter.getFilterType(),sourceBitmap);
                blendFilter.setTransform(colorTransform);
                gpuImageView.setFilter(blendFilter);
            } else {
                // filterMix is set directly as well, because setFilterProgress does nothing while
                // the view has no filter.
                filterMix = 1.0f;
                setFilterProgress(100);
                filterType = filter.getFilterType();
                GPUImageFilter presetFilter = FilterFactory.createFilter(getContext(),filterType);
                presetFilter.setTransform(colorTransform);
                gpuImageView.setFilter(presetFilter);
            }
        }
    }

    /**
     * Sets the mix of whatever filter the view shows from a 0 to 100 value: 25 gives 0.25. The
     * float divisor keeps the fraction, and nothing happens without a view or a filter.
     */
    public void setFilterProgress(int progress) {
        if (null != gpuImageView && null != gpuImageView.getFilter()) {
            filterMix = progress / 100.0f;
            gpuImageView.getFilter().setMix(filterMix);
            GPUImageFilter filter = gpuImageView.getFilter();
            if (filter instanceof GPUImageFilterGroup) {
                List<GPUImageFilter> filters = ((GPUImageFilterGroup) filter).getFilters();
                for (GPUImageFilter filter_ : filters) {
                }
            }
            gpuImageView.requestRender();
        }
    }

    /**
     * Passes the background colour to the renderer and redraws; with no renderer nothing changes.
     */
    public void setGpuBgColors(float r, float g, float b, float a) {
        GPUImageRenderer renderer = gpuImageView.mGPUImage.getRenderer();
        if (renderer != null) {
            renderer.setGpuBgColors(r, g, b, a);
            gpuImageView.requestRender();
        }
    }

    public void setImage(Bitmap bp) {
        if (bp != null && !bp.isRecycled()) {
            // The scale type is set before the image is handed over; null or recycled bitmaps are
            // ignored.
            gpuImageView.mGPUImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
            gpuImageView.setImage(bp);
       }
    }

    /**
     * Single slider entry: mode NONE sets the preset strength, and any other mode adjusts the
     * group.
     */
    public void setProgress(int progress) {
        if (currentAdjustMode == AdjustMode.NONE) {
            setFilterProgress(progress);
        } else
            setAdjustProgress(progress);
    }

    /**
     * Only stores the mode: no filter changes until the next setProgress, and getAdjustProgress
     * then reads that mode's value.
     */
    public void setCurrentAdjustMode(AdjustMode currentAdjustMode) {
        this.currentAdjustMode = currentAdjustMode;
    }


}

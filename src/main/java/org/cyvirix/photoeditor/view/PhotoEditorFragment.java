/*
 * Keeps the picture being edited and stacks three views over it: a filter view that renders and
 * turns it, and border and sticker overlays sized to the shown picture plus one pixel.
 * setSrcBitmap saves the untouched original to a file cache. Each setFilter reloads that original,
 * replays the recorded flips and runs a GPU filter asynchronously; the handler then makes the
 * result the new srcBitmap. Rotations stay inside the filter view, while flips replace srcBitmap
 * and toggle flags. srcBitmap, gpuBgColors and the sticker listener can be set before
 * onCreateView, which applies them to the new views.
 */
package org.cyvirix.photoeditor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.cyvirix.instafilter.AsyncFilterRunner;
import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.lib.border.res.WBBorderRes;
import org.cyvirix.lib.filter.gpu.GPUFilterFactory;
import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;
import org.cyvirix.lib.filter.listener.OnPostFilteredListener;
import org.cyvirix.lib.io.BitmapFileCache;
import org.cyvirix.photoeditor.Resources;
import org.cyvirix.photoeditor.resource.BorderItem;

/**
 * 图片编辑Fragment
 */
public class PhotoEditorFragment extends Fragment {

    /**
     * File name under which setSrcBitmap saves the original; setFilter and getOriBitmap load it
     * back from there.
     */
    public static final String cacheName = "photoeditor_ori_img.jpg";
    /**
     * Bound to the thread that creates the fragment; edits, progress changes and filter results
     * are posted through it, so they run in the order they were queued.
     */
    private Handler handler = new Handler();
    private StickerView.StickerSelectListener stickerSelectListener;

    /**
     * Each flag is true after an odd number of flips of its kind since the last setImageBitmap, so
     * setFilter can redo them on the reloaded original.
     */
    private boolean mirrorFlag;
    private boolean upMirrorFlag;
    /**
     * The current picture, with its flips and latest filter; flips and filter passes replace it
     * and recycle the picture it held before.
     */
    private Bitmap srcBitmap;
    /** The picture that the latest filter pass reads; a flip leaves it for that pass to recycle. */
    private Bitmap filteringBitmap;


    private Context context;

    private EditFilterView filterView;
    private BorderView borderView;
    private StickerView stickerView;

    /**
     * Channels in the 0–255 range; onCreateView divides each by 255.
     */
    private float[] gpuBgColors;

    /**
     * Scaling y by -1 and then rotating 180° about the centre gives a left-right flip. On a 100x50
     * image the point (0,0) goes to (0,50) and then to (100,0). The argument is recycled when a
     * new bitmap is returned, unless a filter pass reads it, so callers must switch to the result.
     */
    private Bitmap getMirrorBitmap(final Bitmap srcBitmap) {
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            return null;
        }
        Matrix mx = new Matrix();
        mx.postScale(1F, -1F, srcBitmap.getWidth() / 2, srcBitmap.getHeight() / 2);
        mx.postRotate(180, srcBitmap.getWidth() / 2, srcBitmap.getHeight() / 2);
        Bitmap flipped = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
                srcBitmap.getHeight(), mx, true);
        // createBitmap can hand back the source object itself, and a filter pass may still be
        // reading it, so the source is recycled in neither case.
        if (srcBitmap != flipped && srcBitmap != filteringBitmap && srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
        }
        return flipped;
    }

    /**
     * Mirrors top to bottom about the centre: on a 100x50 image (0,0) goes to (0,50). The source
     * is recycled on the same terms as in getMirrorBitmap.
     */
    private Bitmap getUPMirrorBitmap(final Bitmap srcBitmap) {
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            return null;
        }
        Matrix mx = new Matrix();
        mx.postScale(1F, -1F, srcBitmap.getWidth() / 2, srcBitmap.getHeight() / 2);
        Bitmap flipped = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
                srcBitmap.getHeight(), mx, true);
        if (srcBitmap != flipped && srcBitmap != filteringBitmap && srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
        }
        return flipped;
    }


    /**
     * Deferred with a post so the image size is read after work already queued. The extra pixel
     * matches getFilterViewWidth/Height and the border overlay.
     */
    private void setShowStickerSize() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The cast requires the sticker view's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (stickerView.getLayoutParams());
                layoutParams.width = filterView.getShowImgWidth() + 1;
                layoutParams.height = filterView.getShowImgHeight() + 1;
                stickerView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 添加贴纸
     *
     * @param bitmap 贴纸资源图片
     */
    public void addSticker(Bitmap bitmap) {
        // The resize is only posted, so the sticker below is placed against the overlay's current
        // size, not the size just requested.
        setShowStickerSize();
        stickerView.addSticker(bitmap);
    }


    /**
     * 清除调节状态
     */
    public void clearAdjust() {
        if (filterView != null) {
            filterView.clearFilters();
        }
    }

    /**
     * 清除Filter
     */
    public void clearFilter() {
        if (filterView != null) {
            filterView.releaseBitmap();
        }
    }

    /**
     * 旋转编辑，翻转编辑等
     *
     * @param mode 编辑模式
     */
    public void editImage(final EditMode mode) {
        // Posting keeps edits in call order with other work on the same handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mode == EditMode.LEFTROTATION) {
                    filterView.rotateNext();
                } else if (mode == EditMode.RIGHTROTATION) {
                    filterView.rotatePrevious();
                } else if (mode == EditMode.FLIPAROUND) {
                    // The flag toggles only once the flip is made, so a null source leaves what
                    // setFilter replays unchanged.
                    Bitmap flipped = getMirrorBitmap(srcBitmap);
                    if (flipped == null || flipped.isRecycled()) {
                        return;
                    }
                    mirrorFlag = !mirrorFlag;
                    srcBitmap = flipped;
                    filterView.setImage(srcBitmap);
                } else if (mode == EditMode.UPSIDEDOWN) {
                    // As with the left-right flip, the flag changes only once a flipped picture
                    // exists.
                    Bitmap bitmap = getUPMirrorBitmap(srcBitmap);
                    if (bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                    upMirrorFlag = !upMirrorFlag;

                    srcBitmap = bitmap;
                    filterView.setImage(srcBitmap);
                }
                // A turn or flip can change the shown size, so both overlays are resized after any
                // mode.
                setShowBorderSize();
                setShowStickerSize();
            }
        });
    }

    /**
     * 获取图片显示高度
     */
    public int getFilterViewHeight() {
        // The extra pixel matches the overlay sizes set in setShowBorderSize and
        // setShowStickerSize.
        return filterView.getShowImgHeight() + 1;
    }

    /**
     * 获取图片显示宽度
     */
    public int getFilterViewWidth() {
        return filterView.getShowImgWidth() + 1;
    }

    /**
     * 获取原图位图
     */
    public Bitmap getOriBitmap() {
        // The original as setSrcBitmap saved it, without flips or filter.
        return BitmapFileCache.load(cacheName);
    }

    /**
     * 获取调节状态的Progress
     */
    public int getProgress() {
        // 0 when the view has not been created.
        return filterView != null ? filterView.getAdjustProgress() : 0;
    }

    /**
     * 获取合成的图片
     */
    public Bitmap getResultBitmap() {
        // Draws the border into the filter view's output and stretches the sticker layer over it.
        // If the view yields no usable picture, a 10x10 RGB_565 bitmap is returned in its place;
        // null only before the view exists.
        Paint tmpPaint = new Paint();
        tmpPaint.setAntiAlias(true);
        if (filterView != null) {
            Bitmap resultBitmap = filterView.getResultBitmap();
            if (resultBitmap == null || resultBitmap.isRecycled()) {
                resultBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
            } else {
                Canvas canvas = new Canvas(resultBitmap);
                // Adds anti-aliasing and bitmap filtering to every draw made on this canvas.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                borderView.drawBorder(resultBitmap);
                Bitmap stickerBitmap = stickerView.getResultBitmap();
                if (stickerBitmap != null) {
                    // The sticker layer has the on-screen size; the rect scales it to the output
                    // size, one pixel past each edge like the overlays.
                    canvas.drawBitmap(stickerBitmap, null, new Rect(0, 0, resultBitmap.getWidth() + 1, resultBitmap
                            .getHeight() + 1), tmpPaint);
                }
                // The composed sticker layer is not needed once drawn, so it is recycled here.
                if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
                    stickerBitmap.recycle();
                }

            }
            return resultBitmap;
        } else {
            return null;
        }
    }

    /**
     * 获取源图片
     */
    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    /**
     * The picture turned as the editor shows it, or turned back with back set (the turns live in
     * the renderer only).
     */
    public Bitmap turnAsShown(Bitmap bitmap, boolean back) {
        return filterView.turn(bitmap, back);
    }

    /**
     * 获取边框触摸标志
     */
    public boolean isBorderTouchFlag() {
        return borderView != null ? borderView.isTouchFlag() : false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(Resources.LayoutIds.fragment_photo_editor, container, false);
        filterView = (EditFilterView) rootView.findViewById(Resources.ViewIds.filter_view);
        borderView = (BorderView) rootView.findViewById(Resources.ViewIds.border_view);
        stickerView = (StickerView) rootView.findViewById(Resources.ViewIds.sticker_view);
        // The view's context is later used to create GPU filters in setFilter.
        context = filterView.getContext();
        // The overlays take the shown picture's size once it is laid out, before any sticker or
        // border needs it.
        filterView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r - l != or - ol || b - t != ob - ot) {
                    setShowBorderSize();
                    setShowStickerSize();
                }
            }
        });
        if (filterView != null) {
            // Shows a picture that was set before the view existed.
            filterView.setImage(srcBitmap);
        }
        if (gpuBgColors != null && gpuBgColors.length >= 4) {
            // For example, a channel of 128 becomes about 0.502.
            filterView.setGpuBgColors(gpuBgColors[0] / 255f, gpuBgColors[1] / 255f, gpuBgColors[2] / 255f, gpuBgColors[3] / 255f);
        }
        if (stickerView != null) {
            stickerView.setStickerSelectListener(stickerSelectListener);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (filterView != null) {
            // Releases the filter view's filters and the border's resources.
            filterView.destroyFilters();
        }
        if (borderView != null) {
            borderView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 图片调节
     *
     * @param adjustMode 调节模式
     */
    public void setAdjustMode(AdjustMode adjustMode) {
        if (filterView != null) {
            filterView.setCurrentAdjustMode(adjustMode);
        }
    }

    /**
     * 设置图片边框
     *
     * @param borderRes 边框资源
     */
    public void setBorderRes(WBBorderRes borderRes, boolean isClearBorder) {
        if (borderRes != null) {
            setShowBorderSize();
            // A resource named "ori" removes the border; any other resource must be a BorderItem,
            // or the cast throws ClassCastException.
            if (borderRes.getName().compareTo("ori") == 0) {
                borderView.setBorder(null, isClearBorder);
            } else {
                borderView.setBorder((BorderItem) borderRes, isClearBorder);
            }
        }
    }

    /**
     * 边框是否点击
     */
    public void setBorderTouchFlag(boolean flag) {
        if (borderView != null) {
            borderView.setTouchFlag(flag);
        }
    }

    /**
     * 设置滤镜
     *
     * @param filterRes 滤镜信息
     */
    public void setFilter(FilterRes filterRes) {
        // With no filter the current picture is shown at once; the reload and filter pass below
        // still run with that type.
        if (filterRes.getFilterType() == GPUFilterType.NOFILTER) {
            if (filterView != null) {
                filterView.setImage(srcBitmap);
            }
        }
        // Each pass starts from the cached original, so filters replace one another rather than
        // pile up.
        srcBitmap = BitmapFileCache.load(cacheName);
        // Flips are redone in a fixed order: left-right, then upside down.
        if (mirrorFlag) {
            srcBitmap = getMirrorBitmap(srcBitmap);
        }
        if (upMirrorFlag) {
            srcBitmap = getUPMirrorBitmap(srcBitmap);
        }
        // If a flip gave no picture, the unflipped original is used.
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            srcBitmap = BitmapFileCache.load(cacheName);
        }
        GPUImageFilter filter = GPUFilterFactory.createFilterForType(context, filterRes.getFilterType());

        // The pass's source is captured so the result handler can tell whether a later pass or
        // flip has replaced it.
        final Bitmap source = filteringBitmap = srcBitmap;
        AsyncFilterRunner.asyncFilter(srcBitmap, filter, new OnPostFilteredListener() {
            @Override
            public void postFiltered(final Bitmap bitmap) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs through handler, so the view update and the recycling of this
                        // pass's pre-filter source happen on that handler's thread. The filtered
                        // bitmap then becomes the new source, unless a later filter or a flip has
                        // replaced that source meanwhile: then the result is dropped.
                        if (source != null && !source.isRecycled()) {
                            source.recycle();
                        }
                        if (srcBitmap != source) {
                            bitmap.recycle();
                            return;
                        }
                        srcBitmap = bitmap;
                        if (filterView != null) {
                            filterView.setImage(bitmap);
                        }
                    }
                });
            }
        });
    }

    public void setGpuBgColors(float gpuBgColorR, float gpuBgColorG, float gpuBgColorB, float gpuBgColorA) {
        // Only onCreateView reads these, so a call takes effect only if made before the view is
        // created.
        this.gpuBgColors = new float[]{gpuBgColorR, gpuBgColorG, gpuBgColorB, gpuBgColorA};
    }

    /**
     * 设置图片
     */
    public void setImageBitmap(Bitmap bitmap) {
        // The picture also becomes the cached original that setFilter reloads.
        setSrcBitmap(bitmap);
        // It carries the flips already, so setFilter replays none.
        mirrorFlag = upMirrorFlag = false;
        filterView.setImage(bitmap);
        setShowBorderSize();
        setShowStickerSize();
    }

    /**
     * 设置进度条进度
     *
     * @param progress 进度条进度
     */
    public void setProgress(final int progress) {
        // Queued behind earlier posts, so a progress change follows pending edits.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (filterView != null) {
                    filterView.setProgress(progress);
                }
            }
        });
    }

    /**
     * 调整选择sticker的颜色
     */
    public void setSelectedStickerColor(int color) {
        if (stickerView != null) {
            stickerView.setSelectedStickerColor(color);
        }
    }

    /**
     * 边框适配图片尺寸
     */
    public void setShowBorderSize() {
        // A new Handler on the calling thread's looper, so the resize runs after work already
        // queued there.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (borderView.getLayoutParams());
                layoutParams.width = filterView.getShowImgWidth() + 1;
                layoutParams.height = filterView.getShowImgHeight() + 1;
                borderView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 设置源图片并缓存
     */
    public void setSrcBitmap(Bitmap bitmap) {
        srcBitmap = bitmap;
        // Later filter passes and getOriBitmap read this file.
        BitmapFileCache.save(cacheName, srcBitmap);
    }

    public void setStickerSelectListener(StickerView.StickerSelectListener stickerSelectListener) {
        this.stickerSelectListener = stickerSelectListener;
    }

}

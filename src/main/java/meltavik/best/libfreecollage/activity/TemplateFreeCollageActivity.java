/*
 * Runs a free-form photo collage editor. The screen's URIs come from the launching intent's "uris"
 * extra, are cropped to bitmaps sized by how many photos there are, and are passed to a FreeView,
 * which lays them out and later renders the image to share. A common bottom bar dispatches to
 * layout, blurred background, sticker, aspect ratio, border, text and filter tools. Most tool
 * panels go into a second toolbar that moveBar slides in and out, and resetBottomBar releases
 * whatever is open. The canvas size is computed at startup from the screen and the ad placement,
 * and changeScale recomputes it for 1:1 and 5:4. containerWidth and containerHeight are shared by
 * every relayout call.
 */
package meltavik.best.libfreecollage.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import meltavik.best.libfreecollage.Application.CollageMakerPhotoArtApplication;
import meltavik.best.libfreecollage.R;
import meltavik.best.libfreecollage.bg.ImageBgItem;
import meltavik.best.libfreecollage.crop.CollageBitmapCrop;
import meltavik.best.libfreecollage.filter.ViewSelectorFilterAll;
import meltavik.best.libfreecollage.frame.border.BorderResProvider;
import meltavik.best.libfreecollage.frame.resource.FreeFrameBorderRes;
import meltavik.best.libfreecollage.resource.background.mg.Bg_Free_Manager;
import meltavik.best.libfreecollage.view.FreeView;
import meltavik.best.libfreecollage.view.ViewBgImageBg;
import meltavik.best.libfreecollage.widget.KeyEventListener;
import meltavik.best.libfreecollage.widget.bg.ViewbgBar;
import com.miribex.libcollage.widget.collage.TemplateTopBar;
import com.miribex.libcollage.widget.collage.ViewTemplateBg;
import meltavik.best.libfreecollage.widget.collage.ViewTemplateFilter;
import meltavik.best.libfreecollage.widget.free.ViewBgImageBlur;
import meltavik.best.libfreecollage.widget.free.ViewBgImageBorder;
import meltavik.best.libfreecollage.widget.free.ViewBgImageLayout;
import meltavik.best.libfreecollage.widget.free.ViewFreeCommonBar;
import meltavik.best.libfreecollage.widget.free.ViewFreePhotoEditorBar;
import meltavik.best.libfreecollage.widget.label.ISShowTextStickerView;

import com.miribex.libcollage.LibCollageHelper;
import com.miribex.libsticker.StickerLibChooseView;
import com.miribex.libsticker.sticker.StickerNewBarView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.instatextview.textview.InstaTextConfig;
import org.cyvirix.instatextview.textview.InstaTextView;
import org.cyvirix.lib.activity.FragmentActivityTemplate;
import org.cyvirix.lib.activity.ProcessDialogFragment;
import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.border.res.WBBorderRes;
import org.cyvirix.lib.filter.cpu.normal.FastBlurFilter;
import org.cyvirix.lib.io.IntentUriUtil;
import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.view.WBOnResourceChangedListener;
import org.cyvirix.lib.sticker.enumoperations.StickerTypeOperation;
import org.cyvirix.lib.sticker.resource.group.StickerResourceGroup;
import org.cyvirix.lib.util.ScreenInfoUtil;
import org.cyvirix.lib.widget.colorgradient.ColorGradientDialogView;

public class TemplateFreeCollageActivity extends FragmentActivityTemplate implements
        CollageBitmapCrop.OnBitmapCropListener, ViewSelectorFilterAll.OnFreedomFilterAllStyleListener,
        FreeView.ViewFreePhotoEditorBarOnClickListener,
        ViewBgImageBlur.BlurStyleListener,
        ViewBgImageBorder.BorderStyleListener,
        ViewBgImageLayout.PlateStyleListener,
        ViewFreeCommonBar.CommonClickedListener {

    /**
     * Request code for the gallery pick that supplies a custom blur background image;
     * onActivityResult matches it.
     */
    static final int BG_PICK_IMAGE = 3;
    /**
     * Number of URIs received by the last created instance. It is static, so it is shared across
     * instances.
     */
    public static int photonum = 0;
    KeyEventListener mViewOnKeyDownAction;
    LinearLayout adBanner;
    /**
     * Passed to getCollageCropSize as its screensize argument.
     */
    int sys_img_quality = 960;
    /**
     * True while a tool panel occupies the bottom area. onKeyDown uses it to decide whether Back
     * closes a panel or leaves the screen.
     */
    boolean isBottomOperationViewShow = false;
    AlertDialog colorGradientDialog;

    ColorGradientDialogView colorGradientView;
    /**
     * Canvas aspect factor: 1.0 for square, 1.25 for 5:4 (height is width times this). Only case 3
     * of CommonClicked toggles it, through changeScale.
     */
    int intCollageIndex = 0;
    Bitmap shareBitmap = null;
    FreeFrameBorderRes borderRes = null;
    WBBorderRes stickerborderRes = null;
    List<Uri> uris;
    private int containerWidth;
    /**
     * Canvas pixel size. withoutAdView or resizeToTopAd set it first, changeScale updates it, and
     * every composeLayout and setForegroundImage call reads it.
     */
    int containerHeight = 0;
    float screenscale = 1.0f;
    int animationDuration = 300;
    boolean sharing = false;
    Handler handler = new Handler();
    /**
     * Blur strength in percent. 20 becomes a ratio of 0.2 and a blur radius of 11 (0.2 × 55).
     */
    int mBlurProgress = 20;
    private TemplateTopBar viewTemplateTopBar;
    private ViewFreeCommonBar common_bar;
    private FreeView tlView;
    private View mViewBack;
    private FrameLayout secondToolBar, highbarlayout;
    private ViewBgImageLayout viewBgImageLayout;
    private ViewBgImageBg viewBgImageBg;
    private ViewBgImageBlur viewBgImageBlur;
    private ViewBgImageBorder viewBgImageBorder;
    private SeekBar blurSeekBar;
    private BorderResProvider mManager;
    private ImageView random_bt;
    private StickerLibChooseView mViewStickerBar;
    private ViewTemplateBg mViewTplBg;
    private ViewTemplateFilter mViewTplFilter;
    private ViewFreePhotoEditorBar mViewFreePhotoEditorBar;
    private ViewbgBar mViewbgBar;
    private StickerNewBarView mStickerBarView;
    /**
     * Guard for moveBar. While a slide animation is running, further moveBar calls are ignored
     * until onAnimationEnd clears it.
     */
    private boolean doAnim = false;
    /**
     * Set by onActivityResult from the result code and consumed once in onResume, which reopens or
     * resets the bottom bar.
     */
    private boolean updatebgBarFlag;
    private boolean updateStickerBarFlag;
    private InstaTextView instaTextView;
    private HorizontalScrollView freebarscroll;
    private ViewSelectorFilterAll viewBgImageFilter = null;
    private String useFrameString = "";
    private String useTemplateString = "";
    private int STICKER_REQUEST_CODE = 0x00000123;
    /**
     * When true, the background is a blurred bitmap instead of an ImageBgItem, and changeScale
     * keeps the current BgScaleType.
     */
    private Boolean blur_bg = false;
    /**
     * Chooses which background and foreground variant FreeView draws. It is kept in step with
     * screenscale only while blur is off.
     */
    public BgScaleType current_bgScaleType = BgScaleType.BG_11;
    /**
     * Last blur ratio reported by the blur panel. changeBGScale reapplies it after a scale change.
     */
    private Float blur_ratio = 0.2f;
    int freeFrameCount = 0;
    Bitmap blurBitmap = null;
    /**
     * Cropped source photos owned by this activity. onDestroy recycles each one and then drops the
     * list.
     */
    private List<Bitmap> mSrcBitmaps;
    RelativeLayout.LayoutParams ly_free;
    int screenHeight;
    int screenWidth;
    private FrameLayout seekbarlayout;
    FrameLayout freeLayout;
    /**
     * Background item currently applied. It starts as the first item from Bg_Free_Manager and is
     * replaced when the user picks another.
     */
    private ImageBgItem current_composeInfoFree;
    /**
     * Small image used as the blur source. It is either a 300x300 copy of the first photo or a
     * picked gallery image, and the previous one is recycled before it is replaced.
     */
    private Bitmap bgBitmap;

    public static enum EnumAd {
        TopAD, // 顶部
        BottomAD, // 底部
        NoAD; // 没有广告
    }


    /**
     * Reapplies the current background after the canvas size changes. In blur mode it re-blurs at
     * blur_ratio; otherwise it redraws the image background and, if the item has a foreground
     * path, refits the foreground to the new container size for the matching BgScaleType.
     */
    private void changeBGScale() {
        if (blur_bg) {
            setBlurBackground(blur_ratio);
        } else {
            if (current_bgScaleType.equals(BgScaleType.BG_11)) {
                tlView.setBackground(current_composeInfoFree, BgScaleType.BG_11);
            } else {
                tlView.setBackground(current_composeInfoFree, BgScaleType.BG_54);
            }
            if (current_composeInfoFree.getForegroundPath() != null && !"".equals(current_composeInfoFree.getForegroundPath())) {
                if (current_bgScaleType.equals(BgScaleType.BG_11)) {
                    tlView.setForegroundImage(current_composeInfoFree, containerWidth, containerHeight, BgScaleType.BG_11);
                } else {
                    tlView.setForegroundImage(current_composeInfoFree, containerWidth, containerHeight, BgScaleType.BG_54);
                }
            }
        }
    }

    /**
     * BG_11 is used with the 1:1 canvas, BG_54 with 5:4, and BG_NOFG is passed to
     * setForegroundImage to drop the foreground overlay.
     */
    public enum BgScaleType {
        BG_11, BG_54, BG_NOFG
    }

    /**
     * Loads the image background list and wires the selector. The first item is applied with BG_11
     * because screenscale starts at 1.0. It needs containerWidth and containerHeight already set,
     * and the manager must return at least one item, since get(0) is called unchecked.
     */
    private void initBgSelector() {


        Bg_Free_Manager bgManager = new Bg_Free_Manager(this, this.getFreeBgCount());
        List<ImageBgItem> mAllItemsForImageBg = bgManager.getImageBgList();

        current_composeInfoFree = mAllItemsForImageBg.get(0);
        viewBgImageBg = (ViewBgImageBg) this.findViewById(R.id.viewBgSelectorBottomBar);
        // Picking a background turns off blur mode. An item without a foreground path sends
        // BG_NOFG, so an overlay from the previous item does not stay.
        viewBgImageBg.setOnFreeImageBgListener(new ViewBgImageBg.OnFreeImageBgListener() {
            @Override
            public void onImageBgSelected(ImageBgItem item) {
                current_composeInfoFree = item;
                blur_bg = false;
                onFreeBgClick();

                if (current_bgScaleType.equals(BgScaleType.BG_11)) {
                    tlView.setBackground(item, BgScaleType.BG_11);
                } else {
                    tlView.setBackground(item, BgScaleType.BG_54);
                }
                if (item.getForegroundPath() != null && !"".equals(item.getForegroundPath())) {
                    if (current_bgScaleType.equals(BgScaleType.BG_11)) {
                        tlView.setForegroundImage(item, containerWidth, containerHeight, BgScaleType.BG_11);
                    } else {
                        tlView.setForegroundImage(item, containerWidth, containerHeight, BgScaleType.BG_54);
                    }
                } else {
                    tlView.setForegroundImage(item, containerWidth, containerHeight, BgScaleType.BG_NOFG);
                }
            }
        });
        tlView.setBackground(current_composeInfoFree, BgScaleType.BG_11);

        if (current_composeInfoFree.getForegroundPath() != null && !"".equals(current_composeInfoFree.getForegroundPath())) {

            tlView.setForegroundImage(current_composeInfoFree, containerWidth, containerHeight, BgScaleType.BG_11);
        }


        // The list is handed over after the first item is applied, so the canvas shows a
        // background before the selector adapter is built.
        viewBgImageBg.setImageBgList(mAllItemsForImageBg);
        viewBgImageBg.getImageBackgroundManager();
        viewBgImageBg.setForeBackgroundBgGroupAdapter();
    }


    /**
     * Creates the border provider lazily and only once. onFreedomBorderStyleChange reads from it
     * with the same count the border panel uses.
     */
    private void initBorder() {
        if (mManager == null) {
            mManager = new BorderResProvider(this, this.getFreeFrameCount());
        }
    }

    /**
     * Binds views and listeners, then sizes the canvas through withoutAdView or resizeToTopAd.
     * This must run before cropping and initBgSelector because both read the container size and
     * tlView.
     */
    private void initView() {
        seekbarlayout = (FrameLayout) this.findViewById(R.id.seekbarlayout);
        highbarlayout = (FrameLayout) this.findViewById(R.id.highbarlayout);
        secondToolBar = (FrameLayout) this.findViewById(R.id.bottom_toolbar_second);
        common_bar = (ViewFreeCommonBar) findViewById(R.id.viewfreecommonbar);
        common_bar.setOnCommonClickedListener(this);

        random_bt = (ImageView) findViewById(R.id.btnRandom);

        freebarscroll = (HorizontalScrollView) findViewById(R.id.freebarscroll);
        viewTemplateTopBar = (TemplateTopBar) findViewById(R.id.templateTopBar);
        viewTemplateTopBar
                .setOnTemplateTopBarListener(new TemplateTopBar.OnTemplateTopBarListener() {
                    @Override
                    public void onTemplateTopBarClick(TemplateTopBar.TemplateTopBarType type) {
                        if (type == TemplateTopBar.TemplateTopBarType.TOP_SHARE) {
                            onTopShareClick();
                        }
                    }
                });

        mViewBack = findViewById(R.id.vTopBack);
        mViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackImpl();
            }
        });

        tlView = (FreeView) this.findViewById(R.id.freeView);
        tlView.setViewFreePhotoEditorBarOnClickListener(this);

        // Random layout: with more than one sticker it picks from 5 compose indexes, otherwise
        // from 2. A pick equal to the current index is bumped by one, so current 2 with a pick of
        // 2 becomes 3. The layout is then reset and recomposed at the current container size.
        random_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any open photo editor bar first, so it does not stay over a recomposed
                // layout.
                onFilterBarDisappearClick();
                Random r = new Random();
                int currentIndex = 0;
                int compostType = 0;
                int compostIndex = 0;
                int stickerFreeCount = tlView.getStickerFreeCount();
                if (stickerFreeCount > 1) {
                    compostIndex = 5;
                } else {
                    compostIndex = 2;
                }
                currentIndex = tlView.getComposeIndex();
                compostType = r.nextInt(compostIndex);
                if (compostType == currentIndex) {
                    compostType++;
                    if (compostType > compostIndex) {
                        compostType = compostType - 2;
                    }
                }
                tlView.setComposeIndex(compostType);
                tlView.resetCompose();
                tlView.composeLayout(containerWidth, containerHeight);
                tlView.invalidate();
            }
        });

        adBanner = (LinearLayout) findViewById(R.id.ad_banner);
        freeLayout = (FrameLayout) findViewById(R.id.image);

        // Clears the banner before deciding on ads. With getAdSetting returning NoAD here, only
        // withoutAdView runs; a TopAD override resizes and loads the banner.
        adBanner.removeAllViews();

        if (getAdSetting() == EnumAd.NoAD) {
            withoutAdView();
        } else if (getAdSetting() == EnumAd.TopAD) {
            this.resizeToTopAd();
            this.loadAdView(adBanner);
        }

    }

    /**
     * Dispatches the common bar's tool type. Each panel case builds a fresh panel, adds it to
     * secondToolBar and slides it up from 150 dp, so opening a tool replaces nothing by itself.
     */
    @Override
    public void CommonClicked(int type) {
        // A blur seek bar left from an earlier tool is detached first, so two tools never share
        // the seek bar area.
        if (blurSeekBar != null) {
            blurSeekBar.destroyDrawingCache();
            seekbarlayout.removeView(blurSeekBar);
            blurSeekBar = null;
        }
        switch (type) {
            case 0: // layout
                viewBgImageLayout = new ViewBgImageLayout(this, tlView.getStickerFreeCount(), current_bgScaleType);
                viewBgImageLayout.setOnTemplateFreedomPlateStyleListener(this);
                secondToolBar.addView(viewBgImageLayout);
                moveBar(ScreenInfoUtil.dip2px(this, 150.0f), 0f);
                break;

            case 1: // blurred background
                // Blur mode drops the foreground overlay. If there is no blur source yet, it makes
                // a 300x300 copy of the first photo, then draws at mBlurProgress, which is 0.2 by
                // default.
                tlView.setForegroundImage(null, containerWidth, containerHeight, BgScaleType.BG_NOFG);
                viewBgImageBlur = new ViewBgImageBlur(this);
                viewBgImageBlur.setOnFreedomBlurStyleListener(this);
                if (bgBitmap == null && mSrcBitmaps != null && mSrcBitmaps.size() > 0) {
                    bgBitmap = BitmapUtil.scaleBitmap(mSrcBitmaps.get(0), 300, 300);
                }
                viewBgImageBlur.setBlurImage(bgBitmap);
                viewBgImageBlur.setImgAddVisible(true);

                secondToolBar.addView(viewBgImageBlur);
                moveBar(ScreenInfoUtil.dip2px(this, 150.0f), 0f);
                blur_bg = true;
                setBlurBackground(mBlurProgress / 100f);
                break;

            case 2: // sticker
                onStickerItemClicked();
                break;

            case 3: // toggle between 1:1 and 5:4
                // The exact float compare works because screenscale only ever holds the literals
                // 1.0 and 1.25 assigned here and in the sizing methods.
                if (screenscale == 1.0f) {
                    changeScale(1.25f);
                } else if (screenscale == 1.25f) {
                    changeScale(1.0f);
                }
                break;

            case 4: // border
                viewBgImageBorder = new ViewBgImageBorder(this, this
                        .getFreeFrameCount());
                viewBgImageBorder.setOnFreedomBorderStyleListener(this);
                secondToolBar.addView(viewBgImageBorder);
                moveBar(ScreenInfoUtil.dip2px(this, 150.0f), 0f);
                break;

            case 5:
                Log.i("luca", "COMMON_SNAP");
                break;
            case 6:
                Log.i("luca", "COMMON_TAG");
                break;
            case 7:
                Log.i("luca", "COMMON_TEXT");
                instaTextView.addText();
                break;

            case 8: // filter
                // The filter picker applies the chosen FilterRes to every photo through
                // setFilterAll, unlike the per-photo editor bar, which calls setFilter.
                viewBgImageFilter = new ViewSelectorFilterAll(this, null);
                viewBgImageFilter.setWBOnResourceChangedListener(new WBOnResourceChangedListener() {

                    @Override
                    public void onResourceChanged(WBRes res, String currentConfig,
                                                  int categoryIndex, int configIndex) {
                        FilterRes filter = (FilterRes) res;
                        tlView.setFilterAll(filter);
                    }
                });

                viewBgImageFilter.setOnFreedomFilterAllStyleListener(this);
                secondToolBar.addView(viewBgImageFilter);
                moveBar(ScreenInfoUtil.dip2px(this, 150.0f), 0f);
                break;

        }
    }

    /**
     * FreeView calls this when a single photo is selected. It opens only if no editor bar exists,
     * and it closes other panels first through resetBottomBar. The 150 dp height matches the
     * distance moveBar slides.
     */
    @Override
    public void addViewFreePhotoEditorBar(Bitmap sourceBitmap, Uri imageUri) {
        if (mViewFreePhotoEditorBar == null) {
            resetBottomBar();
            mViewFreePhotoEditorBar = new ViewFreePhotoEditorBar(this,
                    sourceBitmap);
            mViewFreePhotoEditorBar.setImageUri(imageUri);
            mViewFreePhotoEditorBar
                    .setOnViewFreePhotoEditorBarListener(new ViewFreePhotoEditorBar.PhotoEditorListener() {
                        @Override
                        public void onUpDown() {
                            tlView.setUpDown(0.0F);
                        }

                        @Override
                        public void onResourceChanged(WBRes res,
                                                      String currentConfig, int categoryIndex, int configIndex) {
                            FilterRes filter = (FilterRes) res;
                            tlView.setFilter(filter);
                        }

                        @Override
                        public void onReversal() {
                            tlView.setReversal(0.0F);
                        }

                        @Override
                        public void onHideFilter() {
                            onFilterBarDisappearClick();
                        }
                    });
            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams) mViewFreePhotoEditorBar
                    .getLayoutParams();
            if (ly == null) {
                int padding = ScreenInfoUtil.dip2px(this, 150.0f);

                ly = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        padding);
            }
            ly.gravity = Gravity.CENTER;
            mViewFreePhotoEditorBar.setLayoutParams(ly);
            secondToolBar.addView(mViewFreePhotoEditorBar);
            moveBar(ScreenInfoUtil.dip2px(this, 150.0f), 0f);
            isBottomOperationViewShow = true;
        }
    }


    /**
     * Startup order matters: the window is set up, the URIs are parsed, initView sizes the canvas,
     * the crop size is set on tlView, and cropping starts. The text overlay is wired to tlView's
     * face canvas, then border and background setup follow. A missing "uris" extra would make
     * strList null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_free_collage);

        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LibCollageHelper.init(this);
        List<String> strList = getIntent().getStringArrayListExtra("uris");
        uris = new ArrayList<Uri>();
        for (int i = 0; i < strList.size(); i++) {
            uris.add(Uri.parse(strList.get(i)));
        }
        photonum = strList.size();
        initView();
        // The crop edge comes from the photo count. For 3 photos it is 700 when getAdsState is
        // false and 500 otherwise.
        int cropSize = this.getCollageCropSize(sys_img_quality, uris.size());
        tlView.setCropSize(cropSize);
        CollageBitmapCrop.cropImages(this, uris, cropSize, this);
        instaTextView = (InstaTextView) findViewById(R.id.instaTextView);
        InstaTextConfig.initConfig(this);
        instaTextView.getShowTextView().setStickerCanvasView(tlView.getSfcView_faces());
        tlView.setShowTextStickerView(instaTextView.getShowTextView());

        initBorder();

        initBgSelector();
    }

    /**
     * The crop failed. Only the progress dialog is closed; no photos are set on tlView.
     */
    @Override
    public void onBitmapCriopFaile() {
        dismissProcessDialog();
    }

    @Override
    public void onBitmapCropStart() {
        showProcessDialog();
    }

    /**
     * Called with the cropped bitmaps. A null or empty list shows a toast. Otherwise the photos
     * are laid out before the progress dialog is dismissed.
     */
    @Override
    public void onBitmapCropSuccess(List<Bitmap> mSrcBitmaps) {
        this.mSrcBitmaps = mSrcBitmaps;
        if (this.mSrcBitmaps == null || this.mSrcBitmaps.size() < 1) {
            Toast.makeText(this, "Image is not exist!", Toast.LENGTH_LONG)
                    .show();
            dismissProcessDialog();
        } else {
            withTemplateAndCollage();
            dismissProcessDialog();
        }
    }

    /**
     * Back is handled by the first layer that can take it: the text editor, then a registered key
     * listener, then the photo editor bar, then any open bottom panel, and only then onBackImpl.
     * The method returns false for every key.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (instaTextView != null && instaTextView.backKey()) {
                // the text view has consumed the back key
            } else if (mViewOnKeyDownAction == null
                    || !mViewOnKeyDownAction.onKey(keyCode, event)) {
                if (mViewFreePhotoEditorBar != null) {
                    removeViewFreePhotoEditorBar();
                } else if (isBottomOperationViewShow) {
                    resetBottomBar();
                } else {
                    onBackImpl();
                }
            }
        }
        return false;
    }

    /**
     * Empty here. As a public method it can be overridden to leave the screen.
     */
    public void onBackImpl() {
    }

    /**
     * Teardown order: close the editor bar, release FreeView's stickers and bitmaps, recycle the
     * share bitmap and every source photo, clear the application-wide share bitmap, release
     * panels, and finally call super.
     */
    @Override
    protected void onDestroy() {

        removeViewFreePhotoEditorBar();
        if (tlView != null) {
            tlView.clearStickers();
            tlView.releaseBitmaps();
            tlView.release();
        }

        if (shareBitmap != null) {
            if (!shareBitmap.isRecycled()) {
                shareBitmap.recycle();
            }
            shareBitmap = null;
        }
        if (mSrcBitmaps != null) {
            for (int i = 0; i < mSrcBitmaps.size(); i++) {
                if (mSrcBitmaps.get(i) != null
                        && !mSrcBitmaps.get(i).isRecycled()) {
                    mSrcBitmaps.get(i).recycle();
                }
            }
            mSrcBitmaps.clear();
            mSrcBitmaps = null;
        }
        CollageMakerPhotoArtApplication.setShareBitmap(null);
        resetBottomBar();
        super.onDestroy();
    }


    /**
     * Slides the toolbar down and releases the photo editor bar. With no editor bar open it does
     * nothing, so callers can call it without checking.
     */
    public void onFilterBarDisappearClick() {

        if (mViewFreePhotoEditorBar != null) {
            moveBar(0f, ScreenInfoUtil.dip2px(this, 150.0f));
            mViewFreePhotoEditorBar.release();
            mViewFreePhotoEditorBar = null;
        }
    }

    public void onFreeBgClick() {
    }

    /**
     * Each cancel callback slides the second toolbar down. moveBar's end handler then clears it
     * and resets all panels.
     */
    @Override
    public void onFreeFilterAllStyleCancel() {
        moveBar(0f, ScreenInfoUtil.dip2px(this, 150.0f));
    }

    @Override
    public void onFreePlateStyleCancel() {
        moveBar(0f, ScreenInfoUtil.dip2px(this, 150.0f));
    }

    @Override
    public void onFreedomBlurStyleCancel() {
        moveBar(0f, ScreenInfoUtil.dip2px(this, 150.0f));
    }

    /**
     * Keeps the ratio so changeBGScale can redraw the same blur after a resize.
     */
    @Override
    public void onFreedomBlurStyleChange(float ratio) {
        blur_ratio = ratio;
        setBlurBackground(ratio);

    }

    /**
     * Opens the gallery. The result arrives in onActivityResult under BG_PICK_IMAGE and replaces
     * bgBitmap.
     */
    @Override
    public void onFreedomBlurStylePicChoose() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        intent.setType("image/*");

        startActivityForResult(intent, BG_PICK_IMAGE);
    }

    @Override
    public void onFreedomBorderStyleCancel() {
        moveBar(0f, ScreenInfoUtil.dip2px(this, 150.0f));
    }

    /**
     * Maps a border panel position to a resource through mManager. An unknown position or a
     * missing provider leaves the current border unchanged.
     */
    @Override
    public void onFreedomBorderStyleChange(int _pos) {
        WBRes fileRes = null;
        if (mManager != null) {
            fileRes = mManager.getBorder(_pos);

        }
        if (fileRes != null) {
            stickerborderRes = (WBBorderRes) fileRes;
            tlView.setStickerBorderRes(stickerborderRes);
        }
    }

    /**
     * Applies the layout chosen in the layout panel at the current container size and redraws.
     */
    @Override
    public void onFreedomPlateStyleChange(int _pos) {
        tlView.resetCompose();
        tlView.setComposeIndex(_pos);
        tlView.composeLayout(containerWidth, containerHeight);
        tlView.invalidate();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reapplies any frame border and refreshes the canvas. The flags set in onActivityResult are
     * consumed here so each acts once; a sticker return reopens the sticker bar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (borderRes != null) {
            tlView.setFreeFrameBorder(borderRes);
        }
        tlView.refresh();

        if (updateStickerBarFlag) {
            resetBottomBar();
            onStickerItemClicked();
            updateStickerBarFlag = false;
        }
        if (updatebgBarFlag) {
            resetBottomBar();
            updatebgBarFlag = false;
        }

    }

    /**
     * Receives the rendered collage from onTopShareClick; it does nothing unless overridden.
     */
    public void onShareClick(Bitmap bmp) {
    }

    /**
     * Toggles the sticker bar. If it is open it closes; otherwise the other panels are reset and a
     * new bar is sized to the screen height and slid in from the left over highbarlayout.
     */
    public void onStickerItemClicked() {
        if (mStickerBarView != null) {
            resetBottomBar();

        } else {
            resetBottomBar();
            isBottomOperationViewShow = true;
            mStickerBarView = new StickerNewBarView(this);
            if (instaTextView != null) {
                ISShowTextStickerView showTextView = (ISShowTextStickerView) instaTextView
                        .getShowTextView();
                // Tells the bar how many non-free stickers the text overlay already holds.
                mStickerBarView.setCurStickerCount(showTextView
                        .getStickerNoFreeCount());
            }

            RelativeLayout.LayoutParams ly = (RelativeLayout.LayoutParams) mStickerBarView
                    .getLayoutParams();
            int padding = ScreenInfoUtil.screenHeight(this);
            if (ly == null) {

                ly = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        padding);
            }
            mStickerBarView.setLayoutParams(ly);
            TranslateAnimation dismiss = new TranslateAnimation(0, 0, padding,
                    0);
            dismiss.setDuration(animationDuration);
            highbarlayout.addView(mStickerBarView);
            mStickerBarView.setOnStickerNewChooseListener(new StickerNewBarView.OnStickerNewChooseListener() {
                @Override
                public void onClose() {
                    resetBottomBar();
                }

                @Override
                public void onStickersChosen(final List<WBRes> fliststicker) {
                    // An empty choice closes the bar. Otherwise each resource loads on its own,
                    // and each loaded bitmap is added to the text sticker view and closes the bar.
                    if (fliststicker.size() == 0) {
                        resetBottomBar();
                    }
                    for (WBRes fileRes : fliststicker) {
                        WBImageRes ir = (WBImageRes) fileRes;
                        ir.loadImageBitmap(TemplateFreeCollageActivity.this,
                                new WBImageRes.ImageLoadCallback() {

                                    @Override
                                    public void onImageLoadFail() {
                                        Toast.makeText(
                                                TemplateFreeCollageActivity.this,
                                                "Resource Load faile !", Toast.LENGTH_LONG)
                                                .show();
                                    }

                                    @Override
                                    public void onImageLoadFinish(Bitmap bmp) {
                                        if (instaTextView != null) {
                                            ISShowTextStickerView showTextView = (ISShowTextStickerView) instaTextView
                                                    .getShowTextView();
                                            if (showTextView != null) {
                                                showTextView.addBitmapSticker(bmp);
                                                resetBottomBar();
                                            }
                                        }
                                    }
                                });
                    }
                }
            });
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(highbarlayout, "translationX", -ScreenInfoUtil.screenWidth(this), 0);
            objectAnimator.setDuration(animationDuration);
            objectAnimator.start();
        }
    }

    /**
     * Releases the previous share bitmap before asking FreeView for a new one at the "middle"
     * output size. onShareClick receives it 100 ms after the callback through a new Handler.
     */
    public void onTopShareClick() {
        resetBottomBar();
        Map<String, Object> event = new HashMap<String, Object>();
        if (useFrameString != null && useFrameString != "") {
            event.put("FrameUse", useFrameString);
        }
        if (useTemplateString != null && useTemplateString != "") {
            event.put("TemplateUse", useTemplateString);
        }
        int shareSize = LibCollageHelper.getOutputSize("middle");
        if (shareBitmap != null) {
            if (!shareBitmap.isRecycled()) {
                shareBitmap.recycle();
            }
            shareBitmap = null;
        }
        tlView.getResultBitmap(shareSize, new FreeView.OnResultBitmapListener() {
            @Override
            public void onResultBitmap(Bitmap sharebmp) {
                shareBitmap = sharebmp;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onShareClick(shareBitmap);
                    }
                }, 100L);
            }
        });
    }

    /**
     * Same effect as onFilterBarDisappearClick, called through the FreeView listener.
     */
    @Override
    public void removeViewFreePhotoEditorBar() {
        if (mViewFreePhotoEditorBar != null) {
            moveBar(0f, ScreenInfoUtil.dip2px(this, 150.0f));
            mViewFreePhotoEditorBar.release();
            mViewFreePhotoEditorBar = null;
        }
    }

    /**
     * After a sticker is deleted, any open photo editor bar is closed.
     */
    public void afterdeleteSticker() {
        onFilterBarDisappearClick();
    }

    /**
     * Removes and releases every panel, each checked for null so repeated calls are harmless. It
     * then clears the shown flag and the key listener, so Back falls through to onBackImpl.
     */
    public void resetBottomBar() {

        seekbarlayout.removeAllViews();
        highbarlayout.removeAllViews();

        blurSeekBar = null;

        if (mViewTplBg != null) {
            mViewTplBg.release();
            mViewTplBg = null;
        }

        if (mViewStickerBar != null) {
            mViewStickerBar.release();
            mViewStickerBar = null;
        }

        if (mViewbgBar != null) {
            mViewbgBar.release();
            mViewbgBar = null;
        }

        if (common_bar != null) {
            common_bar = null;
        }
        if (mViewTplFilter != null) {
            mViewTplFilter.release();
            mViewTplFilter = null;
        }
        if (mViewFreePhotoEditorBar != null) {
            mViewFreePhotoEditorBar.release();
            mViewFreePhotoEditorBar = null;
        }
        if (mStickerBarView != null) {
            mStickerBarView.release();
            mStickerBarView = null;
        }

        if (viewBgImageLayout != null) {
            viewBgImageLayout.release();
            viewBgImageLayout = null;
        }
        if (viewBgImageBlur != null) {
            viewBgImageBlur.reset();
            viewBgImageBlur = null;
        }

        if (mStickerBarView != null) {
            mStickerBarView.release();
            mStickerBarView = null;
        }

        if (viewBgImageBorder != null) {
            viewBgImageBorder.release();
            viewBgImageBorder = null;
        }

        if (viewBgImageFilter != null) {
            viewBgImageFilter.release();
            viewBgImageFilter = null;
        }
        isBottomOperationViewShow = false;
        mViewOnKeyDownAction = null;
    }

    /**
     * Layout for a top banner 50 dp high. The canvas drops by 100 dp, and 300 dp (250 plus the
     * banner) is reserved from the screen height. The canvas becomes a square that fits the
     * smaller of the available height and the width minus 8 dp.
     */
    protected void resizeToTopAd() {
        adBanner.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams ly = (RelativeLayout.LayoutParams) adBanner
                .getLayoutParams();
        ly_free = (RelativeLayout.LayoutParams) freeLayout.getLayoutParams();

        int admobHeight = 50;
        ly.height = ScreenInfoUtil.dip2px(this,
                admobHeight);
        ly_free.topMargin = ScreenInfoUtil.dip2px(this, admobHeight + 50);

        screenHeight = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - 250 - admobHeight);
        screenWidth = ScreenInfoUtil.screenWidth(this) - ScreenInfoUtil.dip2px(this, 8);
        // A screen 640 dp tall leaves 340 dp for height. If that is more than the width, the
        // square takes the width; otherwise it takes the height.
        if (screenHeight > ((int) (screenWidth + 0.5f))) {

            FrameLayout.LayoutParams lp_free = (FrameLayout.LayoutParams) tlView
                    .getLayoutParams();
            lp_free.width = screenWidth;
            lp_free.height = (int) (screenWidth + 0.5f);
            screenscale = 1.0f;
            containerWidth = lp_free.width;
            containerHeight = lp_free.height;

        } else {

            FrameLayout.LayoutParams lp_free = (FrameLayout.LayoutParams) tlView
                    .getLayoutParams();
            lp_free.width = (int) (screenHeight + 0.5f);
            lp_free.height = screenHeight;
            screenscale = 1.0f;
            containerWidth = lp_free.width;
            containerHeight = lp_free.height;


        }

    }

    /**
     * Loads no ad here and reports false.
     */
    public boolean loadAdView(LinearLayout adBanner) {
        return false;
    }

    /**
     * Replaces any earlier progress dialog: the old fragment is removed in a transaction, then a
     * new one with the ads text is shown under the "process" tag. Any exception is ignored.
     */
    public void showProcessDialog1() {
        try {
            if (dlg != null) {
                FragmentTransaction ft1 = getSupportFragmentManager()
                        .beginTransaction();
                ft1.remove(dlg);
                ft1.addToBackStack(null);
                ft1.commit();
                dlg = null;
            }
            if (dlg == null) {
                dlg = new ProcessDialogFragment();
                Bundle b = new Bundle();
                b.putString("text", "Showing Ads \u2026......");
                dlg.setArguments(b);
            }
            dlg.show(getSupportFragmentManager(), "process");
        } catch (Exception e) {
        }
    }

    public EnumAd getAdSetting() {
        return EnumAd.NoAD;
    }

    /**
     * No-ad layout: the banner gets zero height and is made invisible, the canvas sits 50 dp from
     * the top, and the same square-fit rule as resizeToTopAd is used with only 250 dp reserved.
     */
    protected void withoutAdView() {
        RelativeLayout.LayoutParams ly = (RelativeLayout.LayoutParams) adBanner
                .getLayoutParams();
        ly_free = (RelativeLayout.LayoutParams) freeLayout.getLayoutParams();
        int admobHeight = 0;
        ly.height = admobHeight;

        screenHeight = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - 250 - admobHeight);
        screenWidth = ScreenInfoUtil.screenWidth(this) - ScreenInfoUtil.dip2px(this, 8);

        if (screenHeight > ((int) (screenWidth + 0.5f))) {
            ly_free.topMargin = ScreenInfoUtil.dip2px(this, 50);

            FrameLayout.LayoutParams lp_free = (FrameLayout.LayoutParams) tlView
                    .getLayoutParams();
            lp_free.width = screenWidth;
            lp_free.height = (int) (screenWidth + 0.5f);
            screenscale = 1.0f;
            containerWidth = lp_free.width;
            containerHeight = lp_free.height;
        } else {
            ly_free.topMargin = ScreenInfoUtil.dip2px(this, 50);
            FrameLayout.LayoutParams lp_free = (FrameLayout.LayoutParams) tlView
                    .getLayoutParams();
            lp_free.width = (int) (screenHeight + 0.5f);
            lp_free.height = screenHeight;
            screenscale = 1.0f;
            containerWidth = lp_free.width;
            containerHeight = lp_free.height;

        }
        adBanner.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps the photo count to a crop edge in pixels; more photos get smaller crops. When
     * getAdsState returns false the larger value is used, for example 2 photos give 800 instead of
     * 600. Counts outside 1 to 9 fall back to 612.
     */
    public int getCollageCropSize(int screensize, int imagesize) {
        int finalSize = 612;
        boolean hasAd = !CollageMakerPhotoArtApplication.getAdsState();
        switch (imagesize) {
            case 1:
                finalSize = hasAd ? 960 : 800;
                break;
            case 2:
                finalSize = hasAd ? 800 : 600;
                break;
            case 3:
                finalSize = hasAd ? 700 : 500;
                break;
            case 4:
                finalSize = hasAd ? 600 : 400;
                break;
            case 5:
                finalSize = hasAd ? 520 : 340;
                break;
            case 6:
                finalSize = hasAd ? 460 : 300;
                break;
            case 7:
                finalSize = hasAd ? 450 : 300;
                break;
            case 8:
                finalSize = hasAd ? 430 : 280;
                break;
            case 9:
                finalSize = hasAd ? 400 : 260;
                break;
            default:
                break;
        }
        return finalSize;
    }


    /**
     * Slides secondToolBar on Y from start to end. start 0 means closing: the bar moves down and,
     * when the slide ends, panels are cleared and the background selector and tool scroller come
     * back. Any other start means opening: those two are hidden when the slide ends.
     */
    private void moveBar(final float start, final float end) {

        if (doAnim == false) {
            doAnim = true;
            secondToolBar.setVisibility(View.VISIBLE);
            Object[] targets = {secondToolBar};
            for (final Object target : targets) {
                ObjectAnimator animation = ObjectAnimator.ofFloat(target,
                        "translationY", start, end);
                animation.setDuration(animationDuration).setInterpolator(
                        new AccelerateDecelerateInterpolator());
                animation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (start == 0) {
                            secondToolBar.removeAllViews();
                            resetBottomBar();
                            viewBgImageBg.setVisibility(View.VISIBLE);
                            freebarscroll.setVisibility(View.VISIBLE);
                        } else {
                            secondToolBar.setVisibility(View.VISIBLE);
                            viewBgImageBg.setVisibility(View.INVISIBLE);
                            freebarscroll.setVisibility(View.INVISIBLE);
                        }
                        doAnim = false;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // On close, the background selector and scroller reappear as the slide
                        // begins rather than when it ends.
                        if (start == 0) {
                            viewBgImageBg.setVisibility(View.VISIBLE);
                            freebarscroll.setVisibility(View.VISIBLE);
                        }
                    }
                });
                animation.start();
            }
        }
    }

    /**
     * Handles returns from the sticker picker and the gallery. onActivityResult runs before
     * onResume, so the flags set here are read by the onResume that follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && (requestCode == STICKER_REQUEST_CODE)) {
            onStickerPickReturn(data);
        }
        // Both flags are cleared on every result, so a flag from an earlier return cannot fire
        // again.
        updatebgBarFlag = false;
        updateStickerBarFlag = false;
        // result codes sent back by the sticker library
        if (resultCode == 256) {
            updateStickerBarFlag = true;
        }
        if (resultCode == 257) {
            updatebgBarFlag = true;
        }

        // The picked image is taken from the intent URI, then from IntentUriUtil, and finally from
        // a "data" bitmap extra. Each path recycles the old bgBitmap and redraws the blur. A URI
        // result is sampled with a limit of 400.
        if (requestCode == BG_PICK_IMAGE) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri == null && data.getExtras() != null) {
                    uri = IntentUriUtil.getUri(data);

                    if (uri == null) {
                        Bundle ext = data.getExtras();
                        if (bgBitmap != null && !bgBitmap.isRecycled()) {
                            bgBitmap.recycle();
                            bgBitmap = null;
                        }
                        bgBitmap = (Bitmap) ext.get("data");

                        setBlurSeekBar();
                        return;
                    }
                }
                if (uri != null) {

                    if (bgBitmap != null && !bgBitmap.isRecycled()) {
                        bgBitmap.recycle();
                        bgBitmap = null;
                    }
                    bgBitmap = BitmapUtil
                            .sampleBitmapFromUri(this, uri, 400);
                    setBlurSeekBar();
                } else {
                    Toast.makeText(this, "The image does not exist!",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Parses the returned sticker type: 0 is ignored, 1 to 3 map to EMOJI, HEART and CUTE, and
     * anything else or text that is not a number shows a toast. The named sticker is loaded from
     * that group and added to FreeView.
     */
    private void onStickerPickReturn(Intent data) {
        resetBottomBar();
        String stickerName = data.getStringExtra("stickerResName");
        String stickerType = data.getStringExtra("stickerType");

        if (stickerName != null && stickerName.length() > 0) {
            if (stickerType != null && stickerType.length() > 0) {
                int intStickerType = 0;
                try {
                    intStickerType = Integer.valueOf(stickerType);
                } catch (Exception e) {
                    Toast.makeText(this, "Sticker Add faile !",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                if (intStickerType != 0) {
                    StickerTypeOperation.StickerType st = StickerTypeOperation.StickerType.EMOJI;
                    if (intStickerType == 1) {
                        st = StickerTypeOperation.StickerType.EMOJI;
                    } else if (intStickerType == 2) {
                        st = StickerTypeOperation.StickerType.HEART;
                    } else if (intStickerType == 3) {
                        st = StickerTypeOperation.StickerType.CUTE;
                    } else {
                        Toast.makeText(this, "Sticker Add faile !",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    StickerTypeOperation sto = new StickerTypeOperation(this);
                    StickerResourceGroup srgroup = sto.createResourceGroup(st);
                    if (srgroup != null) {
                        srgroup.setContext(this);
                        srgroup.loadResources();

                        WBImageRes ir = srgroup.findByName(stickerName);
                        ir.loadImageBitmap(this, new WBImageRes.ImageLoadCallback() {

                            @Override
                            public void onImageLoadFail() {
                                Toast.makeText(TemplateFreeCollageActivity.this,
                                        "Resource Load faile !", Toast.LENGTH_LONG)
                                        .show();
                            }

                            @Override
                            public void onImageLoadFinish(Bitmap bmp) {
                                tlView.addStickerBitmap(bmp);
                            }
                        });

                    }
                }
            }
        }
    }


    /**
     * Builds the blurred background from bgBitmap if it is usable, otherwise from the first source
     * photo, scaled to 300x300. It does nothing until the source photos exist.
     */
    private void setBlurBackground(float ratio) {

        if (mSrcBitmaps != null && mSrcBitmaps.size() > 0) {
            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                Log.i("luca", "bgBitmap != null && !bgBitmap.isRecycled()");
                blurBitmap = BitmapUtil.scaleBitmap(bgBitmap, 300, 300);
            } else {
                Log.i("luca", "bgBitmap == null || bgBitmap.isRecycled()");
                if (mSrcBitmaps.get(0) != null
                        && !mSrcBitmaps.get(0).isRecycled()) {
                    blurBitmap = BitmapUtil.scaleBitmap(mSrcBitmaps.get(0), 300, 300);
                }
            }

            // The radius grows linearly with the ratio, so 0.2 gives 11 and 1.0 gives 55. A ratio
            // of 0 keeps the scaled copy sharp.
            if (ratio != 0) {
                int radius = (int) (ratio * 55);
                blurBitmap = FastBlurFilter
                        .blur(blurBitmap, radius,
                                true);
            }

            if (blurBitmap != null && !blurBitmap.isRecycled()) {
                BitmapDrawable drawable = new BitmapDrawable(this.getResources(),
                        blurBitmap);
                drawable.setDither(true);
                tlView.setBackgroundBitmapDrawable(drawable, blurBitmap);
            }
        }
    }

    /**
     * Number of background items requested from Bg_Free_Manager.
     */
    public int getFreeBgCount() {
        return 9;
    }

    /**
     * Number of borders used by both the border provider and the border panel, so panel positions
     * match provider indexes.
     */
    public int getFreeFrameCount() {
        return 9;
    }


    /**
     * After a new blur image is picked, updates the blur panel's preview and slider to
     * mBlurProgress, then redraws at that strength rather than at the last blur_ratio.
     */
    private void setBlurSeekBar() {
        if (bgBitmap != null && viewBgImageBlur != null) {
            viewBgImageBlur.setBlurImage(bgBitmap);
        }
        if (viewBgImageBlur != null) {
            viewBgImageBlur.setBlurSeekBarRatio(mBlurProgress);
        }
        setBlurBackground(mBlurProgress / 100f);
    }

    /**
     * Hands the cropped photos and URIs to FreeView with the current border and lays them out at
     * the container size computed in initView.
     */
    private void withTemplateAndCollage() {

        if (mSrcBitmaps.size() > 0) {
            tlView.photoCount = mSrcBitmaps.size();
            tlView.setBitmapList(mSrcBitmaps, uris);
            tlView.setStickerBorderRes(stickerborderRes);
            tlView.composeLayout(containerWidth, containerHeight);
        }
    }

    /**
     * Resizes the canvas to the new aspect. With a 1000 px width and 1.25, it becomes 1000x1250 if
     * the available height is above 1250. With 1100 px of height it becomes 880x1100 (1100 /
     * 1.25). The background is then refitted and the text area matched.
     */
    public void changeScale(float newScale) {
        screenscale = newScale;
        if (!blur_bg) {
            if (screenscale == 1f) {
                current_bgScaleType = BgScaleType.BG_11;
            } else {
                current_bgScaleType = BgScaleType.BG_54;
            }
        }
        if (screenHeight > ((int) (screenWidth * screenscale + 0.5f))) {
            FrameLayout.LayoutParams lp_free = (FrameLayout.LayoutParams) tlView
                    .getLayoutParams();
            lp_free.width = screenWidth;
            lp_free.height = (int) (screenWidth * screenscale + 0.5f);

            containerWidth = lp_free.width;
            containerHeight = lp_free.height;
            tlView.setLayoutParams(lp_free);
            changeBGScale();
        } else {
            FrameLayout.LayoutParams lp_free = (FrameLayout.LayoutParams) tlView
                    .getLayoutParams();
            lp_free.width = (int) (screenHeight / screenscale + 0.5f);
            lp_free.height = screenHeight;
            containerWidth = lp_free.width;
            containerHeight = lp_free.height;
            tlView.setLayoutParams(lp_free);
            changeBGScale();
        }
        // The frame border is reapplied through the shared handler after 5 ms rather than inline.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tlView.setFreeFrameBorder(borderRes);
            }
        }, 5);
        instaTextView.setPhotoFreeSufaceSize(new RectF(0, 0, containerWidth,
                containerHeight));

    }

}

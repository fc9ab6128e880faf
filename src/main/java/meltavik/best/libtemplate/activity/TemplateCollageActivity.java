/*
 * Runs a collage editing screen. The intent's "uris" list is loaded into bitmaps, sized by photo
 * count and memory level, and laid into a TemplateView under a template. The user then edits it
 * through panels opened from a bottom bar: template, background, frame, filter, blur, adjust,
 * scale, stickers, text and shadow. Each panel opener first calls resetBottomBar to tear down
 * whatever is open. Closing slides a panel down with this activity as the animation listener, and
 * the animation's end runs the same reset. photoEditMode and clearItemRectangle are shared state
 * that decide what that reset keeps. Sharing renders the collage, draws the text layer onto it and
 * hands it to onShareClick, which, like the ad, back and item-visibility hooks, is left for
 * subclasses to fill.
 */
package meltavik.best.libtemplate.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import meltavik.best.libtemplate.DeviceMemory;
import meltavik.best.libtemplate.R;
import meltavik.best.libtemplate.background.adjust.BestBlurAdjustView;
import meltavik.best.libtemplate.filter.LibCollageFilterBarView;
import meltavik.best.libfreecollage.widget.label.ISShowTextStickerView;
import meltavik.best.libtemplate.widget.background.CollageBackgroundView;
import meltavik.best.libtemplate.widget.blur.TemplateBlurBar;
import meltavik.best.libtemplate.widget.collage.BestViewTemplateBottomBar;
import meltavik.best.libtemplate.widget.collage.CollageKeyListener;
import meltavik.best.libtemplate.widget.collage.ViewTemplateAdjust2;
import meltavik.best.libtemplate.widget.collage.ViewTemplateFrame;
import meltavik.best.libtemplate.widget.collage.ViewTemplateHorizonList;
import meltavik.best.libtemplate.widget.photoedit.TemplateViewEditBar;
import meltavik.best.libtemplate.widget.scale.ViewScaleBottomBar;

import com.miribex.libcollage.frame.res.FrameBorderRes;
import com.miribex.libcollage.loader.CollageBitmapsLoader;
import com.miribex.libcollage.resource.background.BgResource;
import com.miribex.libcollage.resource.background.GradientBgResource;
import com.miribex.libcollage.template.manager.TemplateManager;
import com.miribex.libcollage.view.TemplateView;
import com.miribex.libcollage.widget.collage.CommonBarView;
import com.miribex.libcollage.widget.collage.TemplateTopBar;
import com.miribex.libcollage.widget.collage.ViewShadowBar;
import com.miribex.libcollage.widget.collage.ViewTemplateBg;
import com.miribex.libcollage.widget.collage.ViewTemplateBottomBar;
import com.miribex.libcollage.widget.collage.ViewTemplateFilter;
import com.miribex.libcollage.widget.collage.ViewTemplatePhotoEditorBar;
import com.miribex.libcollage.widget.gradient.GradientBarView;
import com.miribex.libsticker.sticker.StickerNewBarView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.lib.activity.FragmentActivityTemplate;
import org.cyvirix.lib.bitmap.AssetReader;
import org.cyvirix.lib.bitmap.AsyncBitmapLoader;
import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.bitmap.OnBitmapLoadListener;
import org.cyvirix.lib.collagelib.LibMaskImageViewTouch;
import org.cyvirix.lib.collagelib.resource.TemplateRes;
import org.cyvirix.lib.collagelib.resource.TemplateXmlParser;
import org.cyvirix.lib.filter.cpu.normal.FastBlurFilter;
import org.cyvirix.lib.io.FileLocation;
import org.cyvirix.lib.io.UriUtil;
import org.cyvirix.lib.resource.ColorRes;
import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.util.ScreenInfoUtil;
import org.cyvirix.lib.sticker.enumoperations.StickerTypeOperation;
import org.cyvirix.lib.sticker.resource.group.StickerResourceGroup;
import org.cyvirix.lib.text.EditTextUtil;
import org.cyvirix.lib.text.util.TextInitializer;
import org.cyvirix.lib.widget.colorgradient.ColorGradientDialogView;

/**
 * The activity is its own listener for template picks, cell filter clicks, common-bar clicks and
 * panel animations. Any animation started with this as its listener, whether sliding a panel down
 * or the sticker panel sideways, ends in resetBottomBar(clearItemRectangle).
 */
public class TemplateCollageActivity extends FragmentActivityTemplate implements
        ViewTemplateHorizonList.TemplateChangedListener, TemplateView.OnFilterClickListener,
        CommonBarView.OnCommonClickedListener, Animator.AnimatorListener {

    /**
     * Request code for the gallery pick started from the blur bar; onActivityResult matches it to
     * load a custom blur source.
     */
    private static final int IMAGE_BLUR_BG = 0x1;
    protected int screenWidth;
    private TextView txtmessage;
    private List<Bitmap> mSrcBitmaps;
    /**
     * Names of the frame and template last picked, written by the frame and template listeners.
     * onTopShareClick collects them into a map when they are set.
     */
    private String useFrameString = "";
    private String useTemplateString = "";


    /**
     * Shadow toggle shared by the Shadow bar item, common-bar type 4 and resetPic.
     * onTemplateChanged reapplies it, so the shadow survives a template switch.
     */
    private boolean isUseShadow = false;
    private ViewTemplateFrame mViewTplFrame;
    /**
     * Passed as the first argument of getCollageCropSize, whose result is picked from the photo
     * count and the memory level alone.
     */
    int sys_img_quality = 960;
    private int STICKER_REQUEST_CODE = 291;

    private View mViewBack;

    private CollageBackgroundView mViewbgBar;

    protected TemplateTopBar viewTemplateTopBar;
    protected BestViewTemplateBottomBar viewTemplateBottomBar1;

    /**
     * True while a panel is open. onKeyDown reads it to choose between closing the panel and
     * onBackImpl, and resetBottomBar sets it back to false.
     */
    protected boolean isBottomOperationViewShow = false;

    private ViewTemplateHorizonList templateHorizonListView;

    /**
     * Last rendered share output. It is recycled before the next share and in onDestroy, so a
     * subclass must not keep it past those points.
     */
    Bitmap shareBitmap = null;
    RelativeLayout ly_common_bar;

    private FrameLayout ly_sub_function;
    private FrameLayout ly_sticker_function;
    private FrameLayout ly_photoeditor;
    private TemplateViewEditBar templateViewEditBar;
    private ViewTemplateAdjust2 mViewTplAdjust;
    private StickerNewBarView mStickerBarView;
    private EditTextUtil mEditTextUtil;
    private ISShowTextStickerView showTextStickerView;
    private TemplateView tlView;
    private CommonBarView common_bar;
    private BestBlurAdjustView blurAdjustView;

    /**
     * Hook returning false; onCreate calls it with the banner container only when getAdSetting
     * returns TopAD.
     */
    public boolean loadAdView(LinearLayout ll_container) {
        return false;
    }

    public boolean loadAdmobNormalAd(LinearLayout ll_container) {
        return false;
    }

    protected int screenHeight;

    private ViewTemplateBg mViewTplBg;

    private SeekBar blurSeekBar;
    private SeekBar shadowSeekBar;
    private ViewShadowBar shadowColorSeekBar;
    private ViewScaleBottomBar viewScaleBottomBar;
    private FrameLayout seekbarlayout;

    FrameBorderRes borderRes = null;
    private TemplateRes mTlRes;

    /**
     * Looks up the layout views, wires the bar, top-bar, back and cell listeners, and sizes the
     * collage to a square. It reads uris, so onCreate must parse the intent before calling it.
     */
    protected void initView() {
        ly_common_bar = (RelativeLayout) findViewById(R.id.ly_common_bar);

        ly_sub_function = (FrameLayout) findViewById(R.id.ly_sub_function);
        ly_sticker_function = (FrameLayout) findViewById(R.id.ly_sticker_function);
        ly_photoeditor = (FrameLayout) findViewById(R.id.ly_collage_item_sub_adjust);
        seekbarlayout = (FrameLayout) findViewById(R.id.seekbarlayout);

        // With several photos the manager is built here from the count alone. For a single photo
        // it is built in onLoadFinish, where the loaded bitmap's width and height can be passed.
        if (uris.size() > 1)
            mtlManager = new TemplateManager(this, uris.size());

        viewTemplateBottomBar1 = (BestViewTemplateBottomBar) findViewById(R.id.viewTemplateBottomBar1);
        viewTemplateBottomBar1.setOnTemplateBottomBarItemClickListener(new ViewTemplateBottomBar.ItemClickListener() {

            @Override
            public void onItemSelected(ViewTemplateBottomBar.TemplateBottomItem item) {
                // Maps each bottom-bar item to its opener. The Template item has no case here; the
                // template list is opened once after loading, by onTemplateItemClicked.
                switch (item) {
                    case Background:
                        onTemplateBgItemClicked();
                        break;
                    case Frame:
                        onFrameItemClicked();
                        break;
                    case Sticker:
                        onStickerItemClicked();
                        break;
                    case recommend:
                        onRecommendItemClicked();
                        break;
                    case Adjust:
                        onAdjustItemClicked();
                        break;
                    case Scale:
                        onScaleItemClicked();
                        break;
                    case Common:
                        onBottomCommonClick();
                        break;
                    case Shadow:
                        onShadowItemClicked();
                        break;
                    case Filter:
                        onFilterItemClicked(false);
                        break;
                    case Blur:
                        onBlurItemClicked();
                        break;
                    case label:
                        onLabelItemClicked();
                        break;
                    default:
                        break;
                }
            }
        });

        viewTemplateTopBar = (TemplateTopBar) findViewById(R.id.templateTopBar);
        viewTemplateTopBar.setOnTemplateTopBarListener(new TemplateTopBar.OnTemplateTopBarListener() {

            @Override
            public void onTemplateTopBarClick(TemplateTopBar.TemplateTopBarType type) {
                if (type == TemplateTopBar.TemplateTopBarType.TOP_SHARE) {
                    onTopShareClick();
                }
            }

        });

        mViewBack = findViewById(R.id.ly_back_container);
        mViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackImpl();
            }
        });


        tlView = (TemplateView) findViewById(R.id.templateView);
        tlView.setFilterOnClickListener(this);

        txtmessage = (TextView) findViewById(R.id.txtmessage);

        // The hint is hidden for a single photo. The selection listener below shows the
        // exchangeimage text only when the count is not 1, and any cell click hides it again.
        if (uris != null && uris.size() == 1) {
            txtmessage.setVisibility(View.INVISIBLE);
        }
        tlView.itemClickListener = new TemplateView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String path) {
                txtmessage.setVisibility(View.INVISIBLE);
            }

        };
        tlView.itemSelectedListener = new TemplateView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(View view, int index, String path) {
                txtmessage.setText(getString(R.string.exchangeimage));
                if (uris != null && uris.size() != 1)
                    txtmessage.setVisibility(View.VISIBLE);

            }

        };
        tlView.photoEditListener = new TemplateView.OnPhotoEditListener() {
            @Override
            public void onPhotoEditShow(RelativeLayout rly_selected) {
                addPhotoEditBar();
            }

            @Override
            public void onPhotoEditHide(RelativeLayout rly_selected) {
                // Keeps the cell's selection rectangle through the reset that runs when the
                // slide-down ends. Mode 0 lets that reset remove the edit bar, because it keeps
                // the edit bar only in mode 1.
                clearItemRectangle = false;
                photoEditMode = 0;
                closeToolBarAnimation(ly_photoeditor, bottomBarAllHeight, TemplateCollageActivity.this);
            }
        };


        collage_image_container = findViewById(R.id.collage_image_container);
        adjust_value = (TextView) findViewById(R.id.adjust_value);

        // Height in dp held back from the screen for the bars: 200, or 252 when an ad setting is
        // active, plus 110 on extra-wide devices. Example: a 640 dp screen with no ad leaves 440
        // dp for the collage.
        int adHeight = 200;
        if (getAdSetting() != EnumAd.NoAD) {
            adHeight = 252;
        }

        if (DeviceMemory.isExtraWide(this)) {
            adHeight += 110;
        }
        screenHeight = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.getScreenHeightDp(this) - adHeight);
        screenWidth = ScreenInfoUtil.getScreenWidth(this);

        // The collage starts as a square sized by the shorter of width and usable height. Example:
        // usable height 880 px and width 720 px gives 880 > 720, so the view is 720×720. With a
        // usable height of 600 px, the else branch makes it 600×600.
        if (screenHeight > (int) (screenWidth + 0.5f)) {
            FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) tlView.getLayoutParams();
            lps.width = screenWidth;
            lps.height = (int) (screenWidth + 0.5f);
            screenscale = 1.0f;
            containerWidth = lps.width;
            containerHeight = lps.height;
        } else {
            FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) tlView.getLayoutParams();
            lps.width = (int) (screenHeight + 0.5f);
            lps.height = screenHeight;
            screenscale = 1.0f;
            containerWidth = lps.width;
            containerHeight = lps.height;
        }
        // Recomputed from the pixel height rather than from dp, and kept for changeScale, which
        // compares it with width × scale. The value from the step above only sized the first
        // square.
        screenHeight = ScreenInfoUtil.getScreenHeight(this) - ScreenInfoUtil.dip2px(this, adHeight);

        FrameLayout ly_root = (FrameLayout) findViewById(R.id.text_root);
        showTextStickerView = (ISShowTextStickerView) findViewById(R.id.show_text_view);
        // Owns the text layer drawn over the collage. initGlobalScreenData and changeScale set its
        // visible rect, onResume resumes it, and addStickerBitmap reads its result bitmap when
        // sharing.
        mEditTextUtil = new EditTextUtil(ly_root, showTextStickerView);
        TextInitializer.init(this);
    }

    private boolean updateStickerBarFlag;
    private boolean updatebgBarFlag;

    /**
     * Runs before onResume when returning from another activity. Result codes 0x100 and 0x101
     * raise flags that onResume consumes to reopen the sticker or background panel. Every result
     * but a blur pick without a picture clears both flags first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == STICKER_REQUEST_CODE) {

                onStickerPickReturn(data);

            } else if (requestCode == IMAGE_BLUR_BG) {
                // The progress dialog opened here is closed on each exit path: the early return
                // below, or the load callback.
                showProcessDialog();
                Uri selectedImageUri = data.getData();
                // Some pickers put the image in the extras instead of the data URI, so the extras
                // are tried before giving up with a toast.
                if (selectedImageUri == null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        selectedImageUri = UriUtil.fromExtras(data);
                    }
                }
                if (selectedImageUri == null) {
                    Toast.makeText(this, R.string.warning_no_sdmemory, Toast.LENGTH_LONG).show();
                    dismissProcessDialog();
                    return;
                }
                // The image loads bounded by 960 and is then shrunk to a 300×300 copy kept in
                // blur_bg_bmp. The earlier copy and the loaded bitmap are recycled, so only the
                // small copy stays. The blur is then redone at the current mBlurProgress.
                AsyncBitmapLoader.load(this, selectedImageUri, 960, new OnBitmapLoadListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        dismissProcessDialog();
                        if (blur_bg_bmp != bitmap) {
                            if (blur_bg_bmp != null && !blur_bg_bmp.isRecycled()) {
                                blur_bg_bmp.recycle();
                            }
                            blur_bg_bmp = BitmapUtil.scaleBitmap(bitmap, 300, 300);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                        setBlurBackground(mBlurProgress / 100f);

                    }
                });

            }
        }

        updatebgBarFlag = false;
        updateStickerBarFlag = false;
        if (resultCode == 0x100) {
            updateStickerBarFlag = true;
        }
        if (resultCode == 0x101) {
            updatebgBarFlag = true;
        }
    }

    /**
     * Adds the sticker named in the result extras to the collage. The type string is parsed to an
     * int: 0 returns silently; 1, 2 and 3 pick EMOJI, HEART and CUTE; anything else or an
     * unparsable string shows a toast. For example, "2" loads the named image from the HEART group
     * and passes it to tlView.addSticker.
     */
    private void onStickerPickReturn(Intent data) {
        resetBottomBar();
        String stickerResName = data.getStringExtra("stickerResName");
        String stickerTypeString = data.getStringExtra("stickerType");
        // Both extras must be present and non-empty; otherwise nothing is added and no message is
        // shown.
        if (stickerResName != null && stickerResName.length() > 0
                && stickerTypeString != null && stickerTypeString.length() > 0) {
            int stickerTypeValue;
            try {
                stickerTypeValue = Integer.valueOf(stickerTypeString);
                if (stickerTypeValue == 0) {
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(this, "Sticker Add faile !", Toast.LENGTH_LONG).show();
                return;
            }
            StickerTypeOperation.StickerType stickerType = StickerTypeOperation.StickerType.EMOJI;
            if (stickerTypeValue == 1) {
                stickerType = StickerTypeOperation.StickerType.EMOJI;
            } else if (stickerTypeValue == 2) {
                stickerType = StickerTypeOperation.StickerType.HEART;
            } else if (stickerTypeValue == 3) {
                stickerType = StickerTypeOperation.StickerType.CUTE;
            } else {
                Toast.makeText(this, "Sticker Add faile !", Toast.LENGTH_LONG).show();
                return;
            }
            // A null group ends the pick quietly. The named resource's image loads asynchronously,
            // and only the success callback touches the collage.
            StickerResourceGroup group = new StickerTypeOperation(this).createResourceGroup(stickerType);
            if (group != null) {
                group.setContext(this);
                group.loadResources();
                group.findByName(stickerResName).loadImage(this, new WBImageRes.ImageLoadListener() {
                    @Override
                    public void onLoadFailed() {
                        Toast.makeText(TemplateCollageActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        tlView.addSticker(bitmap);
                    }
                });
            }
        }
    }

    /**
     * Current collage size in pixels. initView, initGlobalScreenData and changeScale write it;
     * template, frame and scale calls read it, so any new size must go through these fields.
     */
    private int containerWidth;
    int containerHeight = 0;
    /**
     * Height-to-width ratio of the collage. Common-bar type 1 cycles it 1 → 4/3 → 3/4 → 1, and the
     * scale bar sets it directly.
     */
    float screenscale = 1.0f;
    /**
     * Duration in ms shared by every panel slide, both opening and closing.
     */
    int animationDuration = 400;
    /**
     * bottomBarAllHeight (150 dp) is both the panel height and the slide distance; toolbarHeight
     * (100 dp) is the template list's height.
     */
    int bottomBarAllHeight;
    int toolbarHeight;

    /**
     * Sizes collage_image_container and the text-layer rect from the screen's dp height.
     * changeScale later overwrites the container fields and the rect when the bitmaps finish
     * loading.
     */
    public void initGlobalScreenData() {
        int screenWidth = ScreenInfoUtil.getScreenWidth(this);
        int screenHeight = ScreenInfoUtil.getScreenHeightDp(this);
        int collageHeight = 0;
        edittext_top_margin = 0;
        // Only screens 640 dp or taller account for the ad: the text margin grows by 52 dp and the
        // collage shrinks by 52 dp. Example: a 700 dp screen with no ad gives a collage height of
        // 700 − 200 = 500 dp; with an ad it is 448 dp.
        if (screenHeight >= 640) {
            edittext_top_margin = ScreenInfoUtil
                    .dip2px(this, 50f);
            if (this.getAdSetting() != EnumAd.NoAD) {
                edittext_top_margin += ScreenInfoUtil.dip2px(this, 52f);
            }
            collageHeight = ScreenInfoUtil
                    .dip2px(this, screenHeight - 50 - 100 - 50);
            if (this.getAdSetting() != EnumAd.NoAD) {
                collageHeight -= ScreenInfoUtil.dip2px(this, 52f);
            }
        } else {

            edittext_top_margin = ScreenInfoUtil
                    .dip2px(this, 50f);
            collageHeight = ScreenInfoUtil
                    .dip2px(this, screenHeight - 50 - 100 - 50);

        }
        RelativeLayout.LayoutParams plps = (RelativeLayout.LayoutParams) collage_image_container
                .getLayoutParams();
        plps.height = (collageHeight);
        plps.width = (screenWidth);
        plps.addRule(RelativeLayout.CENTER_IN_PARENT);
        containerWidth = screenWidth - 0;
        containerHeight = collageHeight;

        this.toolbarHeight = ScreenInfoUtil.dip2px(this, 100f);
        bottomBarAllHeight = ScreenInfoUtil.dip2px(this, 150f);

        // square text area centred in the space between the top bar and the bottom bars
        int x = (ScreenInfoUtil.getScreenWidth(this) - containerWidth) / 2;
        // x is 0 here, since containerWidth was just set to the full screen width. Example for y:
        // a 640 dp screen, a 50 dp margin and a 360 dp-wide container give (490 − 50 − 360)/2 + 50
        // = 90 dp, taken in pixels.
        int y = (ScreenInfoUtil.dip2px(this, screenHeight - 150) - edittext_top_margin - containerWidth) / 2
                + ScreenInfoUtil.dip2px(this, 50f);
        mEditTextUtil.setShowRect(new RectF(x, y, x
                + containerWidth, y
                + containerWidth));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.collage_activity_template);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run before getCollageCropSize, which reads DeviceMemory.lowMemory to pick smaller
        // crops on low-memory devices.
        DeviceMemory.detectMemoryLevel(this);
        List<String> uriStringList = getIntent().getStringArrayListExtra("uris");
        uris = new ArrayList<Uri>();
        for (int i = 0; i < uriStringList.size(); i++) {
            uris.add(Uri.parse(uriStringList.get(i)));
        }
        initView();
        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ad_banner);
        ll_container.removeAllViews();

        puzzleRes = getTemplatePuzzle();

        // The 960 is replaced on the next line by the size chosen from the photo count.
        cropSize = 960;
        cropSize = getCollageCropSize(sys_img_quality, uris.size());

        // The dialog opens on start and closes on finish or fail. Only a non-empty result goes on
        // to build the collage.
        CollageBitmapsLoader.loadBitmaps(this, uris, cropSize, new CollageBitmapsLoader.OnLoadListener() {
            @Override
            public void onLoadStart() {
                showProcessDialog();
            }

            @Override
            public void onLoadFinish(List<Bitmap> bitmaps) {
                mSrcBitmaps = bitmaps;

                // On an empty result the dialog goes with a toast, and no template is built.
                if (mSrcBitmaps == null || mSrcBitmaps.size() < 1) {
                    Toast.makeText(TemplateCollageActivity.this, "Image is not exist!", Toast.LENGTH_LONG).show();
                    dismissProcessDialog();
                } else {
                    // For one photo the manager is given the bitmap's width and height, when its
                    // width is positive, so it can fit templates to the photo. Otherwise it falls
                    // back to the count.
                    if (mSrcBitmaps.size() == 1) {
                        if (bitmaps.get(0) != null && bitmaps.get(0).getWidth() > 0) {
                            mtlManager = new TemplateManager(TemplateCollageActivity.this, mSrcBitmaps.size(), bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight());
                        } else {
                            mtlManager = new TemplateManager(TemplateCollageActivity.this, mSrcBitmaps.size());
                        }
                    }
                    // Order matters: the collage is built first, then the template list is opened
                    // (its reset cancels any selection), then changeScale(1.0f) sizes the view and
                    // the text rect to the final square.
                    withTemplateAndCollage();
                    onTemplateItemClicked();
                    changeScale(1.0f);
                    dismissProcessDialog();
                }
            }

            @Override
            public void onLoadFail() {
                dismissProcessDialog();
            }
        });

        // NoAD hides the banner and TopAD moves the seekbar and banner; BottomAD changes neither
        // here.
        if (getAdSetting() == EnumAd.NoAD) {
            withoutAdView();
        } else if (getAdSetting() == EnumAd.TopAD) {
            resizeToTopAd();
            loadAdView(ll_container);
        }

        fitBottomBar();

        // Runs after initView, because it uses mEditTextUtil and collage_image_container.
        initGlobalScreenData();

        fitforPad();
    }

    /**
     * Acts only when isPadScreen, which returns false unless overridden, and the ad is on top. It
     * enlarges both bars to 80 dp and raises mBottomBarHeightDp to 80, which later sets
     * ly_sub_function's bottom margin.
     */
    private void fitforPad() {
        if (isPadScreen() && getAdSetting() == EnumAd.TopAD) {
            /*
             * title bar
             */
            FrameLayout.LayoutParams topBarLayoutParams = (FrameLayout.LayoutParams) viewTemplateTopBar
                    .getLayoutParams();
            topBarLayoutParams.height = ScreenInfoUtil.dip2px(this, 80f);
            viewTemplateTopBar.refreshLayout();
            /*
             * bottom bar
             */
            RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) viewTemplateBottomBar1
                    .getLayoutParams();
            bottomLayoutParams.height = ScreenInfoUtil.dip2px(this, 80f);
            viewTemplateBottomBar1.refreshLayout();

            /*
             * seek bar
             */
            RelativeLayout.LayoutParams comlps = (RelativeLayout.LayoutParams) seekbarlayout.getLayoutParams();
            comlps.bottomMargin = ScreenInfoUtil.dip2px(this, 180f);

            /*
             * ad bar
             */
            comlps = (RelativeLayout.LayoutParams) findViewById(R.id.ad_banner).getLayoutParams();
            comlps.topMargin = ScreenInfoUtil.dip2px(this, 80f);
            comlps.height = ScreenInfoUtil.dip2px(this, 100f);
            mBottomBarHeightDp = 80;
        }
    }

    public boolean isPadScreen() {
        return false;
    }

    private TemplateRes puzzleRes = null;

    /**
     * Parses the bundled template XML from assets. Any exception yields null, and then
     * withTemplateAndCollage uses the manager's first template instead of this one.
     */
    private TemplateRes getTemplatePuzzle() {
        TemplateRes r = null;
        try {
            r = TemplateXmlParser.parse(AssetReader.readAsset(this, "collagetemplate/TemplateInfo.xml"),
                    new TemplateRes());
            r.setFileLocation(FileLocation.SDCARD);
        } catch (Exception e) {
            e.printStackTrace();
            r = null;
        }
        return r;
    }

    /**
     * Built in initView for several photos or in onLoadFinish for one. withTemplateAndCollage
     * builds a count-only manager if it is still null.
     */
    private TemplateManager mtlManager;
    /**
     * Bottom margin in dp given to ly_sub_function under the common and gradient bars: 50 by
     * default, 80 after fitforPad.
     */
    private int mBottomBarHeightDp = 50;

    /**
     * Toggles the common bar. The new bar is added only if it is not already a child, slides up
     * from 70 dp below and sits mBottomBarHeightDp above the bottom. resetBottomBar nulls
     * common_bar, so the else branch always builds a fresh one.
     */
    public void onBottomCommonClick() {
        if (common_bar != null) {
            resetBottomBar();
            common_bar = null;
        } else {
            resetBottomBar();
            if (common_bar == null) {
                common_bar = new CommonBarView(this);
                common_bar.setOnCommonClickedListener(this);
            }
            isBottomOperationViewShow = true;
            RelativeLayout.LayoutParams plps = (RelativeLayout.LayoutParams) common_bar
                    .getLayoutParams();
            if (plps == null) {
                plps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            if (ly_sub_function.indexOfChild(common_bar) < 0) {

                int height = ScreenInfoUtil.dip2px(this, 70.0f);
                TranslateAnimation t_animation = new TranslateAnimation(0, 0, height, 0);
                t_animation.setDuration(animationDuration);

                ly_sub_function.addView(common_bar, plps);
                RelativeLayout.LayoutParams plps_frame = (RelativeLayout.LayoutParams) ly_sub_function
                        .getLayoutParams();
                plps_frame.bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);
                common_bar.startAnimation(t_animation);
            }
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Common, true);
        }
    }


    /**
     * One-shot flag read by onAnimationEnd. Set to false, it keeps the selected cell's rectangle
     * through the next reset, and then goes back to true.
     */
    private boolean clearItemRectangle = true;
    private ViewTemplatePhotoEditorBar mViewTemplatePhotoEditorBar;
    private ViewTemplateFilter mViewTplFilter;
    private LibCollageFilterBarView mFilterBar;
    private TextView adjust_value;

    private View collage_image_container;
    private TemplateBlurBar mBlurBar;
    private GradientBarView mGradientBarView;

    private int blurProgress = 25;

    /**
     * Toggles the adjust panel. While it is open the bottom bar and the template list are hidden;
     * its onClose shows the bottom bar again and slides down, and the reset at the end of the
     * slide restores the template list.
     */
    public void onAdjustItemClicked() {
        if (mViewTplAdjust != null) {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Adjust, false);
        } else {
            resetBottomBar();
            viewTemplateBottomBar1.setVisibility(View.INVISIBLE);
            if (templateHorizonListView != null) {
                templateHorizonListView.setVisibility(View.INVISIBLE);
            }
            isBottomOperationViewShow = true;
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Adjust, true);
            mViewTplAdjust = new ViewTemplateAdjust2(this, bottomBarAllHeight).bind(tlView, adjust_value);
            RelativeLayout.LayoutParams plps = (RelativeLayout.LayoutParams) mViewTplAdjust.getLayoutParams();
            final int height = bottomBarAllHeight;
            if (plps == null) {
                plps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            }
            mViewTplAdjust.setLayoutParams(plps);
            ly_sub_function.addView(mViewTplAdjust);

            mViewTplAdjust.setOnAdjustBarChangeListener(new ViewTemplateAdjust2.AdjustBarListener() {

                @Override
                public void onClose() {
                    viewTemplateBottomBar1.setVisibility(View.VISIBLE);
                    closeToolBarAnimation(ly_sub_function, height, TemplateCollageActivity.this);
                }

            });

            openToolBarAnimation(ly_sub_function, height);
        }
    }

    /**
     * mBlurProgress is the 0–100 blur level, divided by 100 before setBlurBackground. mShadowValue
     * is the 0–25 shadow strength set by the shadow seekbar.
     */
    int mBlurProgress = 20;
    int mShadowProgress = 0;
    int mShadowValue = 10;

    /**
     * Opens the blur panel; there is no toggle check, so it is rebuilt on each call. The current
     * blur is applied at once, and picking a custom source image goes through IMAGE_BLUR_BG.
     */
    protected void onBlurItemClicked() {
        resetBottomBar();

        viewTemplateBottomBar1.setVisibility(View.INVISIBLE);
        mBlurBar = new TemplateBlurBar(this);
        mBlurBar.setHeight(bottomBarAllHeight);
        mBlurBar.setBlurValue(mBlurProgress);
        setBlurBackground(mBlurProgress / 100f);
        mBlurBar.setOnBlurBarChangedListener(new TemplateBlurBar.BlurBarListener() {
            @Override
            public void onBgSelected() {
                Intent photoPickerIntent = new Intent().setAction(Intent.ACTION_GET_CONTENT);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, IMAGE_BLUR_BG);
            }

            @Override
            public void onBlurValueChanged(int value) {
                mBlurProgress = value;
                setBlurBackground(value / 100f);
            }

            @Override
            public void onBlurClosed() {
                closeToolBarAnimation(ly_sub_function, bottomBarAllHeight, TemplateCollageActivity.this);
            }
        });
        ly_sub_function.addView(mBlurBar);
        openToolBarAnimation(ly_sub_function, bottomBarAllHeight);
    }

    /**
     * Slides a panel from its place down by height. The listener's onAnimationEnd fires at the
     * end; with this activity that is a reset, so closing a panel always removes it.
     */
    private void closeToolBarAnimation(ViewGroup bottomBar, int height, Animator.AnimatorListener listener) {
        ObjectAnimator o_animation = ObjectAnimator.ofFloat(bottomBar, "translationY",
                new float[]{0, height});
        o_animation.addListener(listener);
        o_animation.setDuration(animationDuration);
        o_animation.start();
    }

    /**
     * Slides a panel up from height below to its place. No listener is attached, so opening never
     * triggers a reset.
     */
    private void openToolBarAnimation(ViewGroup bottomBar, int height) {
        ObjectAnimator o_animationTemplate = ObjectAnimator.ofFloat(bottomBar,
                "translationY", new float[]{height, 0});
        o_animationTemplate.setDuration(animationDuration);
        o_animationTemplate.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Runs after every close slide started with this as the listener, the sticker panel's
     * slide-out included. It resets using the flag and then restores the flag's default.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        resetBottomBar(clearItemRectangle);
        clearItemRectangle = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Removes any seekbars left by an earlier click, then acts on type: 0 resets shadow and
     * background, 1 cycles the scale, 2 shows the blur seekbar, 3 opens the gradient bar, and 4
     * toggles the shadow.
     */
    @Override
    public void CommonClicked(int type) {
        if (blurSeekBar != null) {
            blurSeekBar.destroyDrawingCache();
            seekbarlayout.removeView(blurSeekBar);
            blurSeekBar = null;
        }

        if (shadowSeekBar != null) {
            shadowSeekBar.destroyDrawingCache();
            seekbarlayout.removeView(shadowSeekBar);
            shadowSeekBar = null;
        }
        if (shadowColorSeekBar != null) {
            shadowColorSeekBar.destroyDrawingCache();
            seekbarlayout.removeView(shadowColorSeekBar);
            shadowColorSeekBar = null;
        }
        if (type == 0) {
            resetPic();

        }

        if (type == 1) {
            // The exact float compares match because the same constant expressions are stored.
            // Example: at 4/3 the next click gives 3/4, and from 3/4 the else branch returns to 1.
            if (screenscale == 1.0f) {
                changeScale(4.0f / 3.0f);
            } else if (screenscale == 4.0f / 3.0f) {
                changeScale(3.0f / 4.0f);
            } else {
                changeScale(1.0f);
            }
        } else if (type == 2) {
            if (blurSeekBar == null) {
                blurSeekBar = new SeekBar(this);
                blurSeekBar.setMax(100);

                blurSeekBar.setProgress(mBlurProgress);
                blurSeekBar.setThumb(getResources().getDrawable(R.drawable.collage_xml_seekthumb));
                blurSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.collage_xml_seekbar));
                blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Blur is recomputed from the bar only when the thumb is released, in
                        // onStopTrackingTouch, which also stores the level. While dragging, only a
                        // value of 0 is passed on.
                        float value = blurSeekBar.getProgress() / 100f;
                        if (value == 0.0f) {
                            setBlurBackground(value);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        mBlurProgress = blurSeekBar.getProgress();
                        float value = blurSeekBar.getProgress() / 100f;
                        setBlurBackground(value);
                    }
                });

            }

            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) blurSeekBar.getLayoutParams();
            if (layoutparams == null) {
                layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            if (seekbarlayout.indexOfChild(blurSeekBar) < 0)
                seekbarlayout.addView(blurSeekBar, layoutparams);

            setBlurBackground(mBlurProgress / 100f);
        } else if (type == 3) {
            onCommonGradientColorClickImpl();
        } else if (type == 4) {
            // The seekbar is added only when turning the shadow on. Turning it off leaves none,
            // since the bars were removed at the top of this method.
            if (!isUseShadow) {
                isUseShadow = true;
                if (shadowSeekBar == null) {
                    shadowSeekBar = new SeekBar(this);

                    // Progress 0–25 goes straight to tlView.setShadowValue and into mShadowValue,
                    // so reopening the bar starts at the last value.
                    shadowSeekBar.setMax(25);
                    shadowSeekBar.setProgress(mShadowValue);
                    shadowSeekBar.setThumb(getResources().getDrawable(R.drawable.collage_xml_seekthumb));
                    shadowSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.collage_xml_seekbar));
                    shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            mShadowValue = progress;
                            tlView.setShadowValue(progress);

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });

                }

                RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) shadowSeekBar.getLayoutParams();
                if (layoutparams == null) {
                    layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }

                if (seekbarlayout.indexOfChild(shadowSeekBar) < 0) {
                    seekbarlayout.addView(shadowSeekBar, layoutparams);
                }
                tlView.setShadow(isUseShadow);

            } else {
                isUseShadow = false;
                tlView.setShadow(isUseShadow);
            }
        }

    }

    /**
     * The dialog is built once, seeded with the two gradient colours from resources. Later calls
     * reset its view and show it again. OK clears the cell selection and applies the chosen
     * gradient as the background.
     */
    protected void onColorPickDialog() {
        if (colorGradientDialog == null) {
            colorGradientView = new ColorGradientDialogView(this, new int[]{getResources().getColor(R.color.collage_gradient_start_color),
                    getResources().getColor(R.color.collage_gradient_end_color)});
            colorGradientDialog = new AlertDialog.Builder(this)
                    .setTitle(null)
                    .setView(colorGradientView)
                    .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            tlView.cancelSelection();
                            tlView.setViewGradientBackground(colorGradientView.getGradientDrawable());
                        }
                    })
                    .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .create();
        } else {
            colorGradientView.reset();
        }
        colorGradientDialog.show();
    }

    AlertDialog colorGradientDialog;
    ColorGradientDialogView colorGradientView;
    // 0: no edit bar, 1: photo edit bar shown, 2: filter bar opened from the photo edit bar
    private byte photoEditMode = 0;

    /**
     * isEditor is true when the filter bar was opened from the photo edit bar; it then filters the
     * selected cell at once. Otherwise the filter runs through a callback behind a progress
     * dialog, and the result is applied on the main thread by mUpdateResults.
     */
    public void onFilterItemClicked(final boolean isEditor) {
        if (mFilterBar != null) {
            resetBottomBar();
        } else {
            resetBottomBar();
            mFilterBar = new LibCollageFilterBarView(this, bottomBarAllHeight);
            mFilterBar.setOnFilterBarViewListener(new LibCollageFilterBarView.FilterBarListener() {
                @Override
                public void onClose() {
                    // The mode is set before the slide-down so that the reset at its end sees it.
                    // From the editor, mode 0 lets that reset drop the filter bar, and
                    // addPhotoEditBar then builds a new edit bar and sets mode 1.
                    if (!isEditor) {
                        photoEditMode = 1;
                    } else {
                        photoEditMode = 0;
                    }
                    closeToolBarAnimation(ly_sub_function, bottomBarAllHeight, TemplateCollageActivity.this);
                    if (isEditor)
                        addPhotoEditBar();
                }

                @Override
                public void onFilterSelected(WBRes filterRes, int position) {
                    if (!isEditor) {
                        showProcessDialog();
                        tlView.setFilter((FilterRes) filterRes, new TemplateView.OnFilterFinishListener() {
                            @Override
                            public void onFilterFinish(LibMaskImageViewTouch vw, Bitmap bmp, boolean succ) {
                                // A null view or bitmap closes the dialog at once. Otherwise the
                                // bitmap is kept in filteredBmp and swapped in by the posted
                                // runnable.
                                if (vw != null && bmp != null) {
                                    TemplateCollageActivity.this.filteredView = vw;
                                    filteredBmp = bmp;
                                    mHandler.post(mUpdateResults);
                                    if (succ)
                                        dismissProcessDialog();
                                } else {
                                    dismissProcessDialog();
                                }
                            }
                        });
                    } else {
                        tlView.setFilter((FilterRes) filterRes);
                    }
                }

            });

            RelativeLayout.LayoutParams plps = (RelativeLayout.LayoutParams) mFilterBar.getLayoutParams();
            if (plps == null) {
                plps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomBarAllHeight);
            }
            mFilterBar.setLayoutParams(plps);
            ly_sub_function.addView(mFilterBar);

            openToolBarAnimation(ly_sub_function, bottomBarAllHeight);
        }
    }

    private Bitmap mFilterShowBitmap;


    /**
     * The 300×300 custom blur source picked from the gallery. While it is null or recycled,
     * setBlurBackground blurs a 300×300 copy of the first photo instead.
     */
    private Bitmap blur_bg_bmp;

    private void blurBtnClick(int level) {
        setBlurBackground((level == 1 ? 10.0f : level == 2 ? 30 : 60) / 100.0f);
    }

    /**
     * radius is a 0–1 level scaled to a blur radius of 55 × radius. Example: progress 20 gives
     * 0.2, so (int) 11. A level of 0, or no loaded photos, leaves the background as it was. The
     * result is set with dithering as the collage background.
     */
    private void setBlurBackground(float radius) {
        if (mSrcBitmaps != null && mSrcBitmaps.size() > 0) {
            Bitmap show_bmp = null;
            Log.i("blur", "BlurStart");
            if (radius != 0.0f) {
                if (blur_bg_bmp == null || blur_bg_bmp.isRecycled()) {
                    Bitmap copy = mSrcBitmaps.get(0);
                    copy = BitmapUtil.scaleBitmap(copy, 300, 300);
                    show_bmp = FastBlurFilter.blur(copy, (int) (55f * radius), true);
                } else {
                    show_bmp = FastBlurFilter.blur(blur_bg_bmp, (int) (55f * radius), false);
                }
            }
            Log.i("blur", "BlurEnd");
            if (show_bmp != null && !show_bmp.isRecycled()) {
                BitmapDrawable bd = new BitmapDrawable(getResources(), show_bmp);
                bd.setDither(true);
                tlView.setBackgroundBitmapDrawable(bd, show_bmp);
            }
        }
    }

    /**
     * Empty hook run by the back button view and by onKeyDown when no panel is open.
     */
    protected void onBackImpl() {
    }

    /**
     * Renders the collage at the size DeviceMemory gives for "middle" and draws the text layer
     * onto it. onShareClick receives the result 100 ms later. The previous output is recycled
     * first, so only one share bitmap is alive at a time.
     */
    private void onTopShareClick() {
        showProcessDialog();
        sharing = true;
        Map<String, String> mapTemplateUse = new HashMap<>();
        if (useFrameString != null && useFrameString != "") {
            mapTemplateUse.put("FrameUse", useFrameString);
        }
        if (useTemplateString != null && useTemplateString != "") {
            mapTemplateUse.put("TemplateUse", useTemplateString);
        }
        int capacity = DeviceMemory.sizeForLevel("middle");
        if (shareBitmap != null) {
            if (!shareBitmap.isRecycled())
                shareBitmap.recycle();
            shareBitmap = null;
        }
        tlView.getOutputBitmap(capacity, new TemplateView.OnOutputBitmapListener() {
            @Override
            public void onOutputBitmap(Bitmap bmp) {
                shareBitmap = addStickerBitmap(bmp);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onShareClick(shareBitmap);
                    }
                }, 100);
            }
        });

    }

    /**
     * Hook that receives the finished share bitmap. The dialog opened in onTopShareClick is not
     * closed here.
     */
    public void onShareClick(Bitmap bitmap) {
    }

    private int edittext_top_margin;

    /**
     * Adds a text label and routes back presses to the text editor. resetBottomBar clears
     * mViewOnKeyDownAction, so opening any later panel stops that routing.
     */
    public void onLabelItemClicked() {
        resetBottomBar();
        mEditTextUtil.addText();
        // Back closes the text editor first.
        mViewOnKeyDownAction = new CollageKeyListener() {
            @Override
            public boolean onKey(int keyCode, KeyEvent event) {
                return mEditTextUtil.handleBackKey();
            }
        };
    }

    /**
     * Toggles the sticker panel, which fills the screen's height inside ly_sticker_function and
     * slides in from the left by the screen width. Each way of closing slides it back out with
     * this as the listener, so the reset removes it.
     */
    public void onStickerItemClicked() {
        if (mStickerBarView != null) {
            resetBottomBar();
        } else {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Sticker, true);

            isBottomOperationViewShow = true;

            isBottomOperationViewShow = true;
            mStickerBarView = new StickerNewBarView(this);
            // The panel is told how many stickers the text layer already holds; chosen stickers go
            // into that same view through addBitmapSticker.
            mStickerBarView.setCurStickerCount(showTextStickerView.getStickerCount());
            RelativeLayout.LayoutParams plps = (RelativeLayout.LayoutParams) mStickerBarView
                    .getLayoutParams();
            int height = ScreenInfoUtil.getScreenHeight(this);
            if (plps == null) {
                plps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            }
            mStickerBarView.setLayoutParams(plps);
            ly_sticker_function.addView(mStickerBarView);
            mStickerBarView.setOnStickerNewChooseListener(new StickerNewBarView.OnStickerNewChooseListener() {
                @Override
                public void onClose() {
                    ObjectAnimator o_animation = ObjectAnimator.ofFloat(ly_sticker_function, "translationX",
                            new float[]{0, -ScreenInfoUtil.getScreenWidth(TemplateCollageActivity.this)});
                    o_animation.addListener(TemplateCollageActivity.this);
                    o_animation.setDuration(animationDuration);
                    o_animation.start();
                }

                @Override
                public void onStickersChosen(List<WBRes> wbResList) {
                    // An empty choice closes the panel at once. Otherwise each sticker that loads
                    // also starts the slide-out, so every pick of n stickers runs n slides.
                    if (wbResList.size() == 0) {
                        ObjectAnimator o_animation = ObjectAnimator.ofFloat(ly_sticker_function, "translationX",
                                new float[]{0, -ScreenInfoUtil.getScreenWidth(TemplateCollageActivity.this)});
                        o_animation.addListener(TemplateCollageActivity.this);
                        o_animation.setDuration(animationDuration);
                        o_animation.start();
                    }
                    for (WBRes res : wbResList) {
                        ((WBImageRes) res).loadImage(TemplateCollageActivity.this, new WBImageRes.ImageLoadListener() {
                            @Override
                            public void onLoaded(Bitmap bitmap) {
                                showTextStickerView.addBitmapSticker(bitmap);
                                ObjectAnimator o_animation = ObjectAnimator.ofFloat(ly_sticker_function, "translationX",
                                        new float[]{0, -ScreenInfoUtil.getScreenWidth(TemplateCollageActivity.this)});
                                o_animation.addListener(TemplateCollageActivity.this);
                                o_animation.setDuration(animationDuration);
                                o_animation.start();
                            }

                            @Override
                            public void onLoadFailed() {
                                Toast.makeText(TemplateCollageActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });

            ObjectAnimator o_animationTemplate = ObjectAnimator.ofFloat(ly_sticker_function,
                    "translationX", new float[]{-ScreenInfoUtil.getScreenWidth(this), 0});
            o_animationTemplate.setDuration(animationDuration);
            o_animationTemplate.start();
        }
    }

    /**
     * Position of the last background item clicked, restored into a new background panel by
     * setPos; -1 until one is picked.
     */
    private int mCurBgPos = -1;

    /**
     * 36 is the value getScaleText returns for the 1:1 band.
     */
    private int mCurScaleValue = 36;

    /**
     * Places a given filter bar in ly_sub_function, centred and bottomBarAllHeight tall, with a
     * zero bottom margin. It slides up by the same height over animationDuration.
     */
    public void addFilterBar(final RelativeLayout rly_filterBar) {
        FrameLayout.LayoutParams plps = (FrameLayout.LayoutParams) rly_filterBar
                .getLayoutParams();
        int height = bottomBarAllHeight;
        if (plps == null) {
            plps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        }
        plps.height = (height);
        plps.gravity = (Gravity.CENTER);
        rly_filterBar.setLayoutParams(plps);
        this.ly_sub_function.addView(rly_filterBar);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ly_sub_function
                .getLayoutParams();
        layoutParams.bottomMargin = ScreenInfoUtil.dip2px(this, 0);

        TranslateAnimation mShowAction = new TranslateAnimation(
                0.0f, 0.0f, height, 0.0f);
        mShowAction.setDuration(animationDuration);
        rly_filterBar.startAnimation(mShowAction);
    }

    @Override
    public void removeFilterBar(final RelativeLayout rly_filterBar) {
        this.ly_sub_function.removeView(rly_filterBar);
        resetBottomBar();
    }

    /**
     * Full reset that also clears the selected cell's rectangle.
     */
    public void resetBottomBar() {
        resetBottomBar(true);
    }

    /**
     * Tears down every open panel and returns to the plain bottom bar. photoEditMode decides what
     * survives. In mode 2, ly_sub_function's children and mFilterBar are kept. In mode 1,
     * templateViewEditBar is kept.
     */
    public void resetBottomBar(boolean clearItemRectangle) {
        tlView.cancelSelection();
        viewTemplateBottomBar1.setVisibility(View.VISIBLE);
        if (photoEditMode != 2) {
            ly_sub_function.removeAllViews();
            mGradientBarView = null;
        }
        if (mViewTemplatePhotoEditorBar != null) {
            mViewTemplatePhotoEditorBar.release();
            mViewTemplatePhotoEditorBar = null;
            if (clearItemRectangle)
                tlView.clearSelectedRect();
        }
        // The seekbars are always removed, whatever photoEditMode is.
        seekbarlayout.removeAllViews();
        blurSeekBar = null;
        shadowColorSeekBar = null;
        if (mViewTplAdjust != null) {
            mViewTplAdjust.reset();
            mViewTplAdjust = null;
        }
        if (templateHorizonListView != null) {
            templateHorizonListView.setVisibility(View.VISIBLE);
        }
        if (mViewTplBg != null) {
            mViewTplBg.release();
            mViewTplBg = null;
        }

        if (mViewTplFrame != null) {
            mViewTplFrame.release();
            mViewTplFrame = null;
        }

        if (mStickerBarView != null) {
            ly_sticker_function.removeAllViews();
            mStickerBarView.release();
            mStickerBarView = null;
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

        if (mFilterBar != null && photoEditMode != 2) {
            mFilterBar.release();
            mFilterBar = null;
        }

        // Recycled here and nulled at the end of the method, so a later reset or onDestroy sees
        // null.
        if (mFilterShowBitmap != null && !mFilterShowBitmap.isRecycled()) {
            mFilterShowBitmap.recycle();
        }

        if (scaleBottomBar != null) {
            scaleBottomBar.setOnScaleChangeListener(null);
            scaleBottomBar = null;
        }
        if (templateViewEditBar != null && photoEditMode != 1) {
            if (clearItemRectangle)
                tlView.clearSelectedRect();
            ly_photoeditor.removeAllViews();
            templateViewEditBar.clear();
            templateViewEditBar = null;
        }
        if (mBlurBar != null) {
            mBlurBar = null;
        }
        mFilterShowBitmap = null;
        viewTemplateBottomBar1.clearSelection();
        isBottomOperationViewShow = false;
        // Drops any back-key routing, such as the text editor's, along with the panels.
        mViewOnKeyDownAction = null;

    }

    /**
     * Hook returning null, which shows every bottom-bar item. A non-null list is passed to
     * setUnShowItems by fitBottomBar.
     */
    public List<ViewTemplateBottomBar.TemplateBottomItem> getBottomBarUnShowItems() {
        return null;
    }

    private void fitBottomBar() {
        List<ViewTemplateBottomBar.TemplateBottomItem> items = getBottomBarUnShowItems();
        if (items != null) {
            viewTemplateBottomBar1.setUnShowItems(items);
        }
    }

    Handler handler = new Handler();

    /**
     * Sizes the collage to the ratio screenscale (height/width) inside the reserved area. Example:
     * width 720, screenHeight 1000, scale 4/3 gives 960 < 1000, so it is 720×960. With
     * screenHeight 900 the else branch gives width (int)(900 / (4/3) + 0.5) = 675, height 900 and
     * left (720 − 675)/2 = 22.
     */
    public void changeScale(float screenscale) {
        int top = ScreenInfoUtil
                .dip2px(this, 50f);
        this.screenscale = screenscale;
        int left;
        if (screenHeight > (int) (screenWidth * this.screenscale + 0.5f)) {
            FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) tlView.getLayoutParams();
            lps.width = screenWidth;
            lps.height = (int) (screenWidth * this.screenscale + 0.5f);
            containerWidth = lps.width;
            containerHeight = lps.height;

            // Centres the text rect vertically between the top margin and the 150 dp of bottom
            // bars. In the height-bound branch top stays at 50 dp.
            top = (ScreenInfoUtil.getScreenHeight(this) - edittext_top_margin - ScreenInfoUtil.dip2px(this, 150f) - containerHeight) / 2 + top;
            left = 0;
        } else {
            FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) tlView.getLayoutParams();
            lps.width = (int) (screenHeight / this.screenscale + 0.5f);
            lps.height = screenHeight;
            containerWidth = lps.width;
            containerHeight = lps.height;
            left = (ScreenInfoUtil.getScreenWidth(this) - containerWidth) / 2;
        }

        mEditTextUtil.setShowRect(new RectF(left, top, left + containerWidth, top + containerHeight));

        // Applies the new size with a null template argument, unlike onTemplateChanged, which
        // passes mTlRes. The rotation is then reapplied at its current value.
        tlView.setCollageStyle(null, containerHeight, containerWidth);
        tlView.setRotationDegree(tlView.getRotaitonDegree());
        // Posted 10 ms later, so the border resize and second rotation run after the current
        // message. The border is resized only when a frame has been picked.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (borderRes != null) {
                    tlView.resizeFrameBorder(borderRes, containerWidth, containerHeight);
                }
                tlView.setRotationDegree(tlView.getRotaitonDegree());
            }
        }, 10);
    }

    /**
     * Sets the container's bottom margin to heightDp plus 100 on large screens or plus 50
     * elsewhere. Extra-wide devices get 30 dp more at the bottom and 80 dp at the top.
     */
    protected void changeViewHeight(int heightDp) {
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) collage_image_container.getLayoutParams();
        if (DeviceMemory.isLargeScreen(this)) {
            if (lps != null) {
                lps.bottomMargin = ScreenInfoUtil.dip2px(this, heightDp + 100);
            }
        } else if (lps != null) {
            lps.bottomMargin = ScreenInfoUtil.dip2px(this, heightDp + 50);
        }
        if (DeviceMemory.isExtraWide(this)) {
            lps.bottomMargin += ScreenInfoUtil.dip2px(this, 30f);
            lps.topMargin += ScreenInfoUtil.dip2px(this, 80f);
        }
        collage_image_container.setLayoutParams(lps);
    }

    /**
     * Clears the shadow flag and the view's shadow, then paints the background white.
     */
    private void resetPic() {
        isUseShadow = false;
        tlView.setShadow(false);
        tlView.setBackgroundColor(Color.WHITE);
    }

    /**
     * Parsed from the intent in onCreate. Its size picks the manager, the crop size and whether
     * the hint text shows.
     */
    List<Uri> uris;

    private void setShadowColor(int colorType) {
        int colorValue = Color.rgb(249, 234, 0);
        if (colorType == 5) {
            colorValue = Color.rgb(13, 13, 13);
        } else if (colorType == 6) {
            colorValue = Color.rgb(13, 13, 13);
        } else if (colorType == 4) {
            colorValue = Color.rgb(249, 234, 0);
        } else if (colorType == 3) {
            colorValue = Color.rgb(229, 153, 236);
        } else if (colorType == 2) {
            colorValue = Color.rgb(105, 250, 245);
        } else if (colorType == 1) {
            colorValue = Color.rgb(142, 166, 214);
        } else if (colorType == 0) {
            colorValue = Color.rgb(251, 123, 155);
        }

        tlView.setShadow(isUseShadow, colorValue);
    }

    /**
     * Flips the shadow and the item highlight without opening a panel, so no reset happens.
     */
    protected void onShadowItemClicked() {
        isUseShadow = !isUseShadow;
        viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Shadow, isUseShadow);
        tlView.setShadow(isUseShadow);

    }

    /**
     * Builds the gradient bar only when none is open; resetBottomBar nulls it unless mode is 2.
     * The bar sits with a zero bottom margin, and onClose restores mBottomBarHeightDp. Selecting
     * or changing a gradient replaces the background, while a hue change updates the current one.
     */
    protected void onCommonGradientColorClickImpl() {
        if (mGradientBarView == null) {
            mGradientBarView = new GradientBarView(this, null);
            mGradientBarView.setOnGradientBgChangedListener(new GradientBarView.OnGradientBgChangedListener() {

                @Override
                public void onClose() {
                    if (mGradientBarView != null) {
                        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
                        lps.bottomMargin = ScreenInfoUtil.dip2px(TemplateCollageActivity.this, mBottomBarHeightDp);
                        ly_sub_function.removeView(mGradientBarView);
                        ly_sub_function.removeView(mGradientBarView);
                        mGradientBarView = null;
                    }
                }

                @Override
                public void onGradientSelected(WBRes wbRes) {
                    tlView.cancelSelection();
                    GradientBgResource res = (GradientBgResource) wbRes;
                    tlView.setViewGradientBackground(res.getGradientDrawable());
                }

                @Override
                public void onHueChanged(float hue) {
                    tlView.setHueValue(hue);
                    tlView.updateGradientHue();
                }

                @Override
                public void onGradientChanged(WBRes wbRes) {
                    tlView.cancelSelection();
                    GradientBgResource res = (GradientBgResource) wbRes;
                    tlView.setViewGradientBackground(res.getGradientDrawable());
                }

            });

            ly_sub_function.addView(mGradientBarView);

            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) ly_sub_function
                    .getLayoutParams();
            layoutparams.bottomMargin = 0;
        }
    }


    /**
     * Applies the picked template at the current container size, resets rotation to 0 and
     * reapplies the shadow, which the new style would otherwise not carry. The name is kept for
     * the share map.
     */
    @Override
    public void onTemplateChanged(Bitmap bmp, WBRes template) {
        tlView.cancelSelection();
        mTlRes = (TemplateRes) template;
        useTemplateString = "template" + "_" + template.getName();
        tlView.setCollageStyle(mTlRes, containerHeight, containerWidth);
        tlView.setRotationDegree(0);
        tlView.setShadow(isUseShadow);
    }

    /**
     * Reapplies the picked frame and refreshes the view. Rotation is reapplied only once bitmaps
     * are loaded and a manager exists. Panels flagged by onActivityResult are reopened, and each
     * flag is cleared so it acts once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mEditTextUtil.resume();
        if (borderRes != null) {
            tlView.setFrameBorder(borderRes);
        }
        tlView.refresh();
        if (mSrcBitmaps != null && mtlManager != null) {
            if (tlView != null) {
                tlView.setRotationDegree(tlView.getRotaitonDegree());
            }
        }
        if (updateStickerBarFlag) {
            onStickerItemClicked();
            updateStickerBarFlag = false;
        }
        if (updatebgBarFlag) {
            onTemplateBgItemClicked();
            updatebgBarFlag = false;
        }
    }

    /**
     * Toggles the frame panel. A picked frame is kept in borderRes, which onResume reapplies and
     * changeScale resizes; a null pick is ignored. onFrameCleared only slides the panel down, and
     * borderRes stays.
     */
    public void onFrameItemClicked() {
        if (mViewTplFrame != null) {
            resetBottomBar();
        } else {
            resetBottomBar();
            isBottomOperationViewShow = true;
            mViewTplFrame = new ViewTemplateFrame(this, null, bottomBarAllHeight);
            RelativeLayout.LayoutParams plps = (RelativeLayout.LayoutParams) mViewTplFrame
                    .getLayoutParams();
            final int h = bottomBarAllHeight;
            if (plps == null) {
                plps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
            }
            mViewTplFrame.setLayoutParams(plps);
            ly_sub_function.addView(mViewTplFrame);
            mViewTplFrame
                    .setOnTemplateFrameSeletorListener(new ViewTemplateFrame.FrameSelectorListener() {
                        @Override
                        public void onFrameSelected(WBRes res) {
                            tlView.cancelSelection();
                            if (res != null) {
                                borderRes = (FrameBorderRes) res;
                                tlView.setFrameBorder(borderRes);
                                useFrameString = "FrameUse" + "_" + res.getName();
                            }
                        }

                        @Override
                        public void onFrameCleared() {
                            closeToolBarAnimation(ly_sub_function, h, TemplateCollageActivity.this);
                        }
                    });

            openToolBarAnimation(ly_sub_function, h);

        }
    }

    /**
     * Toggles the background panel. When no source bitmaps exist yet, they are loaded first and
     * the panel is built in the callback; otherwise it is built at once. Both paths seed it with
     * the first photo and the last picked position.
     */
    public void onTemplateBgItemClicked() {
        if (mViewbgBar != null) {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Background, false);
        } else {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Background, true);
            isBottomOperationViewShow = true;
            mViewbgBar = new CollageBackgroundView(this, null, bottomBarAllHeight);
            if (mSrcBitmaps == null || mSrcBitmaps.size() == 0) {
                CollageBitmapsLoader.loadBitmaps(this, uris, cropSize, new CollageBitmapsLoader.OnLoadListener() {
                    @Override
                    public void onLoadStart() {
                    }

                    @Override
                    public void onLoadFinish(List<Bitmap> bitmaps) {
                        mSrcBitmaps = bitmaps;
                        // An empty result still opens the panel, without a source bitmap.
                        if (mSrcBitmaps.size() > 0)
                            mViewbgBar.setSrcBitmap(mSrcBitmaps.get(0));
                        mViewbgBar.setPos(mCurBgPos);
                        final int height = bottomBarAllHeight;
                        ly_sub_function.addView(mViewbgBar);
                        mViewbgBar.setOnNewBgItemClickListener(new CollageBackgroundView.OnNewBgItemClickListener() {
                            @Override
                            public void onClose() {
                                closeToolBarAnimation(ly_sub_function, height, TemplateCollageActivity.this);
                            }

                            // Colour and gradient items set the background directly. An image item
                            // is copied into a new BgResource: the file name always, and the
                            // location and fit type only for the ASSERT/CACHE and TITLE/SCALE
                            // values, so others keep BgResource's defaults.
                            @Override
                            public void onBgItemClick(WBRes res, int position) {
                                if (res instanceof ColorRes) {
                                    ColorRes colorRes = (ColorRes) res;
                                    tlView.cancelSelection();
                                    tlView.setBackgroundColor(colorRes.getColorValue());
                                } else if (res instanceof GradientBgResource) {
                                    GradientBgResource gradientRes = (GradientBgResource) res;
                                    tlView.cancelSelection();
                                    tlView.setViewGradientBackground(gradientRes.getGradientDrawable());
                                } else if (res instanceof WBImageRes) {
                                    WBImageRes imageRes = (WBImageRes) res;
                                    WBImageRes bgRes = new BgResource();
                                    bgRes.setContext(TemplateCollageActivity.this);
                                    bgRes.setImageFileName(imageRes.getImageFileName());
                                    if (imageRes.getImageLocationType() == WBRes.LocationType.ASSERT) {
                                        bgRes.setImageLocationType(WBRes.LocationType.ASSERT);
                                    } else if (imageRes.getImageLocationType() == WBRes.LocationType.CACHE) {
                                        bgRes.setImageLocationType(WBRes.LocationType.CACHE);
                                    }
                                    if (imageRes.getFitType() == WBImageRes.FitType.TITLE) {
                                        bgRes.setFitType(WBImageRes.FitType.TITLE);
                                    } else if (imageRes.getFitType() == WBImageRes.FitType.SCALE) {
                                        bgRes.setFitType(WBImageRes.FitType.SCALE);
                                    }
                                    tlView.setBackground(1, bgRes);
                                }
                                mCurBgPos = position;
                            }
                        });
                        openToolBarAnimation(ly_sub_function, height);
                    }

                    @Override
                    public void onLoadFail() {
                        dismissProcessDialog();
                    }
                });
            } else {
                mViewbgBar.setSrcBitmap(mSrcBitmaps.get(0));
                mViewbgBar.setPos(mCurBgPos);
                final int height = bottomBarAllHeight;
                ly_sub_function.addView(mViewbgBar);
                mViewbgBar.setOnNewBgItemClickListener(new CollageBackgroundView.OnNewBgItemClickListener() {
                    @Override
                    public void onClose() {
                        closeToolBarAnimation(ly_sub_function, height, TemplateCollageActivity.this);
                    }

                    @Override
                    public void onBgItemClick(WBRes res, int position) {
                        if (res instanceof ColorRes) {
                            ColorRes colorRes = (ColorRes) res;
                            tlView.cancelSelection();
                            tlView.setBackgroundColor(colorRes.getColorValue());
                        } else if (res instanceof GradientBgResource) {
                            GradientBgResource gradientRes = (GradientBgResource) res;
                            tlView.cancelSelection();
                            tlView.setViewGradientBackground(gradientRes.getGradientDrawable());
                        } else if (res instanceof WBImageRes) {
                            WBImageRes imageRes = (WBImageRes) res;
                            WBImageRes bgRes = new BgResource();
                            bgRes.setContext(TemplateCollageActivity.this);
                            bgRes.setImageFileName(imageRes.getImageFileName());
                            if (imageRes.getImageLocationType() == WBRes.LocationType.ASSERT) {
                                bgRes.setImageLocationType(WBRes.LocationType.ASSERT);
                            } else if (imageRes.getImageLocationType() == WBRes.LocationType.CACHE) {
                                bgRes.setImageLocationType(WBRes.LocationType.CACHE);
                            }
                            if (imageRes.getFitType() == WBImageRes.FitType.TITLE) {
                                bgRes.setFitType(WBImageRes.FitType.TITLE);
                            } else if (imageRes.getFitType() == WBImageRes.FitType.SCALE) {
                                bgRes.setFitType(WBImageRes.FitType.SCALE);
                            }
                            tlView.setBackground(1, bgRes);
                        }
                        mCurBgPos = position;
                    }
                });
                openToolBarAnimation(ly_sub_function, height);
            }
        }
    }

    /**
     * Frees the bitmaps in the order view, share output, sources, filter preview and blur source,
     * then resets the panels before the framework teardown. The isRecycled checks pass over a
     * bitmap held in both tlView.bitmaps and mSrcBitmaps the second time round.
     */
    @Override
    protected void onDestroy() {

        if (tlView != null) {
            tlView.release();
            tlView.clearImages();

            if (tlView.bitmaps != null) {
                for (int i = 0; i < tlView.bitmaps.size(); i++) {
                    Bitmap tmpbitmap = tlView.bitmaps.get(i);
                    if (tmpbitmap != null) {
                        if (!tmpbitmap.isRecycled())
                            tmpbitmap.recycle();
                        tmpbitmap = null;
                    }
                }
            }

        }
        if (shareBitmap != null) {
            if (!shareBitmap.isRecycled())
                shareBitmap.recycle();
            shareBitmap = null;
        }

        if (mSrcBitmaps != null) {
            for (int i = 0; i < mSrcBitmaps.size(); i++) {
                if (mSrcBitmaps.get(i) != null && !mSrcBitmaps.get(i).isRecycled()) {
                    mSrcBitmaps.get(i).recycle();
                }
            }
            mSrcBitmaps.clear();
            mSrcBitmaps = null;
        }
        if (mFilterShowBitmap != null && !mFilterShowBitmap.isRecycled()) {
            mFilterShowBitmap.recycle();
        }
        mFilterShowBitmap = null;
        if (blur_bg_bmp != null && !blur_bg_bmp.isRecycled()) {
            blur_bg_bmp.recycle();
            blur_bg_bmp = null;
        }
        resetBottomBar();
        super.onDestroy();
    }

    /**
     * Picks the size the loader crops each photo to: smaller as the count grows, and smaller again
     * on low-memory devices. Example: 3 photos give 700, or 500 when memory is low; any count
     * outside 1–9 gives 612 either way.
     */
    public int getCollageCropSize(int cropSize, int count) {
        int collageCropSize;

        switch (count) {
            case 1:
                collageCropSize = !DeviceMemory.lowMemory ? 960 : 800;
                break;
            case 3:
                collageCropSize = !DeviceMemory.lowMemory ? 700 : 500;
                break;
            case 2:
                collageCropSize = DeviceMemory.lowMemory ? 600 : 800;
                break;
            case 5:
                collageCropSize = !DeviceMemory.lowMemory ? 520 : 340;
                break;
            case 4:
                collageCropSize = DeviceMemory.lowMemory ? 400 : 600;
                break;
            case 6:
                collageCropSize = !DeviceMemory.lowMemory ? 460 : 300;
                break;
            case 7:
                collageCropSize = !DeviceMemory.lowMemory ? 450 : 300;
                break;
            case 8:
                collageCropSize = !DeviceMemory.lowMemory ? 430 : 280;
                break;
            case 9:
                collageCropSize = DeviceMemory.lowMemory ? 260 : 400;
                break;
            default:
                collageCropSize = 612;
                break;
        }
        return collageCropSize;
    }

    /**
     * Fills the view in one of two ways. Without the asset template it uses the manager's first
     * template and the loaded photos, and does nothing if that template is null. With it, the
     * first photo is repeated once per cell: a 4-cell template gets the same bitmap 4 times.
     */
    private void withTemplateAndCollage() {
        if (puzzleRes == null) {
            if (mtlManager == null)
                mtlManager = new TemplateManager(this, mSrcBitmaps.size());
            mTlRes = mtlManager.getTemplateRes(0);
            if (mTlRes == null) {
                Map<String, String> map = new HashMap<>();
                map.put("TemplateResIsNull", "TemplateResIsNull" + "_" + mSrcBitmaps.size());
            }
            if (mTlRes != null && mSrcBitmaps.size() > 0) {
                tlView.imageCount = mSrcBitmaps.size();
                tlView.setCollageStyle(mTlRes, containerHeight, containerWidth);

                tlView.setBitmapList(mSrcBitmaps);
                tlView.setCollageImages(mSrcBitmaps, true);
            }
        } else {
            tlView.imageCount = puzzleRes.getImageCount();
            List<Bitmap> bmps = new ArrayList<Bitmap>();
            for (int i = 0; i < tlView.imageCount; i++) {
                bmps.add(mSrcBitmaps.get(0));
            }
            tlView.setCollageStyle(puzzleRes, containerHeight, containerWidth);

            tlView.setBitmapList(bmps);
            tlView.setCollageImages(bmps, true);
        }

    }

    /**
     * Draws the text layer, stretched to the output size, onto the given bitmap in place and
     * recycles the text bitmap. Canvas needs a mutable bitmap, so the render passed in must be
     * mutable.
     */
    protected Bitmap addStickerBitmap(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        Bitmap text_bmp = mEditTextUtil.getResultBitmap();
        if (text_bmp != null) {
            canvas.drawBitmap(
                    text_bmp,
                    new Rect(0, 0, text_bmp.getWidth(), text_bmp
                            .getHeight()),
                    new RectF(0, 0, bitmap.getWidth(), bitmap
                            .getHeight()), null);
            if (!text_bmp.isRecycled()) {
                text_bmp.recycle();
            }
        }
        return bitmap;
    }

    /**
     * Adds the template list to ly_common_bar rather than ly_sub_function, so resets only toggle
     * its visibility and it stays for the life of the screen. Picks arrive through
     * onTemplateChanged.
     */
    public void onTemplateItemClicked() {
        resetBottomBar();
        isBottomOperationViewShow = true;
        viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Template, true);
        templateHorizonListView = new ViewTemplateHorizonList(this, null);
        RelativeLayout.LayoutParams plps = (RelativeLayout.LayoutParams) templateHorizonListView
                .getLayoutParams();
        int height = toolbarHeight;
        if (plps == null) {
            plps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        }
        templateHorizonListView.setLayoutParams(plps);
        ly_common_bar.addView(templateHorizonListView);
        templateHorizonListView.setHeight(toolbarHeight);
        templateHorizonListView.setManager(mtlManager);

        templateHorizonListView.setOnTemplateChangedListener(this);
    }

    /**
     * Shifts the seekbar area 105 dp up and the banner 50 dp down, then shows the banner.
     */
    protected void resizeToTopAd() {
        View seekBarLayout = findViewById(R.id.seekbarlayout);
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) seekBarLayout
                .getLayoutParams();
        if (layoutparams != null) {
            layoutparams.bottomMargin = ScreenInfoUtil.dip2px(this, 105);
        }
        seekBarLayout.setLayoutParams(layoutparams);

        View ad = findViewById(R.id.ad_banner);
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) ad
                .getLayoutParams();

        if (lps != null) {
            lps.topMargin = ScreenInfoUtil.dip2px(this, 50f);
        }
        ad.setVisibility(View.VISIBLE);
    }

    protected void withoutAdView() {
        findViewById(R.id.ad_banner).setVisibility(View.GONE);
    }

    /**
     * filteredBmp and filteredView are written by the filter callback and read by mUpdateResults,
     * which mHandler runs on the thread that built the activity.
     */
    private Bitmap filteredBmp = null;
    /*-----------------------------------------------------update result------------------------------------------------------*/
    final Handler mHandler = new Handler();
    // Create runnable for posting
    final Runnable mUpdateResults = new Runnable() {
        @Override
        public void run() {
            if (filteredBmp != null && !filteredBmp.isRecycled()) {
                try {
                    tlView.setViewBitmapWithKeepStat(filteredView, filteredBmp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };
    private LibMaskImageViewTouch filteredView;
    boolean sharing = false;

    /**
     * Opens the photo edit bar only when none exists. Mode 1 is set before ly_sub_function slides
     * down, so the reset at the end of that slide keeps the new edit bar.
     */
    private void addPhotoEditBar() {
        if (templateViewEditBar == null) {
            photoEditMode = 1;
            closeToolBarAnimation(ly_sub_function, bottomBarAllHeight, this);
            templateViewEditBar = new TemplateViewEditBar(this);
            templateViewEditBar.setTemplateView(tlView);
            templateViewEditBar.setOnPhotoEditBarListener(new TemplateViewEditBar.PhotoEditBarListener() {
                // clearItemRectangle is set before the slide starts. photoEditMode drops to 0
                // before the slide ends, so the reset removes the edit bar but keeps the cell's
                // rectangle.
                @Override
                public void onClose() {
                    clearItemRectangle = false;
                    closeToolBarAnimation(ly_photoeditor, bottomBarAllHeight, TemplateCollageActivity.this);
                    photoEditMode = 0;
                }

                @Override
                public void onFilter() {
                    // The filter bar opens first, while the mode is still 1, so the reset inside
                    // it keeps the edit bar. Mode 2 is set afterwards. When the edit bar's close
                    // animation ends, the reset then removes the edit bar but keeps the filter bar,
                    // ly_sub_function's children and the selected cell, which the filter applies to.
                    onFilterItemClicked(true);
                    photoEditMode = 2;
                    clearItemRectangle = false;
                    closeToolBarAnimation(ly_photoeditor, bottomBarAllHeight, TemplateCollageActivity.this);
                }
            });
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomBarAllHeight);
            ly_photoeditor.addView(templateViewEditBar, layoutParams);
            openToolBarAnimation(ly_photoeditor, bottomBarAllHeight);
        }
    }

    private int cropSize;
    private ViewScaleBottomBar scaleBottomBar;

    /**
     * Toggles the scale panel, opened at the current ratio. Each pick calls changeScale and
     * updates the panel's display.
     */
    protected void onScaleItemClicked() {
        if (scaleBottomBar != null) {
            resetBottomBar();
        } else {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Scale, true);
            scaleBottomBar = new ViewScaleBottomBar(this);
            scaleBottomBar.setScale(screenscale);
            scaleBottomBar.setOnScaleChangeListener(new ViewScaleBottomBar.ScaleChangeListener() {
                @Override
                public void onScaleSelected(float scale) {
                    changeScale(scale);
                    scaleBottomBar.setScale(scale);
                }

                @Override
                public void onClose() {
                    closeToolBarAnimation(ly_sub_function, bottomBarAllHeight, TemplateCollageActivity.this);
                }
            });
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scaleBottomBar.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomBarAllHeight);
            }
            scaleBottomBar.setLayoutParams(layoutParams);
            ly_sub_function.addView(scaleBottomBar);

            openToolBarAnimation(ly_sub_function, bottomBarAllHeight);
        }
    }

    private int numerator = 0;
    private int denominator = 1;

    /**
     * Maps a 0–100 progress to a displayed value and stores a ratio in numerator and denominator.
     * Examples: 35 gives 36 and 1/1; 60 gives 63 and 4/3; 3 keeps the default value 5 with 5/8; 95
     * or more, or a negative value, gives 100 and 16/9.
     */
    public int getScaleText(int progress) {
        int value = 5;
        if (progress >= 0 && progress < 2) {
            value = 0;
            numerator = 9;
            denominator = 16;
        } else if (progress >= 2 && progress < 7) {
            numerator = 5;
            denominator = 8;
        } else if (progress >= 7 && progress < 12) {
            value = 10;
            numerator = 11;
            denominator = 16;
        } else if (progress >= 12 && progress < 18) {
            value = 15;
            numerator = 3;
            denominator = 4;
        } else if (progress >= 18 && progress < 23) {
            value = 20;
            numerator = 13;
            denominator = 16;
        } else if (progress >= 23 && progress < 28) {
            value = 25;
            numerator = 7;
            denominator = 8;
        } else if (progress >= 28 && progress < 33) {
            value = 30;
            numerator = 15;
            denominator = 16;
        } else if (progress >= 33 && progress < 40) {
            value = 36;
            numerator = 1;
            denominator = 1;
        } else if (progress >= 40 && progress < 49) {
            value = 45;
            numerator = 10;
            denominator = 9;
        } else if (progress >= 49 && progress < 58) {
            value = 54;
            numerator = 11;
            denominator = 9;
        } else if (progress >= 58 && progress < 68) {
            value = 63;
            numerator = 4;
            denominator = 3;
        } else if (progress >= 68 && progress < 77) {
            value = 72;
            numerator = 13;
            denominator = 9;
        } else if (progress >= 77 && progress < 86) {
            value = 81;
            numerator = 14;
            denominator = 9;
        } else if (progress >= 86 && progress < 95) {
            value = 90;
            numerator = 5;
            denominator = 3;
        } else {
            value = 100;
            numerator = 16;
            denominator = 9;
        }
        return value;
    }

    public enum EnumAd {
        TopAD, BottomAD, NoAD
    }

    /**
     * Hook returning NoAD. It picks the layout branches in initView, initGlobalScreenData,
     * onCreate and fitforPad.
     */
    public EnumAd getAdSetting() {
        return EnumAd.NoAD;
    }

    /**
     * Back first goes to mViewOnKeyDownAction. If there is none, or it returns false, an open
     * panel is reset; with no panel open, onBackImpl runs. The method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mViewOnKeyDownAction == null || !mViewOnKeyDownAction.onKey(keyCode, event)) {
                if (isBottomOperationViewShow) {
                    resetBottomBar();
                } else {
                    onBackImpl();
                }
            }
        }

        return false;
    }

    /**
     * Set by onLabelItemClicked and cleared by every reset, so only the text editor ever receives
     * back presses through it.
     */
    CollageKeyListener mViewOnKeyDownAction;


    /**
     * Empty hook for the bottom bar's recommend item.
     */
    protected void onRecommendItemClicked() {

    }


}

/*
 * Hosts the square photo editor. It reads an image URI from the "uri" intent extra, crops the
 * image to a bitmap on resume, and passes it to the BestSizeView mainView, which draws the picture
 * over a chosen background. The tool buttons open filter, frame, light-leak, edit, sticker and
 * text-tag bars and background adjust panels inside the shared vw_tool container.
 * resetBarViewStats clears that container before most of these open, so normally only one panel is
 * up at a time. OK asks mainView for the result bitmap, caches it in the application and opens
 * ShareActivity. Banner and interstitial ads are loaded around the back and save paths.
 */
package meltavik.best.snapphotocollage.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.activity.part.BestBackgroundBarView;
import meltavik.best.snapphotocollage.activity.part.BestBlurAdjustView;
import meltavik.best.snapphotocollage.activity.part.BestBorderBarView;
import meltavik.best.snapphotocollage.activity.part.BestDoubleBlurAdjustView;
import meltavik.best.snapphotocollage.activity.part.BestEditBarView;
import meltavik.best.snapphotocollage.activity.part.BestFilterBarView;
import meltavik.best.snapphotocollage.activity.part.BestLeakBarView;
import meltavik.best.snapphotocollage.activity.part.BestMosaicAdjustView;
import meltavik.best.snapphotocollage.activity.part.BestTagBarView;
import meltavik.best.snapphotocollage.ad.AdConfig;
import meltavik.best.snapphotocollage.ad.AppLauncher;
import meltavik.best.snapphotocollage.application.DeviceImageSizes;
import meltavik.best.snapphotocollage.application.PageConfigStore;
import meltavik.best.snapphotocollage.application.SnapPhotoCollageApplication;
import com.miribex.libcollage.resource.background.GradientRes;
import org.cyvirix.photoeditor.resource.BorderItem;
import meltavik.best.snapphotocollage.view.BestDragSnapView;
import meltavik.best.snapphotocollage.view.BestSizeView;

import com.miribex.libsticker.sticker.StickerNewBarView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyvirix.instatextview.textview.InstaTextInitializer;
import org.cyvirix.lib.activity.ProcessDialogFragment;
import org.cyvirix.lib.bitmap.AsyncBitmapCropper;
import org.cyvirix.lib.bitmap.BitmapAssetLoader;
import org.cyvirix.lib.bitmap.BitmapScaler;
import org.cyvirix.lib.bitmap.OnBitmapCropListener;
import org.cyvirix.lib.filter.cpu.normal.FastBlurFilter;
import org.cyvirix.lib.filter.listener.OnFilterFinishedListener;
import org.cyvirix.lib.resource.WBColorRes;
import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.util.ScreenInfoUtil;
import org.cyvirix.lib.util.SharedPreferencesUtil;

/**
 * Square image activity.
 */
public class SquareActivity extends BestFullSizeScreenActivity implements BestDragSnapView.OnSnapListener, BestSizeView.OnResultBitmapListener {

	public static final int FOCUS_REQUEST_CODE = 1;
	/**
	 * Side of the square image container in pixels. initGlobalScreenData sets it and beginCropPic
	 * uses it as the lowest crop width. Being static, it is shared by every instance of the
	 * activity.
	 */
	public static int containerWidth = 0;
	public static final String cacheName = "squarepic_ori_img.jpg";
	String oriImageUriString;
	private LinearLayout adBanner;
	private AdView bannerAdmob;
	private InterstitialAd backAdmobAd;
	private InterstitialAd savePopAdmob;
	private InterstitialAd adxbackInterstitialAd;
	Bitmap oriBitmap;
	Uri imageUri;
	boolean isCommonSelect = true, isEditSelect = false;
	/**
	 * Set only after a crop succeeds, so the beginCropPic call made on every onResume crops just
	 * once per activity.
	 */
	private boolean isCropedImage = false;
	private FrameLayout ly_common_bar;
	FrameLayout vw_tool;
	BestBackgroundBarView commonBar;
	BestFilterBarView filterBar;
	BestBorderBarView frameBar;
	/**
	 * The last chosen frame, leak and filter positions are passed to each new bar's constructor,
	 * so a reopened bar starts from the previous choice.
	 */
	private int mCurrentFramePos = 0;
	private int mCurrentLeakPos = 0;
	private int mCurrentFilterPos = 0;
	BestEditBarView mEditBar;
	StickerNewBarView mStickerView;
	private boolean isBottomShow = false;
	/**
	 * Blur strength in percent; it is divided by 100 before use, so the default 25 gives 0.25.
	 */
	private int blurProgress = 25;
	/**
	 * The mosaic block size is derived as (progress + 1) * 2, so the default 5 gives 12-pixel
	 * blocks.
	 */
	private int mosaicProgress = 5;
	/**
	 * Same percent scale as blurProgress, but for the double-blur background; 25 gives 0.25.
	 */
	private int doubleBlurProgress = 25;
	BestTagBarView tagNewBar;
	private int edittext_top_margin = 0;
	LinearLayout linear_layout;
	View v_back, v_ok, v_filter, v_sticker, v_frame, v_tag, v_edit, v_leak, v_recommend;
	View img_toolBarClose;
	BestBlurAdjustView blurAdjustView;
	private BestKeyboardLayout root_tag_text;
	private InputMethodManager imm;
	private boolean isTagBarShown = false;
	private FrameLayout root;
	/**
	 * The modeID last picked in the background bar. It starts at 3, matching the blur that
	 * cropFinished applies, so the first tap on blur opens its adjust panel instead of only
	 * reapplying the blur.
	 */
	private int backgroundMode = 3;
	BestSizeView mainView;
	/**
	 * Height in pixels of the toolbar plus 50dp, set in initGlobalScreenData. It is passed to
	 * every bottom bar and to the slide-in animation.
	 */
	private int bottomBarAllHeight;
	private int toolbarHeight;
	/**
	 * The one progress dialog fragment used by showProcessDialog, showProcessDialog1 and
	 * dismissProcessDialog; each show replaces any current instance.
	 */
	private ProcessDialogFragment dlg;

	ImageView snapImageView;
	Bitmap snapBitmap = null;
	/**
	 * Running product of every zoom step applied from the edit bar, so a zoom-in can undo a
	 * zoom-out exactly and the reverse.
	 */
	private float currentScale = 1;
	private Handler handler = new Handler();

	BestMosaicAdjustView mosaicAdjustView;
	BestDoubleBlurAdjustView doubleBlurAdjustView;

	BestLeakBarView leakBar;
	boolean mLeakBarToBgMode = false;
	int mLeakAlphaValue = 0;
	/**
	 * Remembered between leak bars and handed to each new BestLeakBarView through setHueProgress.
	 */
	int mLeakHueValue = 0;

	BestDragSnapView dragSnapView;
	EditText editTagText;

	/**
	 * Lower bound that makeMosaic clamps smaller block widths to.
	 */
	public int min_mosaic_block_size = 2;

	/**
	 * Allows just one switch to the other back interstitial unit when a load fails, so two failing
	 * units cannot keep starting each other.
	 */
	public boolean isFirstAnotherAd = true;

	/**
	 * Works as a toggle. If the filter bar already exists, the tap only closes every bar.
	 * Otherwise it clears the other bars first and then builds a fresh filter bar.
	 */
	private void filterBtnClick() {
		if (filterBar != null) {
			resetBarViewStats();
		} else {
			resetBarViewStats();
			isBottomShow = true;
			filterBar = new BestFilterBarView(SquareActivity.this, mCurrentFilterPos, bottomBarAllHeight);
			filterBar.setOnFilterBarViewListener(new BestFilterBarView.OnFilterBarViewListener() {

				@Override
				public void onFilterSelected(WBRes filterRes, int pos) {
					// The dialog stays up until mainView reports through postFinished that the
					// filter has been applied.
					showProcessDialog();
					mCurrentFilterPos = pos;
					mainView.setFilter(filterRes, new OnFilterFinishedListener() {

						@Override
						public void postFinished() {
							dismissProcessDialog();
						}
					});
				}

				@Override
				public void onCloseClicked() {
					// The close button removes and releases only this bar; vw_tool stays visible,
					// unlike the frame and edit bars, which hide it on close.
					if (filterBar != null) {
						setCommonBarViewVisable();
						vw_tool.removeView(filterBar);
						filterBar.release();
						filterBar = null;
					}
				}
			});
			// A newly built view usually has no layout params yet, so full-width, wrap-content
			// params are made here.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) filterBar.getLayoutParams();
			if (params == null) {
				params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			}
			params.gravity = Gravity.CENTER;
			int index = vw_tool.indexOfChild(filterBar);
			vw_tool.setVisibility(View.VISIBLE);
			// Adds the bar only if vw_tool does not already hold it, so the same child is never
			// added twice.
			if (index < 0) {
				vw_tool.addView(filterBar, params);
			}
			filterBar.startAnimation(getPopupTranslateAnimation(bottomBarAllHeight));
		}
	}

	/**
	 * Converts height with dip2px and slides the view up from that many pixels below its final
	 * place to its resting spot over 400 ms.
	 */
	private TranslateAnimation getPopupTranslateAnimation(int height) {
		int bottom = ScreenInfoUtil.dip2px(this, height);
		TranslateAnimation animation = new TranslateAnimation(0, 0, bottom, 0);
		animation.setDuration(400);
		return animation;
	}

	/**
	 * Loads the first back interstitial unit. Closing the ad ends the activity, which completes
	 * the back action that onBackIml began.
	 */
	private void initAdmobBackInterstitialAd() {
		backAdmobAd = new InterstitialAd(this);
		backAdmobAd.setAdUnitId(AdConfig.shareAdUnitId);
		backAdmobAd.loadAd(new AdRequest.Builder().build());
		backAdmobAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				if (!isFinishing()) {
					finish();
				}
			}

			;

			// On a failed load, tries the other unit once; the cleared flag stops the other unit's
			// failure handler from coming back here.
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				if (isFirstAnotherAd) {
					isFirstAnotherAd = false;
					initAdxBackInterstitialAd();
				}
			}

			;

			public void onAdLoaded() {
				super.onAdLoaded();
			}

			;

			public void onAdOpened() {
				super.onAdOpened();
			};
		});
	}

	/**
	 * Mirror of initAdmobBackInterstitialAd for the second unit. It has the same finish on close
	 * and the same single fallback, this time to the first unit.
	 */
	private void initAdxBackInterstitialAd() {
		adxbackInterstitialAd = new InterstitialAd(this);
		adxbackInterstitialAd.setAdUnitId(AdConfig.mopubInterstitialAdUnitId);
		adxbackInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				super.onAdClosed();
				if (!isFinishing()) {
					finish();
				}
			};

			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				if (isFirstAnotherAd) {
					isFirstAnotherAd = false;
					initAdmobBackInterstitialAd();
				}
			};

			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			};

			public void onAdLoaded() {
				super.onAdLoaded();
			};

			public void onAdOpened() {
				super.onAdOpened();
			};
		});
		adxbackInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * The order of the init calls matters. initGlobalScreenData sets edittext_top_margin, which
	 * initKeyListener reads, and withoutAdView then changes the top margins of the same containers
	 * that initGlobalScreenData sized.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_square);

		InstaTextInitializer.init(this);
		String uriStr = getIntent().getStringExtra("uri");
		// Without the extra, the activity shows a toast and calls finish, but onCreate still runs
		// the rest of its setup.
		if (uriStr != null) {
			imageUri = Uri.parse(uriStr);
		} else {
			Toast.makeText(this, "load image failed", Toast.LENGTH_LONG).show();
			finish();
		}
		initBarView();
		initBtnView();
		initGlobalScreenData();
		initKeyListener();
		withoutAdView();
		initBannerAdmob();
		initSavePopAdmob();
		initBackPopAd();

	}

	/**
	 * Connects the drag-snap view and the tag EditText. The Done action and the back key both end
	 * tag editing the same way: close the tag bar, commit the text, clear the bars.
	 */
	private void initKeyListener() {
		dragSnapView = (BestDragSnapView) findViewById(R.id.drag_snap_view);
		dragSnapView.setOnSnapListener(this);
		editTagText = (EditText) findViewById(R.id.edit_tag_text);
		editTagText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (tagNewBar != null) {
						tagNewBar.close();
					}
					doneEditText();
					resetBarViewStats();
				}
				// Returns true for every editor action, so the field consumes even actions other
				// than Done.
				return true;
			}
		});
		editTagText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (tagNewBar != null) {
						tagNewBar.close();
					}
					doneEditText();
					resetBarViewStats();
					// Consuming back here stops onKeyDown from also treating it as a back press
					// for the activity.
					return true;
				}
				return false;
			}
		});
		imm = (InputMethodManager) editTagText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		root_tag_text = (BestKeyboardLayout) findViewById(R.id.root_tag_text);
		// Passes keyboard show and hide size changes to the open tag bar so it can move with the
		// keyboard.
		root_tag_text.setOnSizeChangedListener(new BestKeyboardLayout.OnSizeChangedListener() {
			@Override
			public void onSizeChanged(boolean isShow, int w, int h, int oldh) {
				if (tagNewBar != null) {
					tagNewBar.onKeyboardSizeChanged(w, h, oldh);
				}
			}
		});
		editTagText.setGravity(Gravity.CENTER);
		// The cast assumes the EditText sits in a RelativeLayout; the top margin comes from
		// initGlobalScreenData.
		RelativeLayout.LayoutParams params = (LayoutParams) editTagText.getLayoutParams();
		params.topMargin = edittext_top_margin;
		editTagText.setLayoutParams(params);
	}

	/**
	 * The banner view is put into the adBanner holder, which becomes visible, only once an ad has
	 * loaded.
	 */
	void initBannerAdmob() {
		bannerAdmob = new AdView(SquareActivity.this);
		bannerAdmob.setAdUnitId(AdConfig.giftAdUnitId);
		bannerAdmob.setAdSize(AdSize.BANNER);
		bannerAdmob.loadAd(new AdRequest.Builder().build());
		bannerAdmob.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adBanner.setVisibility(View.VISIBLE);
				adBanner.removeAllViews();
				adBanner.addView(bannerAdmob);
			}
		});
	}

	/**
	 * Save-time interstitial. Closing it opens ShareActivity, which takes the place of the direct
	 * launch in getResultBitmapSuccess.
	 */
	void initSavePopAdmob() {
		savePopAdmob = new InterstitialAd(this);
		savePopAdmob.setAdUnitId(AdConfig.saveAdUnitId);
		savePopAdmob.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				Intent intent = new Intent(SquareActivity.this, ShareActivity.class);
				startActivity(intent);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
		savePopAdmob.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Back ads load only when AdConfig allows them. A config value of "2" chooses the second unit;
	 * "1" and any other value choose the first.
	 */
	void initBackPopAd() {
		if (AdConfig.canShowBackAd(this)) {
			String fb_admob = PageConfigStore.getInstance().getFbAdmob(this);
			if (fb_admob.equals("1")) {
				initAdmobBackInterstitialAd();
			} else if (fb_admob.equals("2")) {
				initAdxBackInterstitialAd();
			} else {
				initAdmobBackInterstitialAd();
			}
		}
	}

	// 没有广告时
	protected void withoutAdView() {
		// Hides the banner row and moves the image container and the drag-snap container down by
		// the same amount. Example: a screen 1920 px tall and 1080 px wide at density 3 gives
		// space = (1920 - 600 - 1080) / 2 = 120, so the top margin is 150 + 120 = 270 px.
		LinearLayout ad_banner = (LinearLayout) findViewById(R.id.ad_banner);
		ad_banner.setVisibility(View.GONE);
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.img_container);
		LayoutParams layoutParams = (LayoutParams) relativeLayout.getLayoutParams();
		int screenHight = ScreenInfoUtil.screenHeight(this);
		int space = (screenHight - ScreenInfoUtil.dip2px(this, 200f) - ScreenInfoUtil.screenWidth(this)) / 2;
		layoutParams.topMargin = ScreenInfoUtil.dip2px(this, 50f) + space;
		relativeLayout.setLayoutParams(layoutParams);

		RelativeLayout snap_relativeLayout = (RelativeLayout) findViewById(R.id.img_container_dragsnapview);
		LayoutParams snap_layoutParams = (LayoutParams) snap_relativeLayout.getLayoutParams();
		int snap_screenHight = ScreenInfoUtil.screenHeight(this);
		space = (snap_screenHight - ScreenInfoUtil.dip2px(this, 200f) - ScreenInfoUtil.screenWidth(this)) / 2;
		snap_layoutParams.topMargin = space + ScreenInfoUtil.dip2px(this, 50f);
		snap_relativeLayout.setLayoutParams(snap_layoutParams);

	}

	/**
	 * Looks up the main views, registers this activity for result bitmaps, and sizes the tool
	 * button row.
	 */
	public void initBarView() {
		adBanner = (LinearLayout) findViewById(R.id.ad_banner);
		vw_tool = (FrameLayout) findViewById(R.id.vw_tool);
		root = (FrameLayout) findViewById(R.id.root);
		mainView = (BestSizeView) findViewById(R.id.imgMain);
		mainView.setOnGetResultBitmapListener(this);
		snapImageView = (ImageView) findViewById(R.id.img_snap_prompt);
		ly_common_bar = (FrameLayout) findViewById(R.id.ly_common_bar);
		linear_layout = (LinearLayout) findViewById(R.id.linear_layout);
		v_recommend = findViewById(R.id.v_recommend);
		v_recommend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs a "recommend" analytics event before AppLauncher opens the promoted app.
				Map<String, String> map = new HashMap<String, String>();
				map.put("recommend", "makeup");
				MobclickAgent.onEventValue(SquareActivity.this, "recommend", map, 1);
				AppLauncher.openSnappyCameraApp(SquareActivity.this);
			}
		});
		v_recommend.setVisibility(View.GONE);
		// screenWidth is in dp and is compared with a dp threshold: 390, or 455 when the promo
		// button is shown. Above the threshold the row takes the screen width in pixels; otherwise
		// it is held at the threshold converted to pixels. For example, 360dp with promo gives a
		// 455dp row.
		int screenWidth = ScreenInfoUtil.screenWidthDp(this);
		int minWidth = 390;
		if (AppLauncher.isPromoEnabled(this)) {
			minWidth = 455;
			v_recommend.setVisibility(View.VISIBLE);
		}
		if (screenWidth > minWidth) {
			linear_layout.setMinimumWidth(ScreenInfoUtil.screenWidth(this));
		} else {
			linear_layout.setMinimumWidth(ScreenInfoUtil.dip2px(this, minWidth));
		}
	}

	public void initBtnView() {
		v_back = findViewById(R.id.vBack);
		v_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toolbar back button takes the same path as the hardware back key when no bar
				// is open.
				onBackIml();
			}
		});

		v_ok = findViewById(R.id.vOk);
		v_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed in getResultBitmapSuccess once mainView delivers the
				// rendered bitmap at the "high" size, with dragSnapView's text tags included.
				showProcessDialog();
				mainView.requestResultBitmap(DeviceImageSizes.getMaxImageSize("high"), dragSnapView);
			}
		});

		v_filter = findViewById(R.id.v_filter);
		v_filter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				filterBtnClick();
			}
		});

		v_sticker = findViewById(R.id.v_sticker);
		v_sticker.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				stickerBtnClick();
			}
		});

		v_frame = findViewById(R.id.v_frame);
		v_frame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				frameBtnClick();
			}
		});

		v_edit = findViewById(R.id.v_edit);
		v_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editBtnClick();
			}
		});

		v_tag = findViewById(R.id.v_tag);
		v_tag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tagBtnClick(false);
			}
		});

		v_leak = findViewById(R.id.v_lightleak);
		v_leak.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				leakBtnClick();
			}
		});
	}

	/**
	 * Unlike the filter and frame buttons, this is no toggle: every tap clears all bars and builds
	 * a new leak bar with the remembered position and hue.
	 */
	public void leakBtnClick() {
		resetBarViewStats();
		isBottomShow = true;
		leakBar = new BestLeakBarView(SquareActivity.this, mCurrentLeakPos, bottomBarAllHeight);
		leakBar.setHueProgress(mLeakHueValue);
		leakBar.setOnLeakChangeListener(new BestLeakBarView.OnLeakChangeListener() {

			@Override
			public void onLeakSelected(WBImageRes leakRes, int pos) {
				// Both the position and the hue are stored so the next leak bar opens where this
				// one stopped.
				mCurrentLeakPos = pos;
				mainView.setLightBitmap(leakRes);
			}

			@Override
			public void onHueChanged(int pos, int hue) {
				mainView.setLightHue(hue);
				mLeakHueValue = hue;
			}

			@Override
			public void onCloseClicked() {
				if (leakBar != null) {
					vw_tool.removeView(leakBar);
					leakBar.release();
					setCommonBarViewVisable();
					leakBar = null;
				}
			}
		});

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) leakBar.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		// Gravity is TOP here where the other panels use CENTER.
		params.gravity = Gravity.TOP;
		leakBar.setVisibility(View.VISIBLE);
		int index = vw_tool.indexOfChild(leakBar);
		vw_tool.setVisibility(View.VISIBLE);
		// The slide-in runs only when the bar is newly added.
		if (index < 0) {
			vw_tool.addView(leakBar, params);
			leakBar.startAnimation(getPopupTranslateAnimation(bottomBarAllHeight));
		}
	}

	/**
	 * Toggle. A second tap clears all bars; the first tap adds the edit bar without calling
	 * resetBarViewStats, so any other open bar stays in vw_tool with it.
	 */
	public void editBtnClick() {
		if (mEditBar != null) {
			resetBarViewStats();
		} else {
			isBottomShow = true;
			mEditBar = new BestEditBarView(SquareActivity.this, bottomBarAllHeight);
			mEditBar.setOnSizeEditBarViewListener(new BestEditBarView.OnSizeEditBarViewListener() {

				@Override
				public void onCloseClicked() {
					if (mEditBar != null) {
						vw_tool.removeView(mEditBar);
					}
					mEditBar = null;
					setCommonBarViewVisable();
					vw_tool.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onEditOperation(int editmode) {
					// Modes 1 to 4 go straight to mainView: 1 resets, 2 rotates by 90, 3 and 4
					// call mirror with 180 and 0. Modes 5 and 6 zoom in small steps.
					switch (editmode) {
					case 1:
						mainView.resetImage();
						break;
					case 2:
						mainView.rotate(90);
						break;
					case 3:
						mainView.mirror(180);
						break;
					case 4:
						mainView.mirror(0);
						break;
					case 5: {
						// Above 1, zoom-in multiplies by 1.01; below 1, it divides by 0.99 and so
						// undoes one zoom-out step. Example: two zoom-outs give 0.99 * 0.99 =
						// 0.9801, and two zoom-ins bring it back through 0.99 to 1.0.
						if (currentScale >= 1) {
							mainView.zoom(1.01f);
							currentScale = currentScale * 1.01f;
						} else if (currentScale < 1) {
							float sc = currentScale * 1 / 0.99f;
							mainView.zoom(1 / 0.99f);
							currentScale = sc;
						}
						// The grid shows during the zoom and is hidden 200 ms later by the
						// handler.
						mainView.setShowGridLine(true);
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mainView.setShowGridLine(false);
							}
						}, 200);
					}
						break;
					case 6: {
						// The reverse of zoom-in: at or below 1 it multiplies by 0.99, and above 1
						// it divides by 1.01 to undo one zoom-in step.
						if (currentScale <= 1) {
							mainView.zoom(0.99f);
							currentScale = currentScale * 0.99f;
						} else if (currentScale > 1) {
							float sc = currentScale * 1 / 1.01f;
							mainView.zoom(1 / 1.01f);
							currentScale = sc;
						}
						mainView.setShowGridLine(true);
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mainView.setShowGridLine(false);
							}
						}, 200);
					}
						break;
					}
				}
			});
			vw_tool.addView(mEditBar);
			mEditBar.startAnimation(getPopupTranslateAnimation(bottomBarAllHeight));
			vw_tool.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Toggle like the filter button. The frame bar starts at the remembered frame position and
	 * hides vw_tool when it is closed.
	 */
	public void frameBtnClick() {
		if (frameBar != null) {
			resetBarViewStats();
		} else {
			resetBarViewStats();
			isBottomShow = true;
			frameBar = new BestBorderBarView(SquareActivity.this, mCurrentFramePos, bottomBarAllHeight);
			frameBar.setOnBorderChangedListener(new BestBorderBarView.BorderChangeListener() {

				@Override
				public void onCloseClicked() {
					if (frameBar != null) {
						vw_tool.removeView(frameBar);
					}
					frameBar = null;
					setCommonBarViewVisable();
					vw_tool.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onBorderSelected(BorderItem border, int pos) {
					// Every selection first clears all border effects through resetBorder, so
					// effects from the previous frame never stack with the new one.
					if (border != null && border.getName() != null) {
						resetBorder();
						mCurrentFramePos = pos;
						// Five border names switch on built-in effects, and the overlay names also
						// turn on a shadow. Any other name is drawn as a border item with a
						// shadow, except "b00", which gets no shadow.
						if (border.getName().compareTo("border_shadow") == 0) {
							mainView.setShadow(true);
						} else if (border.getName().compareTo("border_feather") == 0) {
							mainView.setFeatherBitmap(true);
						} else if (border.getName().compareTo("border_overlay1") == 0) {
							mainView.setShadow(true);
							mainView.setOverlapping(true);
						} else if (border.getName().compareTo("border_overlay2") == 0) {
							mainView.setShadow(true);
							mainView.setBlurOverlay(true);
						} else if (border.getName().compareTo("border_overlay3") == 0) {
							mainView.setShadow(true);
							mainView.setOverlay(true);
						} else {
							if (border.getName().compareTo("b00") != 0) {
								mainView.setShadow(true);
							}
							mainView.setBorder(border, null);
						}
					}
				}
			});

			vw_tool.addView(frameBar);
			frameBar.startAnimation(getPopupTranslateAnimation(bottomBarAllHeight));
			vw_tool.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Turns off all five effect flags and then refreshes mainView once, after the last flag,
	 * instead of once per flag.
	 */
	private void resetBorder() {
		mainView.setOverlapping(false);
		mainView.setBlurOverlay(false);
		mainView.setOverlay(false);
		mainView.setFeatherBitmap(false);
		mainView.setShadow(false);
		mainView.refresh();
	}

	/**
	 * Runs on every onResume, but the isCropedImage flag stops any work after a successful crop.
	 * The crop width is the device's "high" size, raised to containerWidth if that is larger.
	 */
	void beginCropPic() {
		if (!isCropedImage) {
			showProcessDialog();
			int width = DeviceImageSizes.getMaxImageSize("high");
			if (width < containerWidth) {
				width = containerWidth;
			}
			if (imageUri == null) {
				Toast.makeText(this, "The image does not exist!", Toast.LENGTH_LONG).show();
				return;
			}

			// The crop runs asynchronously; cropFinished gets the bitmap, which may be null.
			AsyncBitmapCropper.cropBitmap(this, imageUri, width, new OnBitmapCropListener() {

				@Override
				public void onBitmapCropFinish(Bitmap bmp) {
					cropFinished(bmp);
				}
			});
		}
	}

	/**
	 * A null bitmap only closes the dialog. A recycled one ends the activity. A valid one becomes
	 * oriBitmap, builds the background bar from it, and is shown over a blur at the stored
	 * blurProgress.
	 */
	public void cropFinished(Bitmap bmp) {
		if (bmp != null) {
			if (bmp.isRecycled()) {
				finish();
				return;
			}
			oriBitmap = bmp;
			isCropedImage = true;
			bindBackground();
			mainView.setPictureBitmap(oriBitmap);
			setBlurBackground(blurProgress / 100f, false);
		}
		dismissProcessDialog();
	}

	/**
	 * Builds the background bar, takes palette colors from the cropped bitmap, and handles each
	 * background mode. backgroundMode is updated only after the switch so each case can compare
	 * against the previous mode.
	 */
	public void bindBackground() {
		commonBar = new BestBackgroundBarView(this, null, toolbarHeight);
		commonBar.applyPaletteColors(oriBitmap);
		commonBar.setOnBackgroundClickedListener(new BestBackgroundBarView.BackgroundClickListener() {

			@Override
			public void onBackgroundSelected(int modeID, WBRes res) {
				// Leaving mode 7 calls setOrignial, since the double blur earlier called setScale
				// on mainView.
				if (backgroundMode == 7 && modeID != 7) {
					mainView.setOrignial();
				}
				// Modes: 2 solid color, 3 blur, 4 mosaic, 5 gradient, 6 image, 7 double blur.
				// Modes 3, 4 and 7 open their adjust panel only when they are picked again while
				// already active; picking them the first time just applies the stored strength.
				switch (modeID) {
				case 2: {
					if (res instanceof WBColorRes) {

						WBColorRes colorRes = (WBColorRes) res;
						ColorDrawable colorDrawable = new ColorDrawable(colorRes.getColorValue());
						// The color is also kept in mainView's backgroundColor field as well as
						// being drawn.
						mainView.backgroundColor = colorRes.getColorValue();
						mainView.setSquareBackground(colorDrawable, false);
					}

				}
					break;
				case 3: {
					if (backgroundMode == 3) {
						isBottomShow = true;
						blurAdjustView = new BestBlurAdjustView(SquareActivity.this, blurProgress, bottomBarAllHeight);
						blurAdjustView.setOnBlurAdjustViewListener(new BestBlurAdjustView.BlurAdjustListener() {

							@Override
							public void onOkClicked() {
								resetBarViewStats();
							}

							@Override
							public void onBlurChanged(int blurProgress) {
								SquareActivity.this.blurProgress = blurProgress;
								setBlurBackground(SquareActivity.this.blurProgress / 100f, false);
							}
						});
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) blurAdjustView.getLayoutParams();
						if (params == null) {
							params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						}
						params.gravity = Gravity.CENTER;
						int index = vw_tool.indexOfChild(blurAdjustView);
						vw_tool.setVisibility(View.VISIBLE);
						if (index < 0) {
							vw_tool.addView(blurAdjustView, params);
						}
						blurAdjustView.startAnimation(getPopupTranslateAnimation(bottomBarAllHeight));
					} else {
						setBlurBackground(blurProgress / 100f, false);
					}
				}
					break;
				case 4: {
					if (backgroundMode == 4) {
						isBottomShow = true;
						mosaicAdjustView = new BestMosaicAdjustView(SquareActivity.this, mosaicProgress, bottomBarAllHeight);
						mosaicAdjustView.setOnMosaicAdjustViewListener(new BestMosaicAdjustView.OnMosaicAdjustViewListener() {

							@Override
							public void onCloseClicked() {
								resetBarViewStats();
							}

							@Override
							public void onMosaicChanged(int progress) {
								mosaicProgress = progress;
								// Example: progress 0 gives 2-pixel blocks and progress 5 gives
								// 12. The dialog shown here is closed at the end of
								// setMosaicsBackground.
								int block = (mosaicProgress + 1) * 2;
								showProcessDialog();
								setMosaicsBackground(block);
							}
						});

						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mosaicAdjustView.getLayoutParams();
						if (params == null) {
							params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						}
						params.gravity = Gravity.CENTER;
						int index = vw_tool.indexOfChild(mosaicAdjustView);
						vw_tool.setVisibility(View.VISIBLE);
						if (index < 0) {
							vw_tool.addView(mosaicAdjustView, params);
							mosaicAdjustView.startAnimation(getPopupTranslateAnimation(bottomBarAllHeight));
						}
					} else {
						int block = (mosaicProgress + 1) * 2;
						setMosaicsBackground(block);
					}
				}
					break;
				case 5: {
					if (res instanceof GradientRes) {
						GradientDrawable gradientDrawable = ((GradientRes) res).getGradientDrawable();
						// The gradient is bounded to mainView's current size, so it depends on
						// mainView having been laid out.
						gradientDrawable.setBounds(0, 0, mainView.getWidth(), mainView.getHeight());
						mainView.setSquareBackground(gradientDrawable, false);
					}
				}
					break;
				case 6: {
					// The hue is reset before an image background is set; the mosaic path does the
					// same.
					mainView.setHueValue(0);
					if (res instanceof WBImageRes) {
						Bitmap bgBitmap = ((WBImageRes) res).getLocalImageBitmap();
						BitmapDrawable drawable = new BitmapDrawable(getResources(), bgBitmap);
						drawable.setBounds(0, 0, mainView.getWidth(), mainView.getHeight());
						mainView.setSquareBackground(drawable, false);
					}
				}
					break;
				case 7: {
					if (backgroundMode == 7) {
						isBottomShow = true;
						doubleBlurAdjustView = new BestDoubleBlurAdjustView(SquareActivity.this, doubleBlurProgress, bottomBarAllHeight);
						doubleBlurAdjustView.setOnDoubleBlurAdjustViewListener(new BestDoubleBlurAdjustView.DoubleBlurAdjustListener() {

							@Override
							public void onOkClicked() {
								resetBarViewStats();
							}

							@Override
							public void onBlurChanged(int bgBlurProgress) {
								doubleBlurProgress = bgBlurProgress;
								setDoubleBlurBackground(doubleBlurProgress / 100f);
							}
						});
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) doubleBlurAdjustView.getLayoutParams();
						if (params == null) {
							params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						}
						params.gravity = Gravity.CENTER;
						int index = vw_tool.indexOfChild(doubleBlurAdjustView);
						vw_tool.setVisibility(View.VISIBLE);
						if (index < 0) {
							vw_tool.addView(doubleBlurAdjustView, params);
							doubleBlurAdjustView.startAnimation(getPopupTranslateAnimation(bottomBarAllHeight));
						}
					} else {
						setDoubleBlurBackground(doubleBlurProgress / 100f);
					}
				}
					break;
				default:
					break;
				}
				backgroundMode = modeID;
			}
		});

		// The background bar goes into its own container and is not part of vw_tool, so
		// resetBarViewStats never removes it.
		ly_common_bar.addView(commonBar);
	}

	/**
	 * Only sets the flag; the close handlers call it after removing their own bar.
	 */
	private void setCommonBarViewVisable() {
		isCommonSelect = true;
	}

	/**
	 * In mode 8 setOrignial is called after the blur.
	 */
	private void setBlurBackground(float percent, boolean isAnimate) {
		mainView.setBlurBackground(percent, isAnimate);
		if (backgroundMode == 8) {
			mainView.setOrignial();
		}
	}

	/**
	 * Builds a 300 x 300 blurred copy of the picture with a smaller centred copy drawn over it,
	 * uses it as the background, and shrinks the main picture to the same 0.9 scale.
	 */
	private void setDoubleBlurBackground(float percent) {
		showProcessDialog();
		Bitmap blurBitmap = null;
		try {
			// If 300 x 300 runs out of memory, 150 x 150 is tried once; an error from that second
			// try is not caught here.
			blurBitmap = BitmapScaler.scale(oriBitmap, 300, 300);

		} catch (OutOfMemoryError e) {
			blurBitmap = BitmapScaler.scale(oriBitmap, 150, 150);
		}

		// At 0 percent the blur step is skipped and the unblurred scaled bitmap is used.
		if (percent == 0) {
			// no blur at zero
		} else {
			if (blurBitmap == null || blurBitmap.isRecycled()) {
				Toast.makeText(SquareActivity.this, "data wrong", Toast.LENGTH_LONG).show();
				dismissProcessDialog();
				return;
			}

			// The percent is scaled to a radius of at most 55; for example 25 percent gives (int)
			// (55 * 0.25) = 13.
			int blurRadius = (int) (55 * percent);
			try {
				blurBitmap = FastBlurFilter.blur(blurBitmap, blurRadius, true);
			} catch (OutOfMemoryError e) {
				Toast.makeText(SquareActivity.this, "data wrong", Toast.LENGTH_LONG).show();
				dismissProcessDialog();
				return;
			} catch (Exception e) {
				Toast.makeText(SquareActivity.this, "data wrong", Toast.LENGTH_LONG).show();
				dismissProcessDialog();
				return;
			}
		}
		// An unusable bitmap skips all drawing, but the dialog is still closed at the end.
		if (blurBitmap == null || blurBitmap.isRecycled() || blurBitmap.getWidth() <= 0 || blurBitmap.getHeight() <= 0) {
		} else {
			int w = blurBitmap.getWidth();
			int h = blurBitmap.getHeight();
			Canvas canvas = new Canvas(blurBitmap);
			PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			canvas.setDrawFilter(pfd);
			Paint bitmapPaint = new Paint();
			bitmapPaint.setAntiAlias(true);

			// draw a 0.9 scaled, centered copy over the blurred background
			Bitmap scaleBitmap = blurBitmap.copy(Bitmap.Config.ARGB_8888, true);
			// Scaling by 0.9 and moving by 5 percent of each side centres the copy: on 300 x 300
			// it is 270 px wide, drawn 15 px in from each edge.
			Matrix matrix = new Matrix();
			float scale = 0.9f;
			matrix.postScale(scale, scale);
			matrix.postTranslate(w * 0.05f, h * 0.05f);
			canvas.drawBitmap(scaleBitmap, matrix, bitmapPaint);
			if (scaleBitmap != null && !scaleBitmap.isRecycled()) {
				if (scaleBitmap != blurBitmap) {
					scaleBitmap.recycle();
				}
			}
			if (blurBitmap == null || blurBitmap.isRecycled()) {
				dismissProcessDialog();
				return;
			}
			BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), blurBitmap);
			bgDrawable.setDither(true);
			bgDrawable.setBounds(0, 0, mainView.getWidth(), mainView.getHeight());
			// The true flag is passed only from this path; other backgrounds pass false.
			mainView.setSquareBackground(bgDrawable, true);
			mainView.setScale(scale);

		}
		dismissProcessDialog();
	}

	/**
	 * Scales the picture to a square whose side fits the block size, turns it into blocks, and
	 * sets it as the background. The caller shows the progress dialog, which is closed at the end
	 * here.
	 */
	private void setMosaicsBackground(int blockSize) {
		if (blockSize == 0) {
			blockSize = 1;
		}
		if (oriBitmap != null && !oriBitmap.isRecycled()) {
			// round the size up so it divides evenly into blocks
			int width = 300 + blockSize - 300 % blockSize;
			Bitmap mosaicsBitmap = null;
			try {
				mosaicsBitmap = BitmapScaler.scale(oriBitmap, width, width);
			} catch (OutOfMemoryError e) {
				mosaicsBitmap = BitmapScaler.scale(oriBitmap, 150, 150);
			}
			if (mosaicsBitmap == null || mosaicsBitmap.isRecycled()) {
				dismissProcessDialog();
				return;
			}
			// Only when blockSize is 1 after the zero clamp: the scaled bitmap is shown without
			// blocks. The (progress + 1) * 2 formula gives at least 2 for progress 0 or more.
			if (blockSize < 2) {
				if (mosaicsBitmap == null || mosaicsBitmap.isRecycled()) {
					return;
				}
				BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), mosaicsBitmap);
				bgDrawable.setDither(true);
				mainView.setHueValue(0);
				mainView.setSquareBackground(bgDrawable, false);
			} else {
				Bitmap mosaic = makeMosaic(mosaicsBitmap, blockSize);
				// makeMosaic returns a new bitmap, so the scaled input is recycled once the mosaic
				// exists.
				if (mosaic != mosaicsBitmap) {
					mosaicsBitmap.recycle();
				}
				if (mosaic != null) {
					if (!mosaic.isRecycled()) {
						BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), mosaic);
						bgDrawable.setDither(true);
						mainView.setHueValue(0);
						mainView.setSquareBackground(bgDrawable, false);
					}
				}
			}
			if (backgroundMode == 8) {
				mainView.setOrignial();
			}
		}
		dismissProcessDialog();
	}

	public void changeTagTextColor(int fontColor) {
		dragSnapView.setSnapTextColor(fontColor);
	}

	public void changeTagTextBgColor(int bgColor) {
		dragSnapView.setSnapTextBgColor(bgColor);
	}

	public void addTagClick(boolean iskeepText) {
		// New tags start as white text on a semi-transparent black background.
		dragSnapView.setSnapTextColor(Color.WHITE);
		dragSnapView.setSnapTextBgColor(Color.parseColor("#88000000"));
		editTagText.setVisibility(View.VISIBLE);
		// Passing false keeps the current text in the field; true would clear it.
		showEditViewWithClearText(iskeepText);
	}

	public void clearEditTagText() {
		editTagText.setText("");
	}

	/**
	 * Adds the text as a snap only when it is not empty, then hides the field, turns off its focus
	 * and closes the soft keyboard.
	 */
	public void doneEditText() {
		if (editTagText.getText().toString() != null && !editTagText.getText().toString().equals("")) {
			dragSnapView.addSnapText(editTagText.getText());
		}
		editTagText.setFocusable(false);
		editTagText.setFocusableInTouchMode(false);
		editTagText.setVisibility(View.INVISIBLE);
		isTagBarShown = false;
		if (imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(editTagText.getApplicationWindowToken(), 0); // 强制隐藏键盘
		}
	}

	/**
	 * Toggle. Opening hides the OK and back buttons so the tag bar owns the screen until
	 * resetBarViewStats shows them again. resetText true keeps the field's text, which the
	 * double-tap path uses to edit an existing tag.
	 */
	public void tagBtnClick(boolean resetText) {
		if (tagNewBar != null) {
			resetBarViewStats();
		} else {
			resetBarViewStats();
			isBottomShow = true;
			tagNewBar = new BestTagBarView(SquareActivity.this, editTagText, imm);
			v_ok.setVisibility(View.GONE);
			v_back.setVisibility(View.GONE);
			isTagBarShown = true;

			if (!resetText) {
				clearEditTagText();
			}
			tagNewBar.setOnTagNewListenerListener(new BestTagBarView.OnTagNewListenerListener() {

				@Override
				public void onAddTag() {
					addTagClick(false);
				}

				@Override
				public void onTagDone() {
					// Order matters: the bar closes, the text is committed as a snap, the one-time
					// prompt may appear, and then all bars are cleared.
					tagNewBar.close();
					doneEditText();
					popupSnapPromptImage();
					resetBarViewStats();
				}
			});
			vw_tool.addView(tagNewBar);
			vw_tool.setVisibility(View.VISIBLE);
			tagNewBar.open();
		}
	}

	/**
	 * Shows the snap prompt image once per install. The shared-preference flag written by
	 * recordHavePopupSnapImage stops later displays.
	 */
	private void popupSnapPromptImage() {
		if (!isHasPopupSnapPromptImage()) {
			snapImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap removes the prompt from the root layout and recycles its bitmap, so
					// the image is loaded only while it is on screen.
					root.removeView(snapImageView);

					if (snapImageView != null) {
						snapImageView.setImageBitmap(null);
						snapImageView.setVisibility(View.INVISIBLE);
					}
					if (snapBitmap != null) {
						if (!snapBitmap.isRecycled()) {
							snapBitmap.recycle();
						}
					}
					snapBitmap = null;
				}
			});
			snapImageView.setVisibility(View.VISIBLE);
			snapBitmap = BitmapAssetLoader.loadBitmap(getResources(), "snap_prompt.png");
			snapImageView.setImageBitmap(snapBitmap);
			recordHavePopupSnapImage();
		}
	}

	/**
	 * If a back interstitial is loaded, the "Showing Ads" dialog appears first and the ad is shown
	 * 1000 ms later, with the time saved to preferences; the ad's close handler ends the activity.
	 * If none is loaded, the quit dialog asks first.
	 */
	public void onBackIml() {
		if (backAdmobAd != null && backAdmobAd.isLoaded()) {
			showProcessDialog1();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissProcessDialog();
					backAdmobAd.show();
					SharedPreferencesUtil.save(SquareActivity.this, "collagemaker_back", "delay_time", String.valueOf(System.currentTimeMillis()));
				}
			}, 1000);
		} else if (adxbackInterstitialAd != null && adxbackInterstitialAd.isLoaded()) {
			showProcessDialog1();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissProcessDialog();
					adxbackInterstitialAd.show();
					SharedPreferencesUtil.save(SquareActivity.this, "collagemaker_back", "delay_time", String.valueOf(System.currentTimeMillis()));
				}
			}, 1000);
		} else {
			showQuitDialog();
		}
	}

	/**
	 * Opens a full-screen sticker chooser that slides up from one screen height below. Each chosen
	 * sticker is loaded and added to mainView.
	 */
	public void stickerBtnClick() {
		resetBarViewStats();
		isBottomShow = true;
		mStickerView = new StickerNewBarView(SquareActivity.this);
		// The cast expects RelativeLayout params even though vw_tool is a FrameLayout; if none are
		// set, screen-sized params are built.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStickerView.getLayoutParams();
		int bottom = ScreenInfoUtil.screenHeight(this);
		int width = ScreenInfoUtil.screenWidth(this);
		if (params == null) {
			params = new RelativeLayout.LayoutParams(width, bottom);
		}
		mStickerView.setLayoutParams(params);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.bottomMargin = ScreenInfoUtil.dip2px(this, 0f);
		int index = vw_tool.indexOfChild(mStickerView);
		vw_tool.setVisibility(View.VISIBLE);
		if (index < 0) {
			vw_tool.addView(mStickerView, params);
			mStickerView.startAnimation(getPopupTranslateAnimation(ScreenInfoUtil.screenHeight(this)));
		}

		mStickerView.setOnStickerNewChooseListener(new StickerNewBarView.OnStickerNewChooseListener() {

			@Override
			public void onStickersChosen(List<WBRes> list) {
				// An empty choice only closes the chooser.
				if (list.size() == 0) {
					resetBarViewStats();
				}
				// Each sticker loads asynchronously, so each one is checked against the cap of 8
				// as it arrives, and the chooser closes when the first one is added.
				for (WBRes res : list) {
					((WBImageRes) res).loadImageBitmap(SquareActivity.this, new WBImageRes.ImageLoadCallback() {
						@Override
						public void onImageLoadFinish(Bitmap bitmap) {
							if (mainView != null) {
								if (mainView.getStickerCount() >= 8) {
									String info = getResources().getString(R.string.max_sticker_toast);
									Toast.makeText(SquareActivity.this, info, Toast.LENGTH_LONG).show();
								} else {
									mainView.addSticker(bitmap);
									resetBarViewStats();
								}

							}
						}

						@Override
						public void onImageLoadFail() {
							resetBarViewStats();
							Toast.makeText(SquareActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
						}
					});
				}
			}

			@Override
			public void onClose() {
				resetBarViewStats();
			}
		});

	}

	/**
	 * Removes and releases every tool panel and restores the default screen: vw_tool empty and
	 * invisible, OK and back visible, all bar flags cleared. Most bar-opening methods call it
	 * first.
	 */
	private void resetBarViewStats() {
		isCommonSelect = false;
		isEditSelect = false;
		// The filter and leak bars are released and cleared only when they are visible;
		// removeAllViews below still takes any of them out of vw_tool.
		if (filterBar != null) {
			if (filterBar.getVisibility() == View.VISIBLE) {
				filterBar.setVisibility(View.INVISIBLE);
				vw_tool.removeView(filterBar);
				filterBar.release();
				filterBar = null;
			}
		}
		if (frameBar != null) {
			vw_tool.removeView(frameBar);
			frameBar.release();
			frameBar = null;
		}
		// The tag bar is closed instead of released, matching its open and close calls.
		if (tagNewBar != null) {
			vw_tool.removeView(tagNewBar);
			tagNewBar.close();
			tagNewBar = null;
		}

		if (leakBar != null) {
			if (leakBar.getVisibility() == View.VISIBLE) {
				leakBar.setVisibility(View.INVISIBLE);
				leakBar.release();
				leakBar = null;
			}
		}

		if (mEditBar != null) {
			mEditBar.release();
			vw_tool.removeView(mEditBar);
			mEditBar = null;
		}
		if (mStickerView != null) {
			mStickerView.release();
			vw_tool.removeView(mStickerView);
			mStickerView = null;
		}

		if (blurAdjustView != null) {
			vw_tool.removeView(blurAdjustView);
			blurAdjustView = null;
		}
		if (mosaicAdjustView != null) {
			vw_tool.removeView(mosaicAdjustView);
			mosaicAdjustView = null;
		}

		if (doubleBlurAdjustView != null) {
			vw_tool.removeView(doubleBlurAdjustView);
			doubleBlurAdjustView = null;
		}
		// Removes any child the steps above left behind, including ones that have no field.
		vw_tool.removeAllViews();
		vw_tool.setVisibility(View.INVISIBLE);
		v_ok.setVisibility(View.VISIBLE);
		v_back.setVisibility(View.VISIBLE);
		isBottomShow = false;
		isTagBarShown = false;
	}

	/**
	 * 初始化全局的数据，如：屏幕尺寸，分辨率等等，
	 */
	public void initGlobalScreenData() {
		// Width is in pixels while height is in dp. The square side is the height minus 230dp on
		// screens at least 640dp tall, or minus 180dp otherwise, capped at the screen width.
		int inner_screen_width = ScreenInfoUtil.screenWidth(this);
		int inner_screen_height = ScreenInfoUtil.screenHeightDp(this);
		int minWidth = 0;
		// Example: 640dp tall gives 640 - 230 = 410dp for the side, converted to pixels before it
		// is compared with the screen width.
		if (inner_screen_height >= 640)
		{
			minWidth = ScreenInfoUtil.dip2px(this, inner_screen_height - 50 - 50 - 70 - 60);
		} else {
			minWidth = ScreenInfoUtil.dip2px(this, inner_screen_height - 50 - 70 - 60);
		}
		RelativeLayout img_main_container = (RelativeLayout) findViewById(R.id.img_container);
		if (minWidth > inner_screen_width) {
			LayoutParams params = (LayoutParams) img_main_container.getLayoutParams();
			params.width = inner_screen_width;
			params.height = inner_screen_width;
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			containerWidth = inner_screen_width;
		} else {
			LayoutParams params = (LayoutParams) img_main_container.getLayoutParams();
			params.width = minWidth;
			params.height = minWidth;
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			containerWidth = minWidth;
		}

		// The drag-snap container gets the same size and centring as the image container, so the
		// tags line up with the picture.
		RelativeLayout snap_container = (RelativeLayout) findViewById(R.id.img_container_dragsnapview);
		if (minWidth > inner_screen_width) {
			LayoutParams params = (LayoutParams) snap_container.getLayoutParams();
			params.width = inner_screen_width;
			params.height = inner_screen_width;
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
		} else {
			LayoutParams params = (LayoutParams) snap_container.getLayoutParams();
			params.width = minWidth;
			params.height = minWidth;
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
		}

		// Only the edit field's top margin depends on height: 100dp on tall screens, 50dp
		// otherwise. The toolbar is always 100dp and the bottom bars 150dp.
		if (inner_screen_height >= 640)
		{
			edittext_top_margin = ScreenInfoUtil.dip2px(this, 100f);
			toolbarHeight = ScreenInfoUtil.dip2px(this, 100f);
			bottomBarAllHeight = toolbarHeight + ScreenInfoUtil.dip2px(this, 50f);
		} else {
			edittext_top_margin = ScreenInfoUtil.dip2px(this, 50f);
			toolbarHeight = ScreenInfoUtil.dip2px(this, 100f);
			bottomBarAllHeight = toolbarHeight + ScreenInfoUtil.dip2px(this, 50f);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The crop starts on resume, after layout setup in onCreate, and beginCropPic's own flag
		// stops it repeating.
		beginCropPic();
	}

	/**
	 * Clears the text only when isNew is true, then gives the field focus and opens the soft
	 * keyboard.
	 */
	public void showEditViewWithClearText(boolean isNew) {
		if (isNew) {
			editTagText.setText("");
		}
		editTagText.setFocusable(true);
		editTagText.setFocusableInTouchMode(true);
		editTagText.requestFocus();
		imm.showSoftInput(editTagText, 0);
	}

	/**
	 * Clears the panels, releases mainView, and recycles the cropped and prompt bitmaps and the
	 * background bar before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		resetBarViewStats();
		mainView.release();
		if (oriBitmap != null) {
			if (!oriBitmap.isRecycled()) {
				oriBitmap.recycle();
			}
		}
		oriBitmap = null;
		if (snapImageView != null) {
			snapImageView.setImageBitmap(null);
			if (snapBitmap != null && !snapBitmap.isRecycled()) {
				snapBitmap.recycle();
				snapBitmap = null;
			}
		}
		if (commonBar != null) {
			vw_tool.removeView(commonBar);
			commonBar.release();
			commonBar = null;
		}
		LinearLayout ad_banner = (LinearLayout) findViewById(R.id.ad_banner);
		if (ad_banner != null) {
			ad_banner.removeAllViews();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a tag is being edited, back is swallowed. When another panel is open, back only
		// closes it. Otherwise the ad-or-quit back flow runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (tagNewBar != null || isTagBarShown) {
				return true;
			} else if (isBottomShow) {
				resetBarViewStats();
				return true;
			}
			onBackIml();
		}
		return false;
	}

	/**
	 * Called by mainView with the rendered result. It is stored in the application for
	 * ShareActivity, which opens at once or after the save ad closes.
	 */
	@Override
	public void getResultBitmapSuccess(Bitmap bitmap) {
		dismissProcessDialog();
		// The cache is set to null first, and then to the new bitmap.
		SnapPhotoCollageApplication.setCachedBitmap(null);
		SnapPhotoCollageApplication.setCachedBitmap(bitmap);

		if (savePopAdmob != null && savePopAdmob.isLoaded()) {
			savePopAdmob.show();
		} else {
			Intent intent = new Intent(SquareActivity.this, ShareActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void longPressSnap() {
		onSnapViewDelete();
	}

	/**
	 * A double tap on a text tag copies its text into the edit field with the cursor at the end.
	 * If the tag is selected, the field, tag bar and keyboard open with that text kept.
	 */
	@Override
	public void doubleTapSnap(TextView view) {
		if (dragSnapView.isTextSnap(view)) {
			editTagText.setText("");
			editTagText.setText(view.getText());
			editTagText.setSelection(editTagText.length());
		}
		if (dragSnapView.isSelectedSnap(view)) {
			editTagText.setVisibility(View.VISIBLE);
			onDoubleTapToShowTagBar();
			showEditViewWithClearText(false);
		}
	}

	public void onSnapViewDelete() {

	}

	public void onDoubleTapToShowTagBar() {
		tagBtnClick(true);
	}

	/**
	 * Removes any current dialog fragment before showing a new one, so repeated calls leave one
	 * dialog under the "process" tag. Any exception is caught and ignored.
	 */
	public void showProcessDialog() {
		try {
			if (dlg != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.remove(dlg);
				ft.addToBackStack(null);
				ft.commit();
				dlg = null;
			}
			if (dlg == null) {
				dlg = new ProcessDialogFragment();
				Bundle args = new Bundle();
				args.putString("text", getResources().getString(R.string.dlg_processing));
				dlg.setArguments(args);
			}
			dlg.show(getSupportFragmentManager(), "process");
		} catch (Exception e) {

		}
	}

	/**
	 * Same as showProcessDialog, but with an ad notice as its text; used only before a back
	 * interstitial.
	 */
	public void showProcessDialog1() {
		try {
			if (dlg != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.remove(dlg);
				ft.addToBackStack(null);
				ft.commit();
				dlg = null;
			}
			if (dlg == null) {
				dlg = new ProcessDialogFragment();
				Bundle args = new Bundle();

				args.putString("text", "Showing Ads \u2026......");
				dlg.setArguments(args);
			}
			dlg.show(getSupportFragmentManager(), "process");
		} catch (Exception e) {

		}
	}

	/**
	 * Dismisses allowing state loss, removes the fragment, and always clears dlg, so a later show
	 * starts fresh.
	 */
	public void dismissProcessDialog() {
		try {
			if (dlg != null) {
				dlg.dismissAllowingStateLoss();
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.remove(dlg);
				ft.addToBackStack(null);
				ft.commit();
			}
			dlg = null;
		} catch (Exception e) {
		}

	}

	/**
	 * The positive button only closes the dialog; the negative button finishes the activity.
	 */
	public void showQuitDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(SquareActivity.this);
		builder.setTitle(R.string.com_back_title);
		builder.setMessage(R.string.com_back_message);
		builder.setPositiveButton(R.string.com_back_canel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.com_back_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
				dialog.dismiss();
			}
		});
		builder.show();
	}

	public boolean isHasPopupSnapPromptImage() {
		String ret = SharedPreferencesUtil.get(SquareActivity.this, "bestsquare_popup_snap_flag", "snap_popup_flag");
		// True only when the stored flag is exactly "1"; a missing value counts as not shown.
		return ret != null && ret.compareTo("1") == 0;
	}

	public void recordHavePopupSnapImage() {
		SharedPreferencesUtil.save(SquareActivity.this, "bestsquare_popup_snap_flag", "snap_popup_flag", "1");
	}

	public int getDragSnapViewCount() {
		return dragSnapView.getChildCount();
	}

	/**
	 * 将图片从左上角开始到右下角按方块马赛克处理
	 * 
	 * @param blockWidth
	 *            : 要处理的小快的大小n*n
	 */
	public Bitmap makeMosaic(Bitmap originalBitmap, int blockWidth) {
		// A null, recycled or zero-sized input throws instead of returning. Block widths below
		// min_mosaic_block_size are raised to it.
		if (originalBitmap == null || originalBitmap.isRecycled() || originalBitmap.getWidth() == 0 || originalBitmap.getHeight() == 0) {
			throw new RuntimeException("bad bitmap to add mosaic");
		}
		if (blockWidth < min_mosaic_block_size) {
			blockWidth = min_mosaic_block_size;
		}
		int h = originalBitmap.getHeight();
		int w = originalBitmap.getWidth();
		int[] pixArr = new int[w * h];

		originalBitmap.getPixels(pixArr, 0, w, 0, 0, w, h);

		// Blocks are visited row by row from the top-left. Example: a 312 x 312 bitmap with width
		// 12 gives 26 x 26 full blocks, while on 304 x 304 the last row and column of blocks are
		// cut to 4 pixels.
		for (int i = 0; i < h; i = i + blockWidth) {
			for (int j = 0; j < w; j = j + blockWidth) {
				setBlock(pixArr, i, j, blockWidth, w, h);
			}
		}

		// The result is a new ARGB_8888 bitmap built from the changed pixel array; the input
		// bitmap is left untouched.
		return Bitmap.createBitmap(pixArr, w, h, Bitmap.Config.ARGB_8888);

	}

	/**
	 * 设置一个小方块（n*n）内的颜色为方块内颜色均值
	 * 
	 * @param blockWidth
	 *            小方块的大小
	 * @param originalWidth
	 *            原图的宽
	 * @param originalHeight
	 *            原图的高
	 */
	private void setBlock(int[] pixels, int rowStart, int columnStart, int blockWidth, int originalWidth, int originalHeight) {
		// The end row and column are clipped to the image, so edge blocks can be smaller than
		// blockWidth.
		int endRow = Math.min(rowStart + blockWidth - 1, originalHeight - 1);
		int endColumn = Math.min(columnStart + blockWidth - 1, originalWidth - 1);

		int redSum = 0;
		int greenSum = 0;
		int blueSum = 0;

		int pixelColor;

		int pixelCount = originalWidth * originalHeight;
		int count = 0;

		for (int row = rowStart; row <= endRow; row++) {
			int rowOffset = row * originalWidth;
			for (int column = columnStart; column <= endColumn; column++) {

				if (rowOffset + column < pixelCount) {
					pixelColor = pixels[rowOffset + column];

					redSum += Color.red(pixelColor);
					greenSum += Color.green(pixelColor);
					blueSum += Color.blue(pixelColor);
				}
			}
		}

		// The divisor counts the clipped block's pixels. Example: a 4 x 12 edge block divides the
		// sums by 48.
		count = (endRow - rowStart + 1) * (endColumn - columnStart + 1);
		if (count == 0) {
			count = 1;
		}

		int averageRed = redSum / count;
		int averageGreen = greenSum / count;
		int averageBlue = blueSum / count;

		// Color.rgb makes the average fully opaque, so any transparency in the source is lost in
		// the mosaic.
		int averageColor = Color.rgb(averageRed, averageGreen, averageBlue);

		for (int row = rowStart; row <= endRow; row++) {
			int rowOffset = row * originalWidth;
			for (int column = columnStart; column <= endColumn; column++) {
				if (rowOffset + column < pixelCount) {
					pixels[rowOffset + column] = averageColor;
				}
			}
		}
	}

}

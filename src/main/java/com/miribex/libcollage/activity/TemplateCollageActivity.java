/*
 * Loads the photos whose URI strings arrive in the intent's "uris" list and lays them out as a
 * template collage in a TemplateView. It then offers bottom bars for template, adjust, background,
 * frame, filter, sticker, label, text tag and a common bar for scale, blur, shadow and gradient.
 * Most bars open only after resetBottomBar has torn down whatever bar is showing and cleared the
 * shared fields, and tapping the same item again closes it. The activity owns the source,
 * background, share and filter-preview bitmaps and recycles them in onDestroy. getAdSetting,
 * isPadScreen, loadAdView, getBottomBarUnShowItems, onShareClick and onSnapViewDelete are
 * fixed-value or empty hooks that a subclass can override.
 */
package com.miribex.libcollage.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.libcollage.LibCollageHelper;
import com.miribex.libcollage.R;
import com.miribex.libcollage.loader.BitmapLoader;
import com.miribex.libcollage.template.manager.TemplateManager;
import com.miribex.libcollage.filter.LibCollageFilterBarView;
import com.miribex.libcollage.frame.res.FrameBorderRes;
import com.miribex.libcollage.resource.background.BgResource;
import com.miribex.libcollage.resource.background.GradientBgRes;
import com.miribex.libcollage.view.TemplateView;
import com.miribex.libcollage.widget.background.CollageBackgroundView;
import com.miribex.libcollage.widget.collage.CommonBarView;
import com.miribex.libcollage.widget.collage.KeyDownAction;
import com.miribex.libcollage.widget.collage.TemplateTopBar;
import com.miribex.libcollage.widget.collage.ViewShadowBar;
import com.miribex.libcollage.widget.collage.ViewTemplateAdjust;
import com.miribex.libcollage.widget.collage.ViewTemplateBg;
import com.miribex.libcollage.widget.collage.ViewTemplateBottomBar;
import com.miribex.libcollage.widget.collage.ViewTemplateFilter;
import com.miribex.libcollage.widget.collage.ViewTemplateFrame;
import meltavik.best.libtemplate.widget.collage.ViewTemplateHorizonList;
import com.miribex.libcollage.widget.collage.ViewTemplatePhotoEditorBar;
import com.miribex.libcollage.widget.gradient.GradientBarView;
import com.miribex.libsticker.sticker.StickerNewBarView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.cyvirix.instafilter.FilterProcessor;
import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.instatextview.textview.InstaTextView;
import org.cyvirix.lib.SysSnap.DragSnapView;
import org.cyvirix.lib.SysSnap.KeyboardLayout;
import org.cyvirix.lib.SysSnap.TagNewBarView;
import org.cyvirix.lib.activity.FragmentActivityTemplate;
import org.cyvirix.lib.collagelib.resource.TemplateInfoParser;
import org.cyvirix.lib.filter.cpu.normal.FastBlurFilter;
import org.cyvirix.lib.filter.listener.OnPostFilteredListener;
import org.cyvirix.lib.io.FileLocation;
import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.screen.ScreenSize;
import org.cyvirix.lib.sticker.enumoperations.StickerTypeOperation;
import org.cyvirix.lib.sticker.resource.group.StickerResourceGroup;
import org.cyvirix.lib.widget.colorgradient.ColorGradientDialogView;

/**
 * Serves as the TemplateView filter listener, the common bar's click listener (CommonClicked) and
 * the template list's change listener (onTemplateChanged), so the views call back straight into
 * this activity.
 */
public class TemplateCollageActivity extends FragmentActivityTemplate implements TemplateView.OnFilterClickListener, CommonBarView.OnCommonClickedListener, ViewTemplateHorizonList.TemplateChangedListener {
	/**
	 * Request code for the gallery pick that CommonClicked(2) starts; onActivityResult decodes the
	 * result into bgBitmap.
	 */
	static final int BG_PICK_IMAGE = 3;
	static final int FILTER_REQUEST_CODE = 291;
	private InstaTextView instaTextView;
	
	public TemplateView tlView;
	private TextView txtmessage;
	private LibCollageFilterBarView mFilterBar;
	/**
	 * Preview image shown in the filter bar's thumbnails, loaded from assets in
	 * onFilterItemClicked and recycled by resetBottomBar and onDestroy.
	 */
	private Bitmap mFilterShowBitmap;
	private TemplateManager mtlManager;
	/**
	 * Bitmaps returned by BitmapLoader. AsyncLoopGpuFilter replaces each entry with its filtered
	 * version, and entry 0 is the default source for the blurred background.
	 */
	private List<Bitmap> mSrcBitmaps;
	private View mViewBack;
	/**
	 * Holds the option bar that is open; its bottom margin is set to the bottom bar height so the
	 * option bar sits above it, or to 0 while the gradient bar is open.
	 */
	public FrameLayout ly_sub_function;
	/**
	 * Hosts the blur and shadow seek bars opened from the common bar.
	 */
	private FrameLayout seekbarlayout;
	/**
	 * Holds only the per-photo editor bar, kept apart from ly_sub_function so it can be cleared
	 * separately in resetBottomBar.
	 */
	private FrameLayout ly_photoeditor;
	DragSnapView dragSnapView;
	org.cyvirix.lib.SysSnap.EmojiAdapter emojiAdapter;
	GridView emojiGridView;
	public ViewTemplateBottomBar viewTemplateBottomBar1;
	protected TemplateTopBar viewTemplateTopBar;
	TagNewBarView tagNewBar;
	/**
	 * Given the first chance at the back key in onKeyDown; resetBottomBar sets it back to null.
	 */
	KeyDownAction mViewOnKeyDownAction;
	/**
	 * Parsed from the "uris" extra in onCreate; its size decides where the TemplateManager is
	 * created and whether the swap hint is shown.
	 */
	List<Uri> uris;

	private View fl_tag;
	private View btn_Tag_Ok;
	private View btn_Tag_Keybord;
	private View btn_Tag_Emoji;
	private View tag_emoji;
	private View collage_image_container;
	private ViewTemplateHorizonList templateHorizonListView;
	protected RelativeLayout rootLayout;
	private StickerNewBarView mViewStickerBar;
	private ViewTemplatePhotoEditorBar mViewTemplatePhotoEditorBar;
	private ViewTemplateBg mViewTplBg;
	private ViewTemplateAdjust mViewTplAdjust;
	private CommonBarView common_bar;
	private ViewTemplateFrame mViewTplFrame;
	private CollageBackgroundView mViewbgBar;
	private GradientBarView mGradientBarView;
	private ViewTemplateFilter mViewTplFilter;
	/**
	 * Source image for the blurred background. It may be the same object as mSrcBitmaps.get(0),
	 * which onActivityResult checks before recycling it.
	 */
	private Bitmap bgBitmap;
	/**
	 * Set to "FrameUse_" plus the frame name when a frame is chosen, and read by onTopShareClick.
	 */
	private String useFrameString = "";
	/**
	 * Set to "template_" plus the template name in onTemplateChanged, and read by onTopShareClick.
	 */
	private String useTemplateString = "";
	private boolean isUseShadow = false;// 是否使用阴影
	
	/**
	 * Pixel width of the collage view, recomputed by initView and changeScale and passed to every
	 * setCollageStyle call.
	 */
	private int containerWidth = 720;
	
	int sys_img_quality = 960;
	/**
	 * onActivityResult sends results with this request code to onStickerPickReturn.
	 */
	private int STICKER_REQUEST_CODE = 291;
	/**
	 * True while an option bar is open; onKeyDown uses it to choose between closing the bar and
	 * showing the leave dialog.
	 */
	public boolean isBottomOperationViewShow = false;
	int intCollageIndex = 0;
	Bitmap shareBitmap = null;
	FrameBorderRes borderRes = null;
	int containerHeight = 720;
	/**
	 * Height-to-width ratio of the collage. CommonClicked(1) cycles it 1.0, then 1.3333334, then
	 * 0.75, then back to 1.0.
	 */
	float screenscale = 1.0f;
	int animationDuration = 300;
	boolean sharing = false;
	private EnumAd adSetting = EnumAd.TopAD;
	/**
	 * Bottom bar height in dp, used as the bottom margin of ly_sub_function; fitforPad raises it
	 * to 80.
	 */
	private int mBottomBarHeightDp = 50;
	/**
	 * Template parsed from the bundled TemplateInfo.xml. When it is non-null,
	 * withTemplateAndCollage uses it instead of the TemplateManager.
	 */
	org.cyvirix.lib.collagelib.resource.TemplateRes puzzleRes = null;
	private KeyboardLayout root_tag_text;
	private FrameLayout snap_layout;
	private InputMethodManager imm;
	EditText editTagText;
	/**
	 * Pixel area left for the collage after the reserved top and bottom space, set in initView and
	 * used by changeScale to fit each ratio.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * Built on first use in onColorPickDialog and reused afterwards, with its view reset before
	 * each showing.
	 */
	AlertDialog colorGradientDialog;
	ColorGradientDialogView colorGradientView;
	/**
	 * Template currently applied, needed again when changeScale rebuilds the layout at a new size.
	 */
	org.cyvirix.lib.collagelib.resource.TemplateRes mTlRes;
	protected Handler handler = new Handler();

	/**
	 * Blur seek bar progress, 0 to 100. The default 20 becomes process 0.2 and a blur radius of 11
	 * in setBlurBackground.
	 */
	int mBlurProgress = 20;
	int mShadowProgress = 0;
	/**
	 * Shadow seek bar progress, 0 to 25, kept so a reopened shadow bar starts where the user left
	 * it.
	 */
	int mShadowValue = 10;

	private SeekBar blurSeekBar;
	private SeekBar shadowSeekBar;
	private ViewShadowBar shadowColorSeekBar;
	/**
	 * Set by CommonClicked when the blur bar was open as an item was tapped, so a second tap on
	 * the blur item opens the image picker instead of the bar.
	 */
	private boolean isSelectNewBg=false;
	/**
	 * Pixel top margin applied to the tag text editor in initKeyListener.
	 */
	private int edittext_top_margin = 0;
	private boolean isTagBarShown = false;
	/**
	 * Set from result code 256 in onActivityResult; onResume then reopens the sticker bar once and
	 * clears the flag.
	 */
	private boolean updateStickerBarFlag;
	/**
	 * Set from result code 257 in onActivityResult; onResume then reopens the background bar once
	 * and clears the flag.
	 */
	private boolean updatebgBarFlag;

	/**
	 * Opens the per-photo editor bar. resetBottomBar(false) closes the other bars without calling
	 * clearSelectedRect, so the photo being edited stays in its edit state.
	 */
	private void AddPhotoEditor() {
		resetBottomBar(false);
		this.isBottomOperationViewShow = true;
		// A fresh bar is built on every call, because resetBottomBar releases the previous one and
		// sets the field to null.
		mViewTemplatePhotoEditorBar = new ViewTemplatePhotoEditorBar(this, null);
		mViewTemplatePhotoEditorBar.setOnViewFreePhotoEditorBarListener(new ViewTemplatePhotoEditorBar.PhotoEditorListener() {
			@Override
			public void onClosed() {
				resetBottomBar();
			}

			@Override
			public void onFilterSelected(WBRes filterRes, String filterName, int colorMask, int alphaValue) {
				tlView.setFilter((FilterRes) filterRes);
			}

			@Override
			public void onFlipNormal() {
				// Normal and reversed flips pass 0 and -180 degrees to TemplateView.mirror.
				tlView.mirror(0f);
			}

			@Override
			public void onFlipReversed() {
				tlView.mirror(-180f);
			}

			@Override
			public void onRotateRight() {
				tlView.rotate(90f);
			}

			@Override
			public void onRotateLeft() {
				tlView.rotate(-90f);
			}
		});

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViewTemplatePhotoEditorBar.getLayoutParams();

		// Bar height is 111 dp, or 141 dp when isPadScreen is true. The same pixel value is the
		// start offset of the slide-in animation.
		int optionBarHeightPX = ScreenSize.dpToPx(TemplateCollageActivity.this, 111);
		if (isPadScreen())
			optionBarHeightPX = ScreenSize.dpToPx(TemplateCollageActivity.this, 141);

		if (lp == null) {
			lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, optionBarHeightPX);

		}

		mViewTemplatePhotoEditorBar.setLayoutParams(lp);
		// Starts the bar one bar-height below its place and slides it up to 0 over
		// animationDuration ms.
		TranslateAnimation ta = new TranslateAnimation(0, 0, optionBarHeightPX, 0);
		ta.setDuration(animationDuration);
		// Added to ly_photoeditor instead of ly_sub_function, so resetBottomBar removes it through
		// ly_photoeditor.removeAllViews.
		ly_photoeditor.addView(mViewTemplatePhotoEditorBar);
		mViewTemplatePhotoEditorBar.startAnimation(ta);

	}

	/**
	 * Hides the bottom bar items named by getBottomBarUnShowItems. Here that hook returns null, so
	 * nothing changes unless a subclass overrides it.
	 */
	private void fitBottomBar() {
		List<ViewTemplateBottomBar.TemplateBottomItem> items = getBottomBarUnShowItems();
		if (items != null) {
			viewTemplateBottomBar1.setUnShowItems(items);
		}

	}

	/**
	 * Enlarges the bars only when the pad and top-ad hooks both say so. With this class's
	 * defaults, false and NoAD, it returns at once.
	 */
	private void fitforPad() {
		boolean isPad = isPadScreen();
		if (!isPad || (this.getAdSetting() != EnumAd.TopAD)) {
			return;
		}

		((FrameLayout.LayoutParams) viewTemplateTopBar.getLayoutParams()).height = ScreenSize.dpToPx(this, 80);
		viewTemplateTopBar.refreshLayout();
		((RelativeLayout.LayoutParams) viewTemplateBottomBar1.getLayoutParams()).height = ScreenSize.dpToPx(this, 80);
		viewTemplateBottomBar1.setContainerHeight();

		((RelativeLayout.LayoutParams) seekbarlayout.getLayoutParams()).bottomMargin = ScreenSize.dpToPx(this, 180);

		View view = findViewById(R.id.ad_banner);
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) view.getLayoutParams();
		lay.topMargin = ScreenSize.dpToPx(this, 80);
		lay.height = ScreenSize.dpToPx(this, 100);

		// Later option bars read this value for ly_sub_function's bottom margin, so they sit above
		// the taller 80 dp bottom bar.
		mBottomBarHeightDp = 80;
	}

	/**
	 * Parses the bundled collage template. Any exception, such as a missing asset or a parse
	 * error, yields null, and withTemplateAndCollage then falls back to the TemplateManager.
	 */
	private org.cyvirix.lib.collagelib.resource.TemplateRes getTemplatePuzzle() {
		org.cyvirix.lib.collagelib.resource.TemplateRes tempResPuzzle = null;
		try {
			InputStream inputStream = org.cyvirix.lib.bitmap.AssetUtil.openAsset(this, "collagetemplate/TemplateInfo.xml");

			tempResPuzzle = TemplateInfoParser.parse(inputStream, new org.cyvirix.lib.collagelib.resource.TemplateRes());
			tempResPuzzle.setFileLocation(FileLocation.SDCARD);
		} catch (Exception ex) {
			tempResPuzzle = null;
		}
		return tempResPuzzle;
	}



	/**
	 * Must run after initView, because it takes the DragSnapView from tlView. It wires the tag
	 * text editor, its keyboard handling and the snap-text taps.
	 */
	private void initKeyListener() {
		edittext_top_margin = ScreenSize.dpToPx(this, 103);//每次更新edittext_top_margin变量注意一下是否正确
		
		snap_layout = (FrameLayout) findViewById(R.id.snap_layout);

		dragSnapView = tlView.getDragSnapView();
		dragSnapView.setOnSnapListener(new DragSnapView.OnSnapListener() {

			@Override
			public void onSnapTextClick(TextView txtView) {
				// The editor is cleared, then given the tapped text, and the cursor is put at the
				// end so typing continues after it.
				if (dragSnapView.shouldLoadText(txtView)) {
					editTagText.setText("");
					editTagText.setText(txtView.getText());
					editTagText.setSelection(editTagText.length());

				}

				// onDoubleTapToShowTagBar opens the tag bar without clearing the text just loaded,
				// and the editor then takes focus and the keyboard.
				if (dragSnapView.shouldShowEditor(txtView)) {
					editTagText.setVisibility(View.VISIBLE);
					onDoubleTapToShowTagBar();
					showEditViewWithClearText(false);
				}
			}

			@Override
			public void onSnapDelete() {
				onSnapViewDelete();
			}
		});

		editTagText = (EditText) findViewById(R.id.edit_tag_text);

		editTagText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The Done action commits the text and closes the bars only while the tag bar is
				// open; the listener consumes every action either way.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (tagNewBar != null) {
						tagNewBar.dismiss();
						doneEditText();
						resetBottomBar();
					}
				}
				return true;
			}

		});

		editTagText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isConsumed = false;
				// Back is handled on ACTION_DOWN only. It commits the text and closes all bars
				// even when no tag bar is open, and it consumes the event so the activity does not
				// also see it.
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
					if (tagNewBar != null) {
						tagNewBar.dismiss();
					}
					doneEditText();
					resetBottomBar();
					isConsumed = true;
				}
				return isConsumed;
			}

		});
		imm = (InputMethodManager) editTagText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		root_tag_text = (KeyboardLayout) findViewById(R.id.root_tag_text);
		// Keyboard show and hide changes are passed to the tag bar so it can reposition itself.
		root_tag_text.setOnSizeChangedListener (new KeyboardLayout.OnSizeChangedListener() {

			@Override
			public void onSizeChanged(boolean shown, int w, int h, int oldw) {
				if (tagNewBar != null) {
					tagNewBar.onKeyboardSizeChanged(w, h, oldw); 
				}
			}

		});

		editTagText.setGravity(Gravity.CENTER);


		// The editor's parent is expected to be a RelativeLayout; the cast throws otherwise.
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) editTagText.getLayoutParams();
		lay.topMargin = edittext_top_margin;
		editTagText.setLayoutParams(lay);

	}

	/**
	 * Closes everything and also clears the selected photo rectangle.
	 */
	public void resetBottomBar() {
		resetBottomBar(true);
	}

	/**
	 * Removes every option bar from its container, releases it and nulls its field, then clears
	 * the bottom bar selection and the shared flags. With finishEdit false, as AddPhotoEditor
	 * passes, the photo's selected rectangle is kept.
	 */
	public void resetBottomBar(boolean finishEdit) {
		tlView.cancelSelection();
		ly_sub_function.removeAllViews();
		// The gradient bar's view goes with ly_sub_function.removeAllViews, so only the reference
		// needs clearing.
		mGradientBarView = null;
		if (mViewTemplatePhotoEditorBar != null) {
			mViewTemplatePhotoEditorBar.release();
			mViewTemplatePhotoEditorBar = null;
			// clearSelectedRect runs only when a photo editor bar was actually open.
			if (finishEdit) {
				tlView.clearSelectedRect();
			}
		}
		ly_photoeditor.removeAllViews();
		seekbarlayout.removeAllViews();
		blurSeekBar = null;
		shadowColorSeekBar = null;
		if (mViewTplAdjust != null) {
			mViewTplAdjust = null;
		}
		if (templateHorizonListView != null) {
			// Any error from dispose is swallowed so the rest of the teardown still runs.
			try {
				templateHorizonListView.dispose();
				templateHorizonListView = null;
			} catch (Exception ex) {
			} catch (Throwable t) {
			}
		}
		if (mViewTplBg != null) {
			mViewTplBg.release();
			mViewTplBg = null;
		}
		if (mViewTplFrame != null) {
			mViewTplFrame.release();
			mViewTplFrame = null;
		}
		if (mViewStickerBar != null) {
			// The sticker bar lives in rootLayout, not in ly_sub_function, so it must be removed
			// explicitly; it hid the top bar, which is shown again here.
			rootLayout.removeView(mViewStickerBar);
			mViewStickerBar.dispose();
			mViewStickerBar = null;
			viewTemplateTopBar.setVisibility(View.VISIBLE);
		}
		if (mViewbgBar != null) {
			mViewbgBar.release();
			mViewbgBar = null;
		}
		// The common bar's view was already removed with ly_sub_function's children; only the
		// reference is dropped.
		if (common_bar != null) {
			common_bar = null;
		}
		if (mViewTplFilter != null) {
			mViewTplFilter.release();
			mViewTplFilter = null;
		}
		if (mFilterBar != null) {
			mFilterBar.release();
			mFilterBar = null;
		}
		if (tagNewBar != null) {
			// The tag bar lives in snap_layout and is removed from there.
			snap_layout.removeView(tagNewBar);
			tagNewBar.dismiss();
			tagNewBar = null;
		}
		// The filter preview is owned here, so it is recycled when its bar closes.
		if (mFilterShowBitmap != null && !mFilterShowBitmap.isRecycled()) {
			mFilterShowBitmap.recycle();
		}
		mFilterShowBitmap = null;
		viewTemplateBottomBar1.clearSelection();
		isBottomOperationViewShow = false;
		mViewOnKeyDownAction = null;
		seekbarlayout.removeAllViews();
		isSelectNewBg = false;
		viewTemplateTopBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Expects the extras "stickerResName" and "stickerType". Type "1", "2" and "3" map to EMOJI,
	 * HEART and CUTE; for example "2" gives HEART. "0" returns silently, and a non-numeric or
	 * other value shows a toast.
	 */
	private void onStickerPickReturn(Intent data) {
		resetBottomBar();
		String resName = data.getStringExtra("stickerResName");
		String stickerType = data.getStringExtra("stickerType");

		if (resName != null && resName.length() > 0 && stickerType != null && stickerType.length() > 0) {
			int stickerTypeInt = 0;
			try {
				stickerTypeInt = Integer.valueOf(stickerType);
				if (stickerTypeInt == 0) {
					return;
				}
			} catch (Exception ex) {
				Toast.makeText(this, "Sticker Add faile !", Toast.LENGTH_LONG).show();
				return;
			}
			StickerTypeOperation.StickerType currentStickerType = StickerTypeOperation.StickerType.EMOJI;
			if (stickerTypeInt == 1) {
				currentStickerType = StickerTypeOperation.StickerType.EMOJI;
			} else if (stickerTypeInt == 2) {
				currentStickerType = StickerTypeOperation.StickerType.HEART;
			} else if (stickerTypeInt == 3) {
				currentStickerType = StickerTypeOperation.StickerType.CUTE;
			} else {
				Toast.makeText(this, "Sticker Add faile !", Toast.LENGTH_LONG).show();
				return;
			}

			StickerTypeOperation operation = new StickerTypeOperation(this);
			// The named sticker is found in the group for that type and loaded asynchronously; on
			// success the bitmap is added to the collage.
			StickerResourceGroup resourceGroup = operation.createResourceGroup(currentStickerType);
			if (resourceGroup != null) {
				resourceGroup.setContext(this);
				resourceGroup.loadResources();
				resourceGroup.findByName(resName).loadImage(this, new WBImageRes.ImageLoadListener() {

					@Override
					public void onLoadFailed() {
						Toast.makeText(TemplateCollageActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onLoaded(Bitmap bm) {
						tlView.addSticker(bm);

					}
				});
			}

		}

	}

	/**
	 * Shows the progress dialog and frees any earlier share bitmap. It then asks tlView for the
	 * collage at the "middle" crop size, and 100 ms later draws the snap texts over it before
	 * passing it to onShareClick.
	 */
	private void onTopShareClick() {

		showProcessDialog();
		sharing = true;
		if (useFrameString != null && useFrameString != "") {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("FrameUse", useFrameString);

		}

		if (useTemplateString != null && useTemplateString != "") {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("TemplateUse", useTemplateString);

		}
		int cropsize = LibCollageHelper.getCropSize("middle");
		if (shareBitmap != null) {
			if (!shareBitmap.isRecycled()) {
				shareBitmap.recycle();
			}
			shareBitmap = null;
		}
		tlView.getOutputBitmap(cropsize, new TemplateView.OnOutputBitmapListener() {
			@Override
			public void onOutputBitmap(Bitmap outputBitmap) {
				shareBitmap = outputBitmap;
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// The snap texts are not part of TemplateView's output, so they are
						// painted onto the bitmap here.
						Canvas canvas = new Canvas(shareBitmap);
						if (dragSnapView != null) {
							dragSnapView.drawOnCanvas(canvas);
						}
						onShareClick(shareBitmap);
					}
				}, 100);
			}

		});
	}

	/**
	 * Handles common bar item 0.
	 */
	private void resetPic() {
		// 阴影 背景去掉
		isUseShadow = false;
		tlView.setShadow(isUseShadow);
		tlView.setBackgroundColor(Color.WHITE);
	}
	/**
	 * process runs from 0 to 1, and the radius is process times 55: 0.2 gives 11, 1.0 gives 55,
	 * and 0 skips the blur, leaving the scaled copy sharp. It falls back to the first source photo
	 * when bgBitmap is null or recycled, and does nothing before any photos are loaded.
	 */
	private void setBlurBackground(float process){
	
		if (mSrcBitmaps != null&&mSrcBitmaps.size()>0) {
			if (bgBitmap == null||bgBitmap.isRecycled()) {
				bgBitmap = mSrcBitmaps.get(0);
			}
			// The source is scaled to 300 by 300 before blurring, which keeps the blur work small.
			Bitmap blurbitmap = org.cyvirix.lib.bitmap.BitmapUtil.scaleBitmap(bgBitmap, 300, 300);
			Log.i("blur", "BlurStart");
			int radius = 0;
			if (process != 0.0f) {
				radius = (int) (process * 55.0f);
				blurbitmap = FastBlurFilter.blur(blurbitmap, radius, true);
			}
			Log.i("blur", "BlurEnd");
			// 设置背景的模糊效果
			if (blurbitmap != null&&!blurbitmap.isRecycled()) {
				BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), blurbitmap);
				bmpDraw.setDither(true);
				tlView.setBackgroundBitmapDrawable(bmpDraw, blurbitmap);
			}
		}
	}

	/**
	 * Builds the blur seek bar once and reuses it while the field is set, adds it if absent, and
	 * always applies the blur at the stored progress. Because of this, a newly picked background
	 * shows blurred at once.
	 */
	private void setBlurSeekBar() {
		if (bgBitmap != null&&common_bar!=null) {
			common_bar.setBlurImage(bgBitmap);
		}
		if(blurSeekBar==null){
		blurSeekBar = new SeekBar(this);

		blurSeekBar.setMax(100);

		blurSeekBar.setProgress(mBlurProgress);

		blurSeekBar.setThumb(getResources().getDrawable(R.drawable.collage_xml_seekthumb));

		blurSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.collage_xml_seekbar));

		// Blurring runs when a drag ends, not on every step. onProgressChanged reacts only at 0,
		// so dragging to the far left clears the blur at once.
		blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
					mBlurProgress = blurSeekBar.getProgress();
					float process = blurSeekBar.getProgress() / 100.0f;
					setBlurBackground(process);
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					float process = blurSeekBar.getProgress() / 100.0f;
					if (process==0.0f) {
						setBlurBackground(process);
					}
				
			}

		});

		}
		
		
		ViewGroup.LayoutParams lp = blurSeekBar.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (seekbarlayout.indexOfChild(blurSeekBar) < 0) {
			seekbarlayout.addView(blurSeekBar, lp);
			// 右上角出现add image
			if (common_bar != null) {
				common_bar.setImgAddVisible(true);
			}
		}
		setBlurBackground(mBlurProgress/100.0f);

	}

	/**
	 * colorType 0 to 4 each select a color, and 5 or 6 select near-black. Any other value keeps
	 * the default, which equals type 4. For example, type 2 passes rgb(105, 250, 245) with the
	 * current shadow on/off state.
	 */
	private void setShadowColor(int colorType) {
		int color = Color.rgb(249, 234, 0);
		if (colorType == 5 || colorType == 6) {
			color = Color.rgb(13, 13, 13);
		} else if (colorType == 4) {
			color = Color.rgb(249, 234, 0);
		} else if (colorType == 3) {
			color = Color.rgb(229, 153, 236);
		} else if (colorType == 2) {
			color = Color.rgb(105, 250, 245);
		} else if (colorType == 1) {
			color = Color.rgb(142, 166, 214);
		} else if (colorType == 0) {
			color = Color.rgb(251, 123, 155);
		}

		tlView.setShadow(isUseShadow, color);

	}

	/**
	 * which selects a common bar item: 0 reset, 1 ratio, 2 blur or pick image, 3 gradient, 4
	 * shadow toggle. Every tap first removes any open blur or shadow seek bar.
	 */
	@Override
	public void CommonClicked(int which) {

		if (blurSeekBar != null ) {
			// Remembers that the blur bar was showing. A second tap on item 2 then opens the
			// gallery picker instead of the bar, while a first tap just shows the bar.
			isSelectNewBg=true;
			blurSeekBar.destroyDrawingCache();
			seekbarlayout.removeView(blurSeekBar);
			//右上角使add image消失
			if (common_bar != null) {
				common_bar.setImgAddVisible(false);
			}
			blurSeekBar = null;
		}else {
		    isSelectNewBg=false;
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
		if (which == 0) {
			resetPic();
		}
		if (which == 1) {

			// The float comparisons hold because changeScale stores exactly these literals. The
			// cycle runs 1.0, then 1.3333334 (4:3 tall), then 0.75 (3:4 wide), then back to 1.0.
			if (screenscale == 1.0f) {
				changeScale(1.3333334f);

			} else if (screenscale == 1.3333334f) {
				changeScale(0.75f);
			} else{
				changeScale(1.0f);
			}

		} else if (which == 2) {

			// The picker opens only if a background source exists and the blur bar was open when
			// tapped; otherwise the blur bar is shown.
			if (bgBitmap != null&&isSelectNewBg) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, BG_PICK_IMAGE);
			} else {
			 setBlurSeekBar();
			}

		} else if (which == 3) {
			onCommonGradientColorClickImpl();

		} else if (which == 4) {
			// 阴影显示

			if (!isUseShadow) {// 显示
				isUseShadow = true;
				// The shadow bar was nulled above, so it is rebuilt on each opening, starting at
				// the stored mShadowValue with a maximum of 25.
				if (shadowSeekBar == null) {
					shadowSeekBar = new SeekBar(this);
					shadowSeekBar.setMax(25);

					shadowSeekBar.setProgress(mShadowValue);
					shadowSeekBar.setThumb(getResources().getDrawable(R.drawable.collage_xml_seekthumb));
					shadowSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.collage_xml_seekbar));
					shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							// Each step updates the stored value and the view's shadow size at
							// once.
							mShadowValue = progress;
							tlView.setShadowValue(progress);
						}

					});
				}

				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shadowSeekBar.getLayoutParams();
				if (lp == null) {
					lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				}
				if (seekbarlayout.indexOfChild(shadowSeekBar) < 0) {
					seekbarlayout.addView(shadowSeekBar, lp);
				}
				tlView.setShadow(isUseShadow);
			} else {// 不显示
				isUseShadow = false;
				tlView.setShadow(isUseShadow);
			}
		}
	}

	/**
	 * Shows a bar that TemplateView provides. Its layout params default to full width by 60 dp and
	 * are centered, and resetBottomBar runs first so it is the only option bar.
	 */
	public void addFilterBar(RelativeLayout parentBarView) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) parentBarView.getLayoutParams();
		if (lp == null) {
			int height = ScreenSize.dpToPx(this, 60);
			lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
		}
		lp.gravity = Gravity.CENTER;
		parentBarView.setLayoutParams(lp);

		int height = ScreenSize.dpToPx(this, mBottomBarHeightDp);
		resetBottomBar();
		ly_sub_function.addView(parentBarView);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
		lp1.bottomMargin = height;

	}

	@Override
	public void removeFilterBar(RelativeLayout parentBarView) {
		ly_sub_function.removeView(parentBarView);
	}

	/**
	 * Snap text is drawn white on black with 0x88 alpha. With clearText true the editor starts
	 * empty.
	 */
	public void addTagClick(boolean clearText){
		 dragSnapView.setTextColor(Color.WHITE);
		dragSnapView.setTextBgColor( Color.parseColor("#88000000"));
		 editTagText.setVisibility(View.VISIBLE);
		 showEditViewWithClearText(clearText);
	}

	/**
	 * Fits the ratio into the screenWidth by screenHeight area. With 1080 by 1500 px and ratio
	 * 4/3, the height 1440 fits, giving 1080 by 1440. With 1080 by 1200 px, 1440 does not fit, so
	 * the width becomes 1200 / 1.3333 = 900, giving 900 by 1200. Adding 0.5 rounds to the nearest
	 * pixel.
	 */
	public void changeScale(float scale) {

		screenscale = scale;

		if (this.screenHeight > (int) (screenWidth * screenscale + 0.5f)) {
			FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) tlView.getLayoutParams();
			lp1.width = screenWidth;
			lp1.height = (int) (screenWidth * screenscale + 0.5f);
			containerWidth = lp1.width;
			containerHeight = lp1.height;
		} else {
			FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) tlView.getLayoutParams();
			lp1.width = (int) (screenHeight / screenscale + 0.5f);
			lp1.height = screenHeight;
			containerWidth = lp1.width;
			containerHeight = lp1.height;
		}

		// The current template is rebuilt at the new size, and the rotation is reapplied because
		// the layout was recomputed.
		tlView.setCollageStyle(mTlRes, containerHeight, containerWidth);
		tlView.setRotationDegree(tlView.getRotaitonDegree());
		
		// The frame border resize and a second rotation pass are posted 10 ms later, after the new
		// sizes are stored.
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
	 * Bottom margin is viewHeight plus 100 dp on large screens and plus 50 dp otherwise. Long
	 * screens add 30 dp at the bottom and 80 dp at the top.
	 */
	protected void changeViewHeight(int viewHeight) {
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) collage_image_container.getLayoutParams();
		if (LibCollageHelper.isLargeScreen(this)) {
			if (lay != null) {
				lay.bottomMargin = ScreenSize.dpToPx(this,viewHeight+100);
			}
		} else {
			if (lay != null) {
				lay.bottomMargin = ScreenSize.dpToPx(this,viewHeight+50);
			}
		}

		if (LibCollageHelper.isLongScreen(this)) {
			lay.bottomMargin += ScreenSize.dpToPx(this, 30.0f);
			lay.topMargin += ScreenSize.dpToPx(this, 80.0f);
		}
		collage_image_container.setLayoutParams(lay);
	}

	/**
	 * Needs mSrcBitmaps to hold at least one bitmap. Without a puzzle template it applies template
	 * 0 of the TemplateManager, creating the manager on demand. With one, every slot is filled
	 * with the first photo: 4 slots get 4 references to the same bitmap.
	 */
	private void withTemplateAndCollage() {
		
		if (puzzleRes == null) {
			if (mtlManager == null) {
				mtlManager = new TemplateManager(this, mSrcBitmaps.size());
			}
			
			mTlRes = mtlManager.getTemplateRes(0);
			if (mTlRes == null) {
				HashMap<String, String> map = new HashMap<String,String>();
				map.put("TemplateResIsNull", "TemplateResIsNull_" + mSrcBitmaps.size());
			}
			
			// Stops before touching the view when no template exists for this image count.
			if (mTlRes == null || mSrcBitmaps.size() <= 0) {
				return;
			}
			// imageCount is set before setCollageStyle so the view lays out the right number of
			// slots.
			tlView.imageCount = mSrcBitmaps.size();
			tlView.setCollageStyle(mTlRes, containerHeight, containerWidth);
			tlView.setBitmapList(mSrcBitmaps);
			tlView.setCollageImages(mSrcBitmaps, true);
		} else {
			tlView.imageCount = puzzleRes.getImageCount();

			List<Bitmap> dstSrcBitmaps = new ArrayList<Bitmap>();
			for (int i = 0; i < tlView.imageCount; i++) {
				dstSrcBitmaps.add(mSrcBitmaps.get(0));
			}
			tlView.setCollageStyle(puzzleRes, containerHeight, containerWidth);
			tlView.setBitmapList(dstSrcBitmaps);
			tlView.setCollageImages(dstSrcBitmaps, true);
		}
	}
	
	/**
	 * Index of the next bitmap to filter, reset to 0 each time a filter is chosen.
	 */
	int mCurrentFilterProcessPos = 0;
	/**
	 * Filters one bitmap at a time. Each callback shows the result, recycles the old bitmap,
	 * stores the new one and recurses for the next index; with 3 bitmaps it runs 0, 1, 2 and
	 * dismisses the dialog at 3. Because mSrcBitmaps is passed in and updated, a later filter is
	 * applied on top of the earlier one.
	 */
	public void AsyncLoopGpuFilter(final List<Bitmap> bmpList,final FilterRes filter){
		if(mCurrentFilterProcessPos>=bmpList.size()){
			dismissProcessDialog();
		}else{
			Bitmap srcBitmap = bmpList.get(mCurrentFilterProcessPos);
			FilterProcessor.filterAsync(this, srcBitmap, filter.getFilterType(), new OnPostFilteredListener() {
				
				@Override
				public void postFiltered(Bitmap filterBmp) {
					// The view swaps in the filtered bitmap while keeping that slot's position and
					// zoom state.
					tlView.setViewBitmapWithKeepStat(mCurrentFilterProcessPos, filterBmp);

					Bitmap origBmp = mSrcBitmaps.get(mCurrentFilterProcessPos);
					if(origBmp!=null&&!origBmp.isRecycled()){
						origBmp.recycle();
					}
					mSrcBitmaps.set(mCurrentFilterProcessPos, filterBmp);
					mCurrentFilterProcessPos++;
					AsyncLoopGpuFilter(bmpList,filter);
				}
			});
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collage_activity_template);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LibCollageHelper.init(this);
		// 获取选中图片的路径列表
		List<String> uriStringList = this.getIntent().getStringArrayListExtra("uris");
		uris = new ArrayList<Uri>();
		// The "uris" extra is required; a missing list makes this loop throw.
		for(int i = 0; i < uriStringList.size(); i ++){
			uris.add(Uri.parse(uriStringList.get(i)));
		}

		List<Typeface> typefaces = new LinkedList<Typeface>();
		org.cyvirix.lib.text.font.FontManager fontManager = new org.cyvirix.lib.text.font.FontManager(this);
		int count = fontManager.getCount();
		// Every font the FontManager knows is loaded and handed to InstaTextView before any text
		// view is created.
		for (int i = 0; i < count; i++) {
			typefaces.add(fontManager.getRes(i).getTypeface(this));
		}
		InstaTextView.setTfList(typefaces);
		
		// initView must run before initKeyListener, which takes the DragSnapView from the tlView
		// that initView finds.
		initView();
		initKeyListener();
		LinearLayout ad_banner = (LinearLayout)findViewById(R.id.ad_banner);
		ad_banner.removeAllViews();

		puzzleRes = getTemplatePuzzle();

		// The per-photo decode size shrinks as the photo count grows, as getCollageCropSize shows.
		int collageCropSize = getCollageCropSize(sys_img_quality, uris.size());
		
		BitmapLoader.load(this, uris, collageCropSize, new BitmapLoader.LoadCallback() {
			
			@Override
			public void onStart() {
				showProcessDialog();
			}
			
			@Override
			public void onLoaded(List<Bitmap> bmpList) {
				mSrcBitmaps = bmpList;
				
				if (mSrcBitmaps == null || mSrcBitmaps.size() < 1) {
					Toast.makeText(TemplateCollageActivity.this,"Image is not exist!", Toast.LENGTH_LONG).show();
					dismissProcessDialog();
				} else {
					// For a single photo the TemplateManager is built here, once its size is
					// known; for several photos initView has already built it.
					if(mSrcBitmaps.size()==1){
						if(bmpList.get(0)!=null&&bmpList.get(0).getWidth()>0) {
							mtlManager = new TemplateManager(TemplateCollageActivity.this, mSrcBitmaps.size(), bmpList.get(0).getWidth(), bmpList.get(0).getHeight());
						}else{
							mtlManager = new TemplateManager(TemplateCollageActivity.this, mSrcBitmaps.size());
						}
					}
					// Lays out the collage, then opens the template list so the user starts with
					// template choices.
					withTemplateAndCollage();
					onTemplateItemClicked();
					dismissProcessDialog();
				}
			}
			
			@Override
			public void onError() {
				dismissProcessDialog();
			}
		});


		instaTextView = (InstaTextView)findViewById(R.id.instaTextView);
		instaTextView.setVisibility(View.VISIBLE);

		org.cyvirix.instatextview.textview.InstaTextConfig.init(this);

		// Text added through InstaTextView is drawn on the template view's sticker surface.
		instaTextView.getShowTextView().setStickerCanvasView(tlView.getSfcView_faces());
		tlView.bindShowTextView(instaTextView.getShowTextView());

		// getAdSetting returns NoAD here, so withoutAdView runs unless a subclass overrides it.
		if (this.getAdSetting() == EnumAd.NoAD) {
			withoutAdView();
		} else if (this.getAdSetting() == EnumAd.TopAD) {
			resizeToTopAd();
			loadAdView(ad_banner);
		}
		fitBottomBar();
		fitforPad();
		
		
	}

	/**
	 * Ad layout modes checked in onCreate, initView and fitforPad; BottomAD gets no special layout
	 * in this class.
	 */
	public enum EnumAd {
		TopAD, BottomAD, NoAD
	}

	/**
	 * Hook: this class never uses ads.
	 */
	public EnumAd getAdSetting() {
		return EnumAd.NoAD;
	}

	/**
	 * Hook for bottom bar items to hide; null hides none.
	 */
	public List<ViewTemplateBottomBar.TemplateBottomItem> getBottomBarUnShowItems() {
		return null;
	}

	/**
	 * Hook: false keeps the phone sizes in AddPhotoEditor and fitforPad.
	 */
	public boolean isPadScreen() {
		return false;
	}

	public boolean loadAdView(LinearLayout parentLayout) {
		return false;
	}
	public boolean loadAdmobNormalAd(LinearLayout parentLayout){
		return false;
	}

	/**
	 * Layout for a top banner. The collage gets 110 dp at the top and 120 dp at the bottom, the
	 * banner sits 50 dp down below the top bar, and the seek bars sit 105 dp above the bottom.
	 */
	protected void resizeToTopAd() {
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) collage_image_container.getLayoutParams();
		if (lay != null) {
			lay.bottomMargin = ScreenSize.dpToPx(this, 120.0f);
			lay.topMargin = ScreenSize.dpToPx(this, 110.0f);

		}
		lay = (RelativeLayout.LayoutParams) this.findViewById(R.id.ly_sub_function).getLayoutParams();
		if (lay != null) {
			lay.bottomMargin = ScreenSize.dpToPx(this, 50.0f);
		}
		View subLayout = this.findViewById(R.id.seekbarlayout);
		lay = (RelativeLayout.LayoutParams) subLayout.getLayoutParams();
		if(lay != null) {
			lay.bottomMargin = ScreenSize.dpToPx(this, 105.0f);
		}
		subLayout.setLayoutParams(lay);
		lay = (RelativeLayout.LayoutParams) this.findViewById(R.id.viewTemplateBottomBar1).getLayoutParams();
		if (lay != null) {
			lay.bottomMargin = ScreenSize.dpToPx(this, 0.0f);
		}
		View view = findViewById(R.id.ad_banner);
		RelativeLayout.LayoutParams lay1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
		if (lay1 != null) {
			lay1.topMargin = ScreenSize.dpToPx(this, 50.0f);
		}
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Layout without ads. The banner is set INVISIBLE, which still keeps its space in the layout,
	 * and the seek bars sit 120 dp above the bottom.
	 */
	protected void withoutAdView() {
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) collage_image_container.getLayoutParams();
		if (lay != null) {
			lay.bottomMargin = ScreenSize.dpToPx(this, 120.0f);
		}
		lay = (RelativeLayout.LayoutParams) this.findViewById(R.id.ly_sub_function).getLayoutParams();
		if (lay != null) {
			lay.bottomMargin = ScreenSize.dpToPx(this, 50.0f);
		}
		View subLayout = this.findViewById(R.id.seekbarlayout);
		lay = (RelativeLayout.LayoutParams) subLayout.getLayoutParams();
		if(lay != null) {
			lay.bottomMargin = ScreenSize.dpToPx(this, 120.0f);
		}
		subLayout.setLayoutParams(lay);
		lay = (RelativeLayout.LayoutParams) this.findViewById(R.id.viewTemplateBottomBar1).getLayoutParams();
		if (lay != null) {
			lay.bottomMargin = ScreenSize.dpToPx(this, 0.0f);
		}

		findViewById(R.id.ad_banner).setVisibility(View.INVISIBLE);
	}

	/**
	 * The quality argument does not affect the result. More images give a smaller size per image.
	 * The local highMemory is true when LibCollageHelper.lowMemory is false, and that case takes the
	 * larger size of each pair. For example, 3 images give 700 when lowMemory is false and 500 when
	 * it is true. Counts of 0 or above 9 give 612.
	 */
	public int getCollageCropSize(int quality, int size) {
		boolean highMemory = false;
		if (LibCollageHelper.lowMemory) {
			highMemory = false;
		} else {
			highMemory = true;
		}
		int comCropSize = 612;
		switch (size) {
		case 1: {
			comCropSize = (highMemory) ? 960 : 800;
		}
			break;
		case 2: {
			comCropSize = (highMemory) ? 800 : 600;
		}
			break;
		case 3: {
			comCropSize = (highMemory) ? 700 : 500;
		}
			break;
		case 4: {
			comCropSize = (highMemory) ? 600 : 400;
		}
			break;
		case 5: {
			comCropSize = (highMemory) ? 520 : 340;
		}
			break;
		case 6: {
			comCropSize = (highMemory) ? 460 : 300;
		}
			break;
		case 7: {
			comCropSize = (highMemory) ? 450 : 300;
		}
			break;
		case 8: {
			comCropSize = (highMemory) ? 430 : 280;
		}
			break;
		case 9: {
			comCropSize = (highMemory) ? 400 : 260;
		}
			break;
		default:
			comCropSize = 612;
			break;
		}
		return comCropSize;
	}

	/**
	 * Finds the containers, wires the bottom bar, top bar, back button and TemplateView listeners,
	 * and sizes the collage as the largest square that fits. Needs uris to be set already.
	 */
	protected void initView() {
		ly_sub_function = (FrameLayout) findViewById(R.id.ly_sub_function);
		seekbarlayout = (FrameLayout) findViewById(R.id.seekbarlayout);
		ly_photoeditor = (FrameLayout) findViewById(R.id.ly_collage_item_sub_adjust);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

		// A single photo gets its TemplateManager in onLoaded, where the photo's own size is
		// known.
		if (uris.size() > 1) {
			mtlManager = new TemplateManager(this, uris.size());
		}
		
		viewTemplateBottomBar1 = (ViewTemplateBottomBar) findViewById(R.id.viewTemplateBottomBar1);
		// The shared layout hides the template and snap items, which only this screen handles.
		viewTemplateBottomBar1.findViewById(R.id.ly_template).setVisibility(View.VISIBLE);
		viewTemplateBottomBar1.findViewById(R.id.ly_snap).setVisibility(View.VISIBLE);
		// It also shows items for other screens: filter opens this screen's filter bar, the rest go.
		viewTemplateBottomBar1.findViewById(R.id.ly_filter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFilterItemClicked();
			}
		});
		// Hidden items are the ones that CommonClicked serves through the common bar instead.
		for (int id : new int[]{R.id.ly_scale, R.id.ly_blur, R.id.ly_shadow, R.id.ly_recommend}) {
			viewTemplateBottomBar1.findViewById(id).setVisibility(View.GONE);
		}
		viewTemplateBottomBar1.setOnTemplateBottomBarItemClickListener(new ViewTemplateBottomBar.ItemClickListener() {

			@Override
			public void onItemSelected(ViewTemplateBottomBar.TemplateBottomItem item) {
				if(item==ViewTemplateBottomBar.TemplateBottomItem.Template){
					onTemplateItemClicked();
				}else if(item==ViewTemplateBottomBar.TemplateBottomItem.Adjust){
					onAdjustItemClicked();
				}else if(item==ViewTemplateBottomBar.TemplateBottomItem.Background){
					onTemplateBgItemClicked();
				}else if(item==ViewTemplateBottomBar.TemplateBottomItem.label){
					onLabelItemClicked();
				}else if(item==ViewTemplateBottomBar.TemplateBottomItem.Frame){
					onFrameItemClicked();
				}else if(item==ViewTemplateBottomBar.TemplateBottomItem.Sticker){
					onStickerItemClicked();
				}else if(item==ViewTemplateBottomBar.TemplateBottomItem.Common){
					onBottomCommonClick();
				} else if (item == ViewTemplateBottomBar.TemplateBottomItem.Snap) {
					tagBtnClick(false);
				}

			}

		});

		viewTemplateTopBar = (TemplateTopBar) findViewById(R.id.templateTopBar);
		viewTemplateTopBar.setOnTemplateTopBarListener(new TemplateTopBar.OnTemplateTopBarListener() {

			@Override
			public void onTemplateTopBarClick(TemplateTopBar.TemplateTopBarType templateTopBarType) {
				// Share is the only top bar action acted on here.
				if(templateTopBarType== TemplateTopBar.TemplateTopBarType.TOP_SHARE) {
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
		// The swap hint is hidden for one photo, since there is nothing to swap with.
		if (uris != null && uris.size() == 1) {
			txtmessage.setVisibility(View.INVISIBLE);
		}
		tlView.itemClickListener = new TemplateView.OnItemClickListener() {

			@Override
			public void onItemClick(View v, String text) {
				txtmessage.setVisibility(View.INVISIBLE);
			}
		};

		// Selecting a slot shows the exchange-image hint when there are several photos; a plain
		// click hides it.
		tlView.itemSelectedListener = new TemplateView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(View v, int position, String text) {
				text = getString(R.string.exchangeimage);
				txtmessage.setText(text);
				if (uris != null && uris.size() != 1) {
					txtmessage.setVisibility(View.VISIBLE);
				}
			}
		};

		tlView.photoEditListener = new TemplateView.OnPhotoEditListener() {
			@Override
			public void onPhotoEditShow(RelativeLayout parentBarView) {
				AddPhotoEditor();
			}

			@Override
			public void onPhotoEditHide(RelativeLayout parentBarView) {
				resetBottomBar();
			}
		};

		collage_image_container = findViewById(R.id.collage_image_container);
		// Reserved height in dp: 175 base, 225 with ads, plus 110 on long screens. For example, an
		// 800 dp tall screen without ads leaves 625 dp, converted to pixels.
		int topMargin = 175;
		if (this.getAdSetting() != EnumAd.NoAD) {
			topMargin = 225;
		}
		if (LibCollageHelper.isLongScreen(this)) {
			topMargin += 110;
		}

		screenHeight = ScreenSize.dpToPx(this, ScreenSize.getHeightDp(this) - topMargin);
		screenWidth =ScreenSize.getWidthPx(this);
		// The collage starts square at the smaller of the two sides. With 1080 px width and 1500
		// px height it is 1080 by 1080, and screenscale is reset to 1.0.
		if (screenHeight > (int) (screenWidth + 0.5f)) {
			FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) tlView.getLayoutParams();
			lp1.width = screenWidth;
			lp1.height = (int) (screenWidth + 0.5f);
			screenscale = 1.0f;
			containerWidth = lp1.width;
			containerHeight = lp1.height;
		} else {
			FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) tlView.getLayoutParams();
			lp1.width = (int) (screenHeight + 0.5f);
			lp1.height = screenHeight;
			screenscale = 1.0f;
			containerWidth = lp1.width;
			containerHeight = lp1.height;
		}

	}

	/**
	 * The dialog starts with the collage gradient start and end colors. OK clears the selection
	 * and applies the picked gradient, while Cancel does nothing.
	 */
	protected void onColorPickDialog() {
		if (colorGradientDialog == null) {
			int[] defaultColor = { getResources().getColor(R.color.collage_gradient_start_color), getResources().getColor(R.color.collage_gradient_end_color) };
			colorGradientView = new ColorGradientDialogView(this, defaultColor);
			colorGradientDialog = new AlertDialog.Builder(this).setTitle(null).setView(colorGradientView).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					tlView.cancelSelection();
					tlView.setViewGradientBackground(colorGradientView.getGradientDrawable());
				}
			}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}).create();
		} else {
			colorGradientView.reset();
		}

		colorGradientDialog.show();
	}

	/**
	 * Hook called when a snap text is deleted; empty here.
	 */
	public void onSnapViewDelete() {

	}

	/**
	 * onActivityResult runs before onResume, so flags set there take effect here and each is
	 * cleared after one use. The frame border and rotation are reapplied when the screen returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (borderRes != null) {
			tlView.setFrameBorder(borderRes);
		}

		tlView.refresh();
		// Rotation is reapplied only once photos are loaded and a template manager exists.
		if (mSrcBitmaps != null && mtlManager != null) {
			if (tlView != null) {
				tlView.setRotationDegree(tlView.getRotaitonDegree());
			}
		}

		if (updateStickerBarFlag) {
			resetBottomBar();
			onStickerItemClicked();
			updateStickerBarFlag = false;
		}
		if (updatebgBarFlag) {
			resetBottomBar();
			onTemplateBgItemClicked();
			updatebgBarFlag = false;
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled for sticker and background picks; the reopen flags
		// below are checked for every result.
		if (resultCode == RESULT_OK) {
			if (requestCode == STICKER_REQUEST_CODE) {
				onStickerPickReturn(data);

			} else if (requestCode == BG_PICK_IMAGE) {
				Uri imageuri = data.getData();
				// Needs the photos to be loaded. The first photo is remembered so that a bgBitmap
				// pointing to it is not recycled while the collage still uses it.
				Bitmap saveBmp = mSrcBitmaps.get(0);
				// Without a data URI, IntentHelper is tried. If that also fails, the thumbnail
				// bitmap in the "data" extra becomes the background and the blur is applied at
				// once.
				if (imageuri == null && data.getExtras() != null) {
					imageuri = org.cyvirix.lib.io.IntentHelper.getUri(data);
					if (imageuri == null) {
						Bundle extras = data.getExtras();
						if (bgBitmap!=saveBmp&&bgBitmap != null && !bgBitmap.isRecycled() ) {
							bgBitmap.recycle();
							bgBitmap = null;
						}
						bgBitmap = (Bitmap) extras.get("data");
						setBlurSeekBar();
						return;
					}
				
				}
				
				if(imageuri != null) {
					if (bgBitmap != null && !bgBitmap.isRecycled()) {
						if(saveBmp!=null&&bgBitmap!=saveBmp) {
							bgBitmap.recycle();
							bgBitmap = null;
						}
						// With no first photo to protect, the old background is always recycled.
						if(saveBmp==null){
							bgBitmap.recycle();
							bgBitmap = null;
						}
					}
					// The picked image is decoded at size 400, and setBlurSeekBar shows it blurred
					// at the stored progress.
					bgBitmap = org.cyvirix.lib.bitmap.BitmapUtil.decodeUri(this,imageuri, 400);
					setBlurSeekBar();
				}else {
					Toast.makeText(this, "The image does not exist!", Toast.LENGTH_LONG).show();

				}

			}
		}
		updatebgBarFlag = false;
		updateStickerBarFlag = false;
		// Result codes 256 and 257 ask onResume to reopen the sticker or background bar, whatever
		// request produced them.
		if (resultCode == 256) {
			updateStickerBarFlag = true;
		}
		if (resultCode == 257) {
			updatebgBarFlag = true;
		}

	}

	/**
	 * Toggles the frame bar: a second tap closes it and clears the selector. A chosen frame is
	 * kept in borderRes so onResume and changeScale can reapply and resize it.
	 */
	public void onFrameItemClicked() {
		if (mViewTplFrame != null) {
			resetBottomBar();
			viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Frame, false);
			return;
		}
		resetBottomBar();
		viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Frame, true);
		this.isBottomOperationViewShow = true;
		mViewTplFrame = new ViewTemplateFrame(this, null);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewTplFrame.getLayoutParams();
		int height = ScreenSize.dpToPx(this, 70.0f);
		if (lp == null) {
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
		}
		mViewTplFrame.setLayoutParams(lp);
		TranslateAnimation ta = new TranslateAnimation(0, 0, height, 0);
		ta.setDuration(animationDuration);

		ly_sub_function.addView(mViewTplFrame);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
		lp1.bottomMargin = ScreenSize.dpToPx(this, mBottomBarHeightDp);

		mViewTplFrame.setOnTemplateFrameSeletorListener(new ViewTemplateFrame.FrameSelectorListener() {
			@Override
			public void onFrameSelected(WBRes frameRes) {
				tlView.cancelSelection();
				if (frameRes != null) {

					borderRes = (FrameBorderRes) frameRes;
					tlView.setFrameBorder(borderRes);
					useFrameString = "FrameUse_" + frameRes.getName();
				}
				
			}
		});
		mViewTplFrame.startAnimation(ta);

	}

	/**
	 * Toggles the adjust bar, seeding it from the view. The bar shows half the outer width, and
	 * type 1 sends progress times 2 back; an outer width of 20 shows as 10 and returns as 20. The
	 * corner radius is shown in dp and converted back to px for type 3.
	 */
	public void onAdjustItemClicked() {
		if (mViewTplAdjust != null) {
			resetBottomBar();
			viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Adjust, false);
			return;
		}
		resetBottomBar();
		this.isBottomOperationViewShow = true;
		viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Adjust, true);

		mViewTplAdjust = new ViewTemplateAdjust(this);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewTplAdjust.getLayoutParams();
		int height = ScreenSize.dpToPx(this, 80.0f);

		if (lp == null) {
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
		}
		mViewTplAdjust.setLayoutParams(lp);
		TranslateAnimation ta = new TranslateAnimation(0, 0, height, 0);
		ta.setDuration(animationDuration);

		ly_sub_function.addView(mViewTplAdjust);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
		lp1.bottomMargin = ScreenSize.dpToPx(this, mBottomBarHeightDp);

		mViewTplAdjust.setOuterValue((int) tlView.getOuterWidth() / 2);
		mViewTplAdjust.setInnerValue((int) tlView.getInnerWidth());
		mViewTplAdjust.setCornerValue(org.cyvirix.lib.util.ScreenUtil.px2dip(this, tlView.getRadius()));
		// Rotation is shown offset by 15, so progress 15 means 0 degrees.
		mViewTplAdjust.setRotationValue(tlView.getRotaitonDegree() + 15);
		mViewTplAdjust.adjustListener = new ViewTemplateAdjust.AdjustListener() {

			@Override
			public void onAdjustChanged(int adjustType, int progress) {
				tlView.cancelSelection();
				if (adjustType == 1) {
					tlView.updateBorderWidth(progress, -1, progress * 2);
					tlView.setRotationDegree(tlView.getRotaitonDegree());
				} else if (adjustType == 2) {
					tlView.updateBorderWidth(progress, progress, -1);
					tlView.setRotationDegree(tlView.getRotaitonDegree());
				} else if (adjustType == 3) {
					progress = ScreenSize.dpToPx(TemplateCollageActivity.this, progress);
					tlView.updateRadius(progress);

				} else {
					// values near the middle snap to no rotation
					if (progress >= 13 && progress <= 17) {
						progress = 15;
					}
					// For example, progress 20 rotates 5 degrees, while 14 becomes 15 and rotates
					// 0.
					tlView.setRotationDegree(progress - 15);
				}
			}
		};
		mViewTplAdjust.startAnimation(ta);

	}

	/**
	 * Toggles the filter bar. Choosing a filter shows the progress dialog and filters every source
	 * photo in turn, starting at index 0.
	 */
	public void onFilterItemClicked() {
		if (mFilterBar != null) {
			resetBottomBar();
		} else {
			resetBottomBar();
			mFilterShowBitmap = org.cyvirix.lib.bitmap.AssetUtil.loadBitmap(this.getResources(), "filter/mm.jpg");
			mFilterBar = new LibCollageFilterBarView(this, mFilterShowBitmap);

			mFilterBar.setOnFilterBarViewListener(new LibCollageFilterBarView.FilterBarListener() {

				@Override
				public void onFilterChosen(WBRes filterRes, String filterName, int colorMask, int alphaValue) {
					mCurrentFilterProcessPos = 0;
					final FilterRes newfilter = (FilterRes) filterRes;
					showProcessDialog();
					AsyncLoopGpuFilter(mSrcBitmaps, newfilter);

				}

			});

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFilterBar.getLayoutParams();
			int height = ScreenSize.dpToPx(this, 70.0f);

			if (lp == null) {
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
			}
			mFilterBar.setLayoutParams(lp);
			ly_sub_function.addView(mFilterBar);
		}

	}

	/**
	 * Toggles the sticker chooser. It fills the screen height, lives in rootLayout and hides the
	 * top bar while it is open.
	 */
	public void onStickerItemClicked() {
		if (mViewStickerBar != null) {
			resetBottomBar();
			viewTemplateTopBar.setVisibility(View.VISIBLE);
		} else {
			this.resetBottomBar();
			this.isBottomOperationViewShow = true;
			mViewStickerBar = new StickerNewBarView(this);
			viewTemplateTopBar.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewStickerBar.getLayoutParams();
			int height = ScreenSize.getHeightPx(this);
			if (lp == null) {
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
			}
			mViewStickerBar.setLayoutParams(lp);
			rootLayout.addView(mViewStickerBar);
			
			mViewStickerBar.setOnStickerNewChooseListener(new StickerNewBarView.StickerChooseListener() {

				@Override
				public void onStickersChosen(List<WBRes> stickerRes) {
					// An empty choice just closes the chooser.
					if (stickerRes.size() == 0) {
						resetBottomBar();
						viewTemplateTopBar.setVisibility(View.VISIBLE);
					}
					// Each sticker loads asynchronously. Every successful load adds it to the
					// collage and resets the bars, so later loads find the chooser already closed
					// and reset again.
					for (WBRes res : stickerRes) {
						((WBImageRes) res).loadImage(TemplateCollageActivity.this, new WBImageRes.ImageLoadListener() {

							@Override
							public void onLoadFailed() {
								Toast.makeText(TemplateCollageActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
							}

							@Override
							public void onLoaded(Bitmap bm) {
								if (tlView.getSfcView_faces() != null) {
									tlView.addSticker(bm);
									resetBottomBar();
									viewTemplateTopBar.setVisibility(View.VISIBLE);
								}
							}
						});
					}

				}

				@Override
				public void onCloseRequested() {
					resetBottomBar();
					viewTemplateTopBar.setVisibility(View.VISIBLE);
					
				}

			});
		}
	}

	/**
	 * Toggles the background bar. Colors and gradients are applied directly, and an image resource
	 * is copied into a new BgResource.
	 */
	public void onTemplateBgItemClicked() {
		if (mViewbgBar != null) {
			this.resetBottomBar();
			viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Background, false);
			return;
		}
		resetBottomBar();
		viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Background, true);
		this.isBottomOperationViewShow = true;
		mViewbgBar = new CollageBackgroundView(this, null);

		int height = ScreenSize.dpToPx(this, 120.0f);

		TranslateAnimation ta = new TranslateAnimation(0, 0, height, 0);
		ta.setDuration(animationDuration);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
		lp1.bottomMargin = ScreenSize.dpToPx(this, mBottomBarHeightDp);
		ly_sub_function.addView(mViewbgBar);
		mViewbgBar.setOnNewBgItemClickListener(new CollageBackgroundView.BgItemClickListener() {

			@Override
			public void onBgItemClicked(WBRes res, int idx) {
				if (res instanceof org.cyvirix.lib.resource.ColorRes) {
					org.cyvirix.lib.resource.ColorRes color = (org.cyvirix.lib.resource.ColorRes) res;
					tlView.cancelSelection();
					tlView.setBackgroundColor(color.getColorValue());
				} else if (res instanceof GradientBgRes) {
					GradientBgRes gradientRes = (GradientBgRes) res;
					tlView.cancelSelection();
					tlView.setViewGradientBackground(gradientRes.getGradient());
				} else if (res instanceof WBImageRes) {
					WBImageRes bgRes = (WBImageRes) res;
					BgResource newBgRes = new BgResource();
					newBgRes.setContext(TemplateCollageActivity.this);
					newBgRes.setImageFileName(bgRes.getImageFileName());

					// Only the ASSERT and CACHE locations and the TITLE and SCALE fit types are
					// copied; any other value leaves the BgResource default.
					if (bgRes.getImageType() == WBRes.LocationType.ASSERT) {
						newBgRes.setImageType(WBRes.LocationType.ASSERT);
					} else if (bgRes.getImageType() == WBRes.LocationType.CACHE) {
						newBgRes.setImageType(WBRes.LocationType.CACHE);
					}

					if (bgRes.getFitType() == WBImageRes.FitType.TITLE) {
						newBgRes.setFitType(WBImageRes.FitType.TITLE);
					} else if (bgRes.getFitType() == WBImageRes.FitType.SCALE) {
						newBgRes.setFitType(WBImageRes.FitType.SCALE);
					}

					tlView.setBackground(1, newBgRes);
				}
			}
		});
		mViewbgBar.startAnimation(ta);

	}
	 

	/**
	 * Not a toggle: each tap adds a new text item. The label item is shown selected for 500 ms and
	 * then cleared.
	 */
	public void onLabelItemClicked() {
		resetBottomBar();
		viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.label, true);
		if (instaTextView != null) {
			instaTextView.addText();
		}
		 new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.label, false);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, 500);

	}

	/**
	 * Toggles the template list. It needs mtlManager, which initView, onLoaded or
	 * withTemplateAndCollage create; onLoaded calls this once so the list opens after loading.
	 */
	public void onTemplateItemClicked() {

		if (templateHorizonListView != null) {
			this.resetBottomBar();
			viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Template, false);
			return;
		}
		this.resetBottomBar();
		this.isBottomOperationViewShow = true;
		viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Template, true);
		templateHorizonListView = new ViewTemplateHorizonList(this, null);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) templateHorizonListView.getLayoutParams();
		int height = ScreenSize.dpToPx(this, 70.0f);

		if (lp == null) {
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
		}
		templateHorizonListView.setLayoutParams(lp);
		TranslateAnimation ta = new TranslateAnimation(0, 0, height, 0);
		ta.setDuration(animationDuration);

		ly_sub_function.addView(templateHorizonListView);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
		lp1.bottomMargin = ScreenSize.dpToPx(this, mBottomBarHeightDp);

		templateHorizonListView.setManager(mtlManager);
		templateHorizonListView.setOnTemplateChangedListener(this);

		templateHorizonListView.startAnimation(ta);
	}
	
	

	/**
	 * Applies the new template at the current container size, resets rotation to 0 and re-sends
	 * the shadow setting after the style change.
	 */
	@Override
	public void onTemplateChanged(Bitmap template, WBRes templateRes) {
		tlView.cancelSelection();
		mTlRes = (org.cyvirix.lib.collagelib.resource.TemplateRes) templateRes;

		useTemplateString = "template_" + templateRes.getName();
		tlView.setCollageStyle(mTlRes, containerHeight, containerWidth);

		tlView.setRotationDegree(0);

		tlView.setShadow(isUseShadow);

	}

	/**
	 * Hook receiving the finished collage with snap texts. The bitmap stays owned by shareBitmap
	 * and is recycled on the next share or in onDestroy.
	 */
	public void onShareClick(Bitmap bitmap) {

	}

	/**
	 * Opens the gradient bar once, inside the common bar's container. The container's bottom
	 * margin drops to 0 while it shows, and onClose restores it to the bottom bar height.
	 */
	protected void onCommonGradientColorClickImpl() {
		if(mGradientBarView==null) {
			
		mGradientBarView = new GradientBarView(this, null);
		mGradientBarView.setOnGradientBgChangedListener(new GradientBarView.OnGradientBgChangedListener() {

			@Override
			public void onClose() {
				if (mGradientBarView != null) {
					int bottomBarHeightPX = ScreenSize.dpToPx(TemplateCollageActivity.this, mBottomBarHeightDp);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
					lp.bottomMargin = bottomBarHeightPX;
					ly_sub_function.removeView(mGradientBarView);
					ly_sub_function.removeView(mGradientBarView);
					mGradientBarView = null;
				}
			}

			@Override
			public void onHueChanged(float hue) {
				tlView.setHueValue(hue);
				tlView.updateGradientHue();
			}

			@Override
			public void onGradientSelected(WBRes res) {
				tlView.cancelSelection();
				GradientBgRes bgRes = (GradientBgRes) res;
				tlView.setViewGradientBackground(bgRes.getGradient());

			}

			@Override
			public void onGradientChanged(WBRes res) {
				tlView.cancelSelection();
				GradientBgRes bgRes = (GradientBgRes) res;
				tlView.setViewGradientBackground(bgRes.getGradient());

			}

		});

		ly_sub_function.addView(mGradientBarView);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
		lp.bottomMargin = 0;

		}
	}

	/**
	 * Back goes first to InstaTextView, then to mViewOnKeyDownAction. After that it closes an open
	 * option bar or asks whether to leave.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (instaTextView != null && this.instaTextView.handleBackKey()) {
				return false;
			}

			if (this.mViewOnKeyDownAction == null || !this.mViewOnKeyDownAction.handleKeyDown(keyCode, event)) {
				if (this.isBottomOperationViewShow) {
					this.resetBottomBar();
				} else {
					this.onBackImpl();
				}
			}

		}
		return false;
	}

	/**
	 * Toggles the common bar. The blur preview defaults to the first photo, so photos must be
	 * loaded. The add-image button stays hidden until the blur seek bar opens.
	 */
	protected void onBottomCommonClick() {
		if (common_bar != null) {
			resetBottomBar();
			common_bar = null;
		} else {

			resetBottomBar();
			if (common_bar == null) {
				common_bar = new CommonBarView(this);
				common_bar.setOnCommonClickedListener(this);
			}

			this.isBottomOperationViewShow = true;
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) common_bar.getLayoutParams();
			if (lp1 == null) {
				lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			}

			// The slide-in animation runs only when the bar is newly added to the container.
			if (ly_sub_function.indexOfChild(common_bar) < 0) {
				int height = ScreenSize.dpToPx(this, 70);
				TranslateAnimation ta = new TranslateAnimation(0, 0, height, 0);
				ta.setDuration(animationDuration);
				ly_sub_function.addView(common_bar, lp1);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
				lp.bottomMargin = ScreenSize.dpToPx(this, mBottomBarHeightDp);
				common_bar.startAnimation(ta);
			}

			

			viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Common, true);
			if (bgBitmap == null) {
				bgBitmap = mSrcBitmaps.get(0);
			}
			common_bar.setBlurImage(bgBitmap);
			common_bar.setImgAddVisible(false);

		}
	}

	/**
	 * The positive button dismisses the dialog and stays; the negative button dismisses it and
	 * finishes the activity.
	 */
	public void onBackImpl() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().getString(R.string.com_back_title));

		builder.setMessage(getResources().getString(R.string.com_back_message));

		builder.setPositiveButton(getResources().getString(R.string.com_back_canel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(getResources().getString(R.string.com_back_yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * Recycles every bitmap the activity holds, then closes all bars. The isRecycled checks matter
	 * because one bitmap can appear in several places: bgBitmap may be mSrcBitmaps.get(0), and
	 * puzzle slots share a single photo.
	 */
	@Override
	protected void onDestroy() {
		if (tlView != null) {
			tlView.release();
			tlView.clearImages();
			if (tlView.bitmaps != null) {
				for (int i = 0; i < tlView.bitmaps.size(); i++) {
					Bitmap bmp = tlView.bitmaps.get(i);
					if(bmp != null &&!bmp.isRecycled())
						bmp.recycle();
				}
			}
		}
	
		if (shareBitmap != null) {
			if (!shareBitmap.isRecycled()) {
				shareBitmap.recycle();
			}
			shareBitmap = null;
		}
		
		if (bgBitmap != null) {
			if (!bgBitmap.isRecycled()) {
				bgBitmap.recycle();
			}
			bgBitmap = null;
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

		this.resetBottomBar();

		super.onDestroy();
	}
	
	/**
	 * Passes true so the text loaded from the tapped snap text is kept.
	 */
	public void onDoubleTapToShowTagBar() {
		tagBtnClick(true);
	}

	/**
	 * Makes the editor focusable, focuses it and asks for the soft keyboard. With clearText true
	 * the previous text is dropped first.
	 */
	public void showEditViewWithClearText(boolean clearText) {
		if (clearText) {
			editTagText.setText("");
		}
		editTagText.setFocusable(true);
		editTagText.setFocusableInTouchMode(true);
		editTagText.requestFocus();
		imm.showSoftInput(editTagText, 0);
	}

	public void clearEditTagText() {
		editTagText.setText("");
	}

	/**
	 * Non-empty text is handed to the DragSnapView. The editor is then hidden and made
	 * unfocusable, and the keyboard is closed if the input method is active.
	 */
	public void doneEditText() {
		if (editTagText.getText() != null && editTagText.getText().length() > 0) {
			dragSnapView.addText(editTagText.getText());
		}
		editTagText.setFocusable(false);
		editTagText.setFocusableInTouchMode(false);
		editTagText.setVisibility(View.INVISIBLE);
		isTagBarShown = false;
		if (imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(editTagText.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * Toggles the tag bar in snap_layout. Opened from the bottom bar, the editor text is cleared;
	 * opened from a snap text tap, it is kept.
	 */
	public void tagBtnClick(boolean isFormDoubleClick) {
		if (tagNewBar != null) {
			resetBottomBar();
		} else {
			resetBottomBar();
			tagNewBar = new TagNewBarView(this, editTagText, imm);
			viewTemplateTopBar.setVisibility(View.INVISIBLE);
			isTagBarShown = true;
			if (!isFormDoubleClick) {
				clearEditTagText();
			}
			tagNewBar.setOnTagNewListenerListener(new TagNewBarView.OnTagNewListener() {
					@Override
					public void onAddTag() {
						addTagClick(false);

					}

				@Override
				public void onDone() {
					tagNewBar.dismiss();
					doneEditText();
					resetBottomBar();
					
				}
			});
			snap_layout.addView(tagNewBar);
			viewTemplateTopBar.setVisibility(View.VISIBLE);
			tagNewBar.show();
		}
	}
}

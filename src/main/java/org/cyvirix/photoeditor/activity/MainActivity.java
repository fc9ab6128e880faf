/*
 * Hosts the photo editor screen: it loads the picture named by the launching intent, and a button
 * opens a PhotoEditorFragment on a copy of it with the top and bottom bars shown. Each bottom-bar
 * choice clears the tool strip and puts one tool bar in it, whose callbacks forward selections to
 * the fragment, while the shared seek bar sends its progress to the fragment. Done shows the
 * fragment's result in the image view, removes the fragment and nulls its field, so most callbacks
 * that may still fire check it for null. Crop runs as a second fragment over the whole window,
 * trading pictures through static SharedBitmap fields.
 */
package org.cyvirix.photoeditor.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.lib.activity.FragmentActivityTemplate;
import org.cyvirix.lib.bitmap.UriBitmapLoader;
import org.cyvirix.lib.border.res.WBBorderRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.view.ResImageLayout.OnItemClickListener;
import org.cyvirix.lib.share.SharedBitmap;
import org.cyvirix.lib.util.ScreenInfoUtil;
import org.cyvirix.lib.widget.color.OnColorChangedListener;
import org.cyvirix.photoeditor.Resources.LayoutIds;
import org.cyvirix.photoeditor.Resources.ViewIds;
import org.cyvirix.photoeditor.crop.PhotoEditorCropActivity;
import org.cyvirix.photoeditor.resource.StickerItem;
import org.cyvirix.photoeditor.view.AdjustMode;
import org.cyvirix.photoeditor.view.EditMode;
import org.cyvirix.photoeditor.view.PhotoEditorFragment;
import org.cyvirix.photoeditor.widget.AdjustModeBar;
import org.cyvirix.photoeditor.widget.BorderBarView;
import org.cyvirix.photoeditor.widget.BorderBarView.OnBorderChangedListener;
import org.cyvirix.photoeditor.widget.BottomBarView;
import org.cyvirix.photoeditor.widget.BottomBarView.BottomBarMode;
import org.cyvirix.photoeditor.widget.BottomBarView.OnBottomClickListener;
import org.cyvirix.photoeditor.widget.EditBarView;
import org.cyvirix.photoeditor.widget.FilterBarView;
import org.cyvirix.photoeditor.widget.FilterBarView.FilterBarListener;
import org.cyvirix.photoeditor.widget.StickerBarView;
import org.cyvirix.photoeditor.widget.StickerBarView.OnStickerSelectedListener;
import org.cyvirix.photoeditor.widget.TopBarView;
import org.cyvirix.photoeditor.widget.TopBarView.OnClickDoneListener;

public class MainActivity extends FragmentActivityTemplate implements OnClickDoneListener, OnBottomClickListener {
	Bitmap bitmap;
	ImageView imageView;
	BottomBarView barView;
	TopBarView topView;
	SeekBar seekBar;
	/**
	 * Null until the test button opens the editor, and null again after done; each opening sets a
	 * new fragment.
	 */
	PhotoEditorFragment editorFragement;
	/**
	 * Holds one tool bar at a time, since every bottom choice clears it before adding its own bar.
	 */
	LinearLayout toolLayout;
	/**
	 * Each bar field keeps its last built bar even after that bar leaves the layout.
	 */
	FilterBarView filterBar;
	AdjustModeBar adjustBar;
	EditBarView editBar;
	BorderBarView borderBar;
	StickerBarView stickerBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_main);
		// The picture to edit: the intent's data, at the device's size. Without one the screen
		// closes, as the square editor does.
		Uri uri = getIntent().getData();
		// The longer screen side bounds the load size, e.g. on a 1080 by 1920 screen the bound is
		// 1920.
		bitmap = uri == null ? null : UriBitmapLoader.load(this, uri,
				Math.max(ScreenInfoUtil.screenWidth(this), ScreenInfoUtil.screenHeight(this)));
		if (bitmap == null) {
			Toast.makeText(this, "load image failed", Toast.LENGTH_LONG).show();
			finish();
			// finish alone doesn't end onCreate, so the return keeps the code below from running
			// without a picture.
			return;
		}

		seekBar = (SeekBar) findViewById(ViewIds.seekbar);
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Every progress change, from touch or from code, is passed on as is, so
				// editorFragement must be set whenever the bar can move.
				editorFragement.setProgress(progress);
			}
		});

		this.toolLayout = (LinearLayout) findViewById(ViewIds.tool_bar);
		imageView = (ImageView) findViewById(ViewIds.bitmap_view);
		barView = (BottomBarView) findViewById(ViewIds.bottom_bar_view);
		barView.setBottomClickListener(this);

		topView = (TopBarView) findViewById(ViewIds.top_bar_view);
		topView.setClickDoneListener(this);

		// Each press builds and adds a new editor fragment.
		findViewById(ViewIds.test_button).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showEditor();
			}
		});
	}

	@Override
	public void onClickDone() {
		clickOKBtn();
	}

	@Override
	public void onBottomClick(BottomBarMode mode) {
		// Every handler below starts with clearToolBar, so switching tools drops the previous bar
		// and hides the seek bar before the new tool appears.
		switch (mode) {
		case BOTTOM_ADJUST:
			clickAdjust();
			break;
		case BOTTOM_EDIT:
			clickEdit();
			break;
		case BOTTOM_FILTER:
			clickFilter();
			break;
		case BOTTOM_VIGNETTING:
			clickVignetting();
			break;
		case BOTTOM_BORDER:
			clickBorder();
			break;
		case BOTTOM_STICKER:
			clickSticker();
			break;
		default:
			break;
		}
	}

	private void clickVignetting() {
		clearToolBar();
		seekBar.setVisibility(View.VISIBLE);
		// Vignette has no bar of its own; the seek bar alone drives it.
		this.editorFragement.setAdjustMode(AdjustMode.VIGNEETE);
	}

	private void clickEdit() {
		clearToolBar();
		// A new bar on each choice, built on the application context while the other bars use the
		// activity.
		editBar = new EditBarView(getApplicationContext());
		editBar.itemClickListener = new OnItemClickListener() {

			@Override
			public void ItemClick(View v, int iconId, String sourceName) {
			}
		};
		// This assignment replaces the empty listener set just above, so only this one runs.
		editBar.itemClickListener = new OnItemClickListener() {

			@Override
			public void ItemClick(View v, int iconId, String sourceName) {
				// Icon ids pick a crop or one of four turns and flips on the editor; other ids are
				// ignored.
				switch (iconId) {
				case 65285:
					showCrop();
					break;
				case 65281:
					editorFragement.editImage(EditMode.LEFTROTATION);
					break;
				case 65282:
					editorFragement.editImage(EditMode.RIGHTROTATION);
					break;
				case 65283:
					editorFragement.editImage(EditMode.FLIPAROUND);
					break;
				case 65284:
					editorFragement.editImage(EditMode.UPSIDEDOWN);
					break;
				default:
					break;
				}
			}
		};
		toolLayout.addView(editBar);
	}

	private void clickAdjust() {
		clearToolBar();
		adjustBar = new AdjustModeBar(this);
		adjustBar.itemClickListener = new OnItemClickListener() {
			@Override
			public void ItemClick(View v, int iconId, String sourceName) {
				// Each icon id picks the adjust mode the seek bar then drives; an unknown id
				// leaves the mode as it was.
				switch (iconId) {
				case 65281:
					editorFragement.setAdjustMode(AdjustMode.BRIGHTNESS);
					break;
				case 65282:
					editorFragement.setAdjustMode(AdjustMode.CONTRAST);
					break;
				case 65283:
					editorFragement.setAdjustMode(AdjustMode.SATURATION);
					break;
				case 65284:
					editorFragement.setAdjustMode(AdjustMode.EXPOSURE);
					break;
				case 65285:
					editorFragement.setAdjustMode(AdjustMode.TEMPERATURE);
					break;
				case 65286:
					editorFragement.setAdjustMode(AdjustMode.SHARPEN);
					break;
				case 65287:
					editorFragement.setAdjustMode(AdjustMode.GAMMA);
					break;
				case 65288:
					editorFragement.setAdjustMode(AdjustMode.HUE);
					break;
				case 65289:
					editorFragement.setAdjustMode(AdjustMode.SHADOW);
					break;
				case 65296:
					editorFragement.setAdjustMode(AdjustMode.HIGHLIGHT);
					break;
				case 65297:
					editorFragement.setAdjustMode(AdjustMode.RCHANNEL);
					break;
				case 65298:
					editorFragement.setAdjustMode(AdjustMode.GCHANNEL);
					break;
				case 65299:
					editorFragement.setAdjustMode(AdjustMode.BCHANNEL);
					break;
				case 65300:
					editorFragement.setAdjustMode(AdjustMode.VIGNEETE);
					break;
				default:
					break;
				}
			}
		};
		toolLayout.addView(adjustBar);
		// Shown after the bar is added, since clearToolBar hid it.
		seekBar.setVisibility(View.VISIBLE);
	}

	private void clearToolBar() {
		// Runs on every tool change, even when the same tool is picked again, and needs the editor
		// to be open.
		this.editorFragement.clearFilter();
		// The null checks only skip bars never built; a bar already removed is passed again, which
		// a ViewGroup ignores when the view is not its child.
		if (filterBar != null) {
			toolLayout.removeView(filterBar);
		}
		if (adjustBar != null) {
			toolLayout.removeView(adjustBar);
		}
		if (editBar != null) {
			toolLayout.removeView(editBar);
		}
		if (borderBar != null) {
			toolLayout.removeView(borderBar);
			// Released on every clear, and clickBorder always builds a fresh bar, so a released
			// one is not shown again.
			borderBar.release();
		}
		if (stickerBar != null) {
			toolLayout.removeView(stickerBar);
		}
		// INVISIBLE rather than GONE, so the seek bar keeps its space.
		seekBar.setVisibility(View.INVISIBLE);
	}

	private void showEditor() {
		editorFragement = new PhotoEditorFragment();
		// commitAllowingStateLoss doesn't throw if the activity's state was already saved; the add
		// itself runs later, after setSrcBitmap below.
		getSupportFragmentManager().beginTransaction().add(ViewIds.root_layout, editorFragement).commitAllowingStateLoss();
		// A copy: the editor recycles its picture on a flip or a crop, and this one stays for the
		// filter thumbnails and the next opening.
		editorFragement.setSrcBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));

		// These bars are shown only while an editor is open; clickOKBtn hides them again.
		findViewById(ViewIds.top_bar).setVisibility(View.VISIBLE);
		findViewById(ViewIds.bottom_bar).setVisibility(View.VISIBLE);
	}

	private void clickOKBtn() {
		// The result is read before the fragment is removed and the field is nulled.
		imageView.setImageBitmap(this.editorFragement.getResultBitmap());

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.remove(editorFragement);
		ft.commit();

		// From here the guarded filter, border, sticker and crop callbacks skip their work.
		editorFragement = null;
		findViewById(ViewIds.top_bar).setVisibility(View.INVISIBLE);
		findViewById(ViewIds.bottom_bar).setVisibility(View.INVISIBLE);

		// Removes the bars from the layout, but their fields still point at them. The border bar
		// lets its icons go, as clearToolBar does.
		toolLayout.removeAllViews();
		if (borderBar != null) {
			borderBar.release();
		}
	}

	private void clickFilter() {
		clearToolBar();
		filterBar = new FilterBarView(this, null);
		toolLayout.addView(filterBar);
		filterBar.setOnFilterBarViewListener(new FilterBarListener() {

			@Override
			public void onFilterSelected(WBRes filterRes, String name, int count, int index) {
				// The chosen resource is cast to FilterRes, so the bar must hand over filter
				// resources only.
				if (editorFragement != null)
					editorFragement.setFilter((FilterRes) filterRes);
			}

		});
		// Thumbnails come from the loaded picture, so they never show crops or turns made in the
		// editor.
		filterBar.setSrc(this.bitmap);
	}

	private void clickBorder() {
		clearToolBar();
		borderBar = new BorderBarView(this);

		borderBar.setOnBorderChangedListener(new OnBorderChangedListener() {
			@Override
			public void onBorderChanged(WBRes res) {
				// A null resource is ignored, leaving the editor's current border in place.
				if (res != null && editorFragement != null) {
					WBBorderRes borderRes = (WBBorderRes) res;
					editorFragement.setBorderRes(borderRes, false);
				}
			}
		});

		toolLayout.addView(borderBar);
	}

	/**
	 * Text stickers: a chosen one is added to the picture, a colour recolours the selected one.
	 */
	private void clickSticker() {
		clearToolBar();
		stickerBar = new StickerBarView(this);
		stickerBar.setOnStickerSelectedListener(new OnStickerSelectedListener() {
			@Override
			public void onStickerSelected(StickerItem sticker) {
				if (sticker != null && editorFragement != null) {
					// Only the sticker's bitmap reaches the editor, not its name or file.
					editorFragement.addSticker(sticker.getImageBitmap());
				}
			}
		});
		stickerBar.setOnColorChangedListener(new OnColorChangedListener() {
			@Override
			public void onColorChanged(int color) {
				if (editorFragement != null) {
					editorFragement.setSelectedStickerColor(color);
				}
			}
		});
		toolLayout.addView(stickerBar);
	}

	/**
	 * Opens the crop screen over everything on the current picture, turned as it is shown. Accept
	 * brings the cropped picture back into the editor, turned back since the editor turns it on
	 * show; back leaves the picture as it was.
	 */
	private void showCrop() {
		// Static fields carry the picture both ways; sourceBitmap keeps this one until the next
		// crop overwrites it.
		SharedBitmap.sourceBitmap = editorFragement.turnAsShown(editorFragement.getSrcBitmap(), false);
		// Final so both callbacks can remove this same fragment.
		final PhotoEditorCropActivity crop = new PhotoEditorCropActivity();
		crop.setCropListener(new PhotoEditorCropActivity.CropCallback() {
			@Override
			public void onAccept() {
				// A null result, or an editor closed meanwhile, leaves the picture unchanged, but
				// the crop is still removed below.
				if (SharedBitmap.resultBitmap != null && editorFragement != null) {
					editorFragement.setImageBitmap(editorFragement.turnAsShown(SharedBitmap.resultBitmap, true));
				}
				getSupportFragmentManager().beginTransaction().remove(crop).commit();
			}

			@Override
			public void onCancel() {
				getSupportFragmentManager().beginTransaction().remove(crop).commit();
			}
		});
		// android.R.id.content is the window's content view, so the crop covers the editor and
		// both bars.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, crop).commitAllowingStateLoss();
	}
}

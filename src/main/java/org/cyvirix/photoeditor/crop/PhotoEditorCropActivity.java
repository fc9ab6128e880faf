/*
 * Fragment screen for cropping the shared source bitmap. onResume shows SharedBitmap.sourceBitmap
 * in a CropImageView with free ratio (0), or calls finish if the bitmap is missing or recycled.
 * Taps on the bottom bar's items set the crop view's width-to-height ratio. Accept publishes a new
 * cropped bitmap to SharedBitmap.resultBitmap before notifying the CropCallback; cancel only
 * notifies it. onDestroy recycles the source when a result exists and clears the shared result.
 */
package org.cyvirix.photoeditor.crop;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.cyvirix.lib.resource.view.ResImageLayout;
import org.cyvirix.lib.share.SharedBitmap;
import org.cyvirix.photoeditor.Resources;

public class PhotoEditorCropActivity extends LidowFragmentFather implements ResImageLayout.OnItemClickListener
{

	private CropImageView img_display;

	private CropBottomBar cropBottomBar;

	private View bt_cancel;

	private View bt_ok;

	/**
	 * Same object as SharedBitmap.sourceBitmap, refreshed on every onResume.
	 */
	private Bitmap src;

	/**
	 * May be null; both buttons check for it first, so without a listener accept still stores its
	 * result but nothing else happens.
	 */
	private CropCallback cropListener;

	@Override
	protected void initIntentParam()
	{
	}

	@Override
	protected void initContentView()
	{
		setContentView(Resources.LayoutIds.activity_photoeditr_crop);
		img_display = (CropImageView) findViewById(Resources.ViewIds.img_display);

		cropBottomBar = (CropBottomBar) findViewById(Resources.ViewIds.crop_bottom_bar);
		cropBottomBar.init();
		cropBottomBar.setItemClickListener(this);

		bt_ok = findViewById(Resources.ViewIds.overlayAccept);
		bt_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A result is published only when it is a live bitmap distinct from src; if the
				// view returns src itself or null, SharedBitmap.resultBitmap keeps its old value.
				Bitmap result = img_display.getCropImage();
				if (result != src && result != null && !result.isRecycled())
				{
					SharedBitmap.resultBitmap = result;
					img_display.setDrawable(null, 0, 0);
				}
				if (cropListener != null)
				{
					cropListener.onAccept();
				}

			}

		});

		bt_cancel = findViewById(Resources.ViewIds.overlayBack);
		bt_cancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (cropListener != null)
				{
					cropListener.onCancel();
				}
			}

		});
	}

	@Override
	protected void measureNoAd()
	{
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// src is recycled only when a distinct result exists, so after a cancel the shared source
		// stays usable. Whoever reads SharedBitmap.resultBitmap must take it before this fragment
		// is destroyed, because it is nulled here.
		if (SharedBitmap.resultBitmap != null)
		{
			if (src != null && !src.isRecycled() && src != SharedBitmap.resultBitmap)
			{
				src.recycle();
				src = null;
			}
			SharedBitmap.resultBitmap = null;
		}
		if (cropBottomBar != null)
		{
			cropBottomBar.dispose();
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Read on every resume, so a source bitmap replaced while the fragment was paused is
		// picked up.
		src = SharedBitmap.sourceBitmap;
		if (src != null && !src.isRecycled())
		{
			img_display.setDrawable(new BitmapDrawable(getResources(), src), 0, 0);
			img_display.setFloatRationWH(0f);
		}
		else
		{
			this.finish();
		}
	}

	@Override
	public void ItemClick(View view, int id, String text)
	{
		switch (id)
		{
			case 1:
				// Example: a 4000×3000 source gives 1.333…, the same ratio as id 4. This reads
				// src, so it depends on onResume having found a live bitmap.
				img_display.setFloatRationWH((float)src.getWidth() / (float)src.getHeight());
				break;
			case 2:
				img_display.setFloatRationWH(0f);
				break;
			case 3:
				img_display.setFloatRationWH(1f);
				break;
			case 4:
				img_display.setFloatRationWH(4f / 3);
				break;
			case 5:
				img_display.setFloatRationWH(3f / 4);
				break;
			case 6:
				img_display.setFloatRationWH(16f / 9);
				break;
			case 7:
				img_display.setFloatRationWH(9f / 16);
				break;
			case 8:
				img_display.setFloatRationWH(0.618f);
				break;
		}
	}

	/**
	 * The host implements this to react to accept, where any result is already stored, or to
	 * cancel; the fragment does not finish itself in either case.
	 */
	public interface CropCallback
	{
		public void onAccept();

		public void onCancel();
	}

	public void setCropListener(CropCallback cropListener)
	{
		this.cropListener = cropListener;
	}

	public CropCallback getCropListener()
	{
		return cropListener;
	}

}

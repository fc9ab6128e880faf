/*
 * Extends the text sticker view so that plain bitmaps can be placed as stickers, scaled to a fifth
 * of the surface width at a random offset. It also counts stickers and frees the text sticker's
 * bitmap on release.
 */
package meltavik.best.libfreecollage.widget.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import org.cyvirix.instatextview.textview.ShowTextStickerView;
import org.cyvirix.lib.sticker.core.BitmapSticker;

/**
 * 文字粘贴View : 对{@link ShowTextStickerView}的继承和扩展
 *
 */
public class ISShowTextStickerView extends ShowTextStickerView
{
	public ISShowTextStickerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	// random divisor in the range 2..9 (1 is replaced by 3)
	private int getRandomNum()
	{
		int num = (int)(Math.random() * 10 + 1);
		if(num >= 9)
			num = 9;
		if(num <= 1)
			return 3;
		return num;
	}
	
	public void addBitmapSticker(Bitmap bm)
	{
		// add the bitmap as a sticker scaled to a fifth of the surface width
		BitmapSticker s = new BitmapSticker(
				getWidth());
		s.setBitmap(bm);
		// Example: on a 1000-pixel surface with a 400-pixel sticker, the ratio is 200 / 400 = 0.5,
		// so the scaled sticker is 200 pixels wide.
		float ratio = (stickerSurfaceView.getWidth()/5.0f) / s.getWidth();
		
		Matrix flipMatrix = new Matrix();
		Matrix posMatrix = new Matrix();
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		// Each axis is offset by the surface size divided by a random 2..9 using integer division.
		// For example, 1080 / 4 gives 270 pixels, so the offset never exceeds half the surface.
		posMatrix.postTranslate(stickerSurfaceView.getWidth()/getRandomNum(), stickerSurfaceView.getHeight()/getRandomNum());
		stickerSurfaceView.addSticker(s, flipMatrix, posMatrix, matrix);
		
		// The surface may be hidden, so it is made visible to show the new sticker at once.
		if(stickerSurfaceView.getVisibility() != View.VISIBLE)
			stickerSurfaceView.setVisibility(View.VISIBLE);
		
		stickerSurfaceView.updateStickers();
		stickerSurfaceView.invalidate();
	}

	@Override
	public void release()
	{
		super.release();
		// The bitmap is recycled and the surface stickers are cleared only when a text sticker
		// exists; System.gc is requested in every case.
		if (textSticker != null)
		{
			Bitmap bitmap = textSticker.getBitmap();
			if (bitmap != null && !bitmap.isRecycled())
			{
				bitmap.recycle();
			}
			stickerSurfaceView.releaseStickers();
			textSticker=null;
		}
		System.gc();
	}
	
	@Override
	public int getStickerCount()
	{
		if (stickerSurfaceView != null)
		{
			return stickerSurfaceView.getStickersCount();
		}
		
		return 0;
	}
	public int getStickerNoFreeCount()
	{
		if (stickerSurfaceView != null)
		{
			return stickerSurfaceView.getStickersNoFreePuzzleCount();
		}
		
		return 0;
	}
}

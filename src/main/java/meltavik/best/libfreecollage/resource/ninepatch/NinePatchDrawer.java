/*
 * Draws a nine-piece frame: the four corner pictures go to the corners, and the four edge pictures
 * are tiled along the gaps between them. Every piece is scaled by one factor derived from
 * computeScale. renderNinePatch allocates the target bitmap and calls drawNinePatch, which loads
 * each piece from NinePatchRes, draws it and recycles it. As a result, every render reads all
 * eight pieces from assets again.
 */
package meltavik.best.libfreecollage.resource.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 绘制n图
 * 
 */
public class NinePatchDrawer {
	/**
	 * Pixel limit that computeScale measures the target size against.
	 */
	static int maxSize = 2048;

	/**
	 * 计算一个拉伸比值，表示边框希望能够计算到最大的情况
	 */
	protected static float computeScale(int wid, int hei, NinePatchRes nine) {
		// Divides the room left after padding on each axis by the target size, and the smaller
		// ratio wins. Example: wid 1000, hei 500 with zero padding gives 2.048 and 4.096, so the
		// result is 2.048. A zero size divides to Infinity.
		float scaleHor = (float) (maxSize - nine.getPaddingLeft() - nine.getPaddingRight()) / (float) wid;
		float scaleVert = (float) (maxSize - nine.getPaddingTop() - nine.getPaddingBottom()) / (float) hei;
		if (scaleHor < scaleVert) {
			return scaleHor;
		} else {
			return scaleVert;
		}
	}

	private static int scaleDimension(int size, float scale) {
		// Rounds size times scale to the nearest integer, with halves going up. Example: size 25
		// at scale 0.5 gives 12.5, which becomes 13.
		int s = (int) ((float) size * scale);
		float delta = ((float) size * scale) - s;
		if (Math.abs(delta) >= 0.5f) {
			s += 1;
		}
		return s;
	}

	/**
	 * 绘制一张n图
	 * 
	 * @param context
	 *            上下文
	 * @param wid
	 *            n二维图的宽度
	 * @param hei
	 *            n二维图的高度
	 * @param nine
	 *            n图的资源
	 * @return n图位图
	 */
	public static Bitmap renderNinePatch(Context context, int wid, int hei, NinePatchRes nine, Canvas canvas) {

		Bitmap bmp = null;
		try {
			// A zero or negative size makes createBitmap throw IllegalArgumentException, which is
			// not caught here. Running out of memory returns null. Because drawNinePatch swallows
			// its own OutOfMemoryError, a partly drawn bitmap can still come back.
			bmp = Bitmap.createBitmap(wid, hei, Config.ARGB_8888);

			Canvas c = new Canvas(bmp);
			drawNinePatch(context, wid, hei, nine, 1, c);

		} catch (OutOfMemoryError e) {
			return null;

		}

		return bmp;
	}

	private static Bitmap tileVertically(Bitmap part, int width, int height, int partHeight) {
		// Here width is the length to cover, height is the strip thickness, and partHeight is one
		// tile's length. The tile count rounds to the nearest whole number: covering 110 with
		// 30-pixel tiles leaves a remainder of 20, and since 120 minus 110 (10) is less than 20,
		// four tiles (120 pixels) are used. A partHeight of 0 throws ArithmeticException.
		int count = width / partHeight;
		if ((width % partHeight != 0) && (((count + 1) * partHeight - width) < (width - (partHeight * count)))) {
			count += 1;
		}
		int nWidth = count * partHeight;
		if (nWidth <= 0) {
			nWidth = width;
		}
		Bitmap bmp = Bitmap.createBitmap(height, nWidth, Config.ARGB_8888);
		// get the canvas
		Canvas c = new Canvas(bmp);
		// draw the partial bitmap to the large bitmap
		Rect src = new Rect(0, 0, height, partHeight);
		Rect dst = new Rect(0, 0, height, nWidth);

		// A tile longer than the gap can yield count 0; for example, covering 10 with a 30-pixel
		// tile leaves nWidth at 10, and the single picture is squeezed to fit.
		if (count == 0) {
			// tile one time
			c.drawBitmap(part, null, dst, null);
		} else {
			// tile 'count' times
			for (int i = 0; i < count; i++) {
				// src acts as the destination here, stepping down one tile length on each pass.
				c.drawBitmap(part, null, src, null);
				src.top += partHeight;
				src.bottom += partHeight;
			}
		}

		return bmp;
	}

	private static Bitmap tileHorizontally(Bitmap part, int width, int partWidth, int height) {
		// The horizontal counterpart of tileVertically: width is the length to cover, partWidth is
		// one tile's width, and the result is nWidth wide and height tall.
		int count = width / partWidth;

		if ((width % partWidth != 0) && (((count + 1) * partWidth - width) < (width - (partWidth * count)))) {
			count += 1;
		}
		int nWidth = count * partWidth;
		if (nWidth <= 0) {
			nWidth = width;
		}
		Bitmap bmp = Bitmap.createBitmap(nWidth, height, Config.ARGB_8888);
		// get the canvas
		Canvas c = new Canvas(bmp);
		// draw the partial bitmap to the large bitmap
		Rect src = new Rect(0, 0, partWidth, height);

		Rect dst = new Rect(0, 0, nWidth, height);
		if (count == 0) {
			// tile one time
			c.drawBitmap(part, null, dst, null);
		} else {
			// tile 'count' times
			for (int i = 0; i < count; i++) {
				c.drawBitmap(part, null, src, null);
				src.left += partWidth;
				src.right += partWidth;
			}
		}

		return bmp;
	}

	protected static void drawNinePatch(Context context, int wid, int hei, NinePatchRes nine, int alpha, Canvas canvas) {
		// Taking the inverse shrinks each piece by how far the target falls below maxSize.
		// Example: for 1000 by 500 the scale is about 0.488, so a 60-pixel corner draws 29 pixels
		// wide.
		float scale = 1.0f / computeScale(wid, hei, nine);
		Paint p = new Paint();
		p.setAntiAlias(true);
		try {
			int mh;
			int mw;
			Bitmap original = nine.getTopLeft();
			int offx;
			int offy;
			Bitmap scaledPart;
			// Every piece must load. A null bitmap from NinePatchRes makes getWidth throw
			// NullPointerException, which the OutOfMemoryError catch does not cover.
			int w = scaleDimension(original.getWidth(), scale);
			int h = scaleDimension(original.getHeight(), scale);
			// the corner sizes bound the edges drawn between them
			int topLeftW = w;
			int topLeftH = h;

			Rect src;
			Rect dst;
			src = new Rect(0, 0, w, h);
			// Only this corner uses the antialiased paint; the other pieces pass a null paint.
			canvas.drawBitmap(original, null, src, p);
			// Each getter decodes a fresh bitmap, so recycling straight after drawing frees it
			// before the next piece loads.
			original.recycle();

			// draw bottom left
			original = nine.getBottomLeft();
			w = scaleDimension(original.getWidth(), scale);
			h = scaleDimension(original.getHeight(), scale);
			int bottomLeftW = w;
			int bottomLeftH = h;
			offx = 0;
			offy = hei - h;

			dst = new Rect(offx, offy, offx + w, offy + h);
			canvas.drawBitmap(original, null, dst, null);
			original.recycle();

			// draw top right
			original = nine.getTopRight();
			w = scaleDimension(original.getWidth(), scale);
			h = scaleDimension(original.getHeight(), scale);
			int topRightW = w;
			int topRightH = h;
			offx = wid - w;
			offy = 0;

			dst = new Rect(offx, offy, offx + w, offy + h);
			canvas.drawBitmap(original, null, dst, null);
			original.recycle();

			// draw bottom right
			original = nine.getBottomRight();
			w = scaleDimension(original.getWidth(), scale);
			h = scaleDimension(original.getHeight(), scale);
			int bottomRightW = w;
			int bottomRightH = h;
			offx = wid - w;
			offy = hei - h;

			dst = new Rect(offx, offy, offx + w, offy + h);
			canvas.drawBitmap(original, null, dst, null);
			original.recycle();

			// draw the left edge
			original = nine.getLeftEdge();
			w = scaleDimension(original.getWidth(), scale);
			h = scaleDimension(original.getHeight(), scale);
			scaledPart = original;
			// The gap lies between the left-column corners. When those corners meet or overlap, mh
			// is zero or less and the edge is skipped.
			mh = hei - topLeftH - bottomLeftH;
			if (mh > 0) {
				// The tiled strip is drawn stretched into exactly mh pixels, so the rounding in
				// the tile count distorts the strip by at most half a tile.
				scaledPart = tileVertically(scaledPart, mh, w, h);
				if (scaledPart != original) {
					original.recycle();
				}
				offx = 0;
				offy = topLeftH;
				dst = new Rect(offx, offy, offx + w, offy + mh);
				canvas.drawBitmap(scaledPart, null, dst, null);
				scaledPart.recycle();
			}

			// draw the top edge
			original = nine.getTopEdge();
			h = scaleDimension(original.getHeight(), scale);
			w = scaleDimension(original.getWidth(), scale);
			scaledPart = original;

			// The gap between the two top corners; the top edge starts right after the top-left
			// corner's width.
			mw = wid - topLeftW - topRightW;
			if (mw > 0) {
				scaledPart = tileHorizontally(scaledPart, mw, w, h);
				if (scaledPart != original) {
					original.recycle();
				}
				offx = topLeftW;
				offy = 0;
				dst = new Rect(offx, offy, offx + mw, offy + h);
				canvas.drawBitmap(scaledPart, null, dst, null);
				scaledPart.recycle();
			}

			// draw the right edge
			original = nine.getRightEdge();
			w = scaleDimension(original.getWidth(), scale);
			h = scaleDimension(original.getHeight(), scale);
			scaledPart = original;
			// The right edge uses the right-column corners and is drawn flush against the right
			// side at wid minus its width.
			mh = hei - topRightH - bottomRightH;
			if (mh > 0) {
				scaledPart = tileVertically(scaledPart, mh, w, h);
				if (scaledPart != original) {
					original.recycle();
				}
				offx = wid - w;
				offy = topRightH;
				dst = new Rect(offx, offy, offx + w, offy + mh);
				canvas.drawBitmap(scaledPart, null, dst, null);
				scaledPart.recycle();
			}

			// draw the bottom edge
			original = nine.getBottomEdge();
			w = scaleDimension(original.getWidth(), scale);
			h = scaleDimension(original.getHeight(), scale);
			scaledPart = original;
			// The bottom edge spans between the bottom corners and sits flush with the bottom at
			// hei minus its height.
			mw = wid - bottomLeftW - bottomRightW;
			if (mw > 0) {
				scaledPart = tileHorizontally(scaledPart, mw, w, h);
				if (scaledPart != original) {
					original.recycle();
				}
				offx = bottomLeftW;
				offy = hei - h;
				dst = new Rect(offx, offy, offx + mw, offy + h);
				canvas.drawBitmap(scaledPart, null, dst, null);
				scaledPart.recycle();
			}
		} catch (OutOfMemoryError e) {
			// Pieces drawn before the allocation failure stay on the canvas.
			return;
		}
	}
}

/*
 * Draws a crop rectangle with rule-of-thirds grid lines, four corner handle images and, when
 * enabled, four edge handle images. setBounds(Rect) widens the given rectangle by half a corner
 * handle on each side, and draw shrinks it back by the same amount. That way the stroked frame
 * lands on the caller's rectangle while the corner images centre on its corners. The three handle
 * drawables are loaded once in the constructor from app resources and reused: each is repositioned
 * with setBounds before every draw of it.
 */
package org.cyvirix.photoeditor.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.cyvirix.photoeditor.Resources;

/**
 * CropFrameDrawable is used to draw crop frame
 * and crop handles
 * 
 */
public class CropFrameDrawable extends Drawable {

	private Paint strokePaint;

	private Drawable cornerHandle;
	private Drawable horizontalHandle;
	private Drawable verticalHandle;
	private Context context;

	/**
	 * Edge handles stay hidden until setShowHandles(true); corner handles are drawn in every case.
	 */
	private boolean showHandles = false;

	public CropFrameDrawable(Context context) {
		strokePaint = new Paint();
		strokePaint.setARGB(200, 50, 50, 50);
		strokePaint.setStrokeWidth(1);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);
		// Replaces the ARGB set above, alpha of 200 included, so the lines draw as opaque white.
		strokePaint.setColor(Color.WHITE);

		this.context = context;
		loadHandleDrawables();
	}

	/**
	 * 装载drawable
	 */
	private void loadHandleDrawables() {
		// The size getters, draw and setBounds all dereference these drawables, and the
		// constructor calls this method, so they are ready once construction ends.
		cornerHandle = context.getResources().getDrawable(
				Resources.DrawableIds.ui_crop_clip_point);
		horizontalHandle = context.getResources().getDrawable(
				Resources.DrawableIds.ui_crop_clip_hpoint);
		verticalHandle = context.getResources().getDrawable(
				Resources.DrawableIds.ui_crop_clip_vpoint);
	}

	/**
	 * Edge-handle sizes come from the horizontal handle only; draw uses the same values for the
	 * vertical handle with width and height swapped.
	 */
	public int getHandleWidth() {
		return horizontalHandle.getIntrinsicWidth();
	}

	public int getHandleHeight() {
		return horizontalHandle.getIntrinsicHeight();
	}

	public int getCornerWidth() {
		return cornerHandle.getIntrinsicWidth();
	}

	public int getCornerHeight() {
		return cornerHandle.getIntrinsicHeight();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}

	@Override
	public void draw(Canvas canvas) {
		int left = getBounds().left;
		int top = getBounds().top;
		int right = getBounds().right;
		int bottom = getBounds().bottom;

		// The frame lies inset by half a corner handle from the bounds
		int frameLeft = left + cornerHandle.getIntrinsicWidth() / 2;
		int frameTop = top + cornerHandle.getIntrinsicHeight() / 2;
		int frameRight = right - cornerHandle.getIntrinsicWidth() / 2;
		int frameBottom = bottom - cornerHandle.getIntrinsicHeight() / 2;

		// Example: bounds 0..120 wide with a 20 px corner handle give a frame of 10..110, so w =
		// 100 and the inner vertical lines sit at 43 and 76 after integer division.
		int w = frameRight-frameLeft;
		int h =  frameBottom-frameTop;

		Rect rect = new Rect(frameLeft, frameTop, frameRight, frameBottom);
		canvas.drawRect(rect, strokePaint);

		canvas.drawLine(frameLeft+w/3, frameTop, frameLeft+w/3, frameBottom,this.strokePaint);
		canvas.drawLine(frameLeft+2*w/3, frameTop, frameLeft+2*w/3, frameBottom,this.strokePaint);

		canvas.drawLine(frameLeft, frameTop+h/3, frameRight, frameTop+h/3,this.strokePaint);
		canvas.drawLine(frameLeft, frameTop+2*h/3, frameRight, frameTop+2*h/3,this.strokePaint);

		/*
		 * Draw the four corners
		 */
		// left-top
		cornerHandle.setBounds(left, top, left
				+ cornerHandle.getIntrinsicWidth(), top
				+ cornerHandle.getIntrinsicHeight());
		// Each corner image fills a box of its intrinsic size flush with a bounds corner, so its
		// centre falls on the matching frame corner; the one shared drawable is re-bounded before
		// each of the four draws.
		cornerHandle.draw(canvas);

		// right-top
		cornerHandle.setBounds(right - cornerHandle.getIntrinsicWidth(), top,
				right, top + cornerHandle.getIntrinsicHeight());
		cornerHandle.draw(canvas);

		// left-bottom
		cornerHandle.setBounds(left, bottom - cornerHandle.getIntrinsicHeight(),
				left + cornerHandle.getIntrinsicWidth(), bottom);
		cornerHandle.draw(canvas);

		// right-bottom
		cornerHandle.setBounds(right - cornerHandle.getIntrinsicWidth(),
				bottom - cornerHandle.getIntrinsicHeight(), right, bottom);
		cornerHandle.draw(canvas);

		if (showHandles) {
			// Edge handles centre on the midpoint of each frame side and span two thirds of the
			// handle's intrinsic size. Example: a 30×12 handle gives deltaWidth 10 and deltaHeight
			// 4, so the top handle spans centerX±10 and frameTop±4.
			int centerX = (frameLeft + frameRight) / 2;
			int centerY = (frameTop + frameBottom) / 2;
			int deltaWidth = getHandleWidth() / 3;
			int deltaHeight = getHandleHeight() / 3;

			// top
			horizontalHandle.setBounds(centerX - deltaWidth, frameTop - deltaHeight,
					centerX + deltaWidth, frameTop + deltaHeight);
			horizontalHandle.draw(canvas);

			// bottom
			horizontalHandle.setBounds(centerX - deltaWidth, frameBottom
					- deltaHeight, centerX + deltaWidth, frameBottom + deltaHeight);
			horizontalHandle.draw(canvas);

			// left
			verticalHandle.setBounds(frameLeft - deltaHeight, centerY - deltaWidth,
					frameLeft + deltaHeight, centerY + deltaWidth);
			verticalHandle.draw(canvas);

			// right
			verticalHandle.setBounds(frameRight - deltaHeight, centerY - deltaWidth,
					frameRight + deltaHeight, centerY + deltaWidth);
			verticalHandle.draw(canvas);
		}

	}

	public boolean isShowHandles() {
		return showHandles;
	}

	public void setShowHandles(boolean showHandles) {
		this.showHandles = showHandles;
	}
	
	@Override
	public void setBounds(Rect bounds) {
		// Grows the caller's crop rectangle by the same half corner that draw removes again; e.g.
		// a 20 px corner turns left 100 into 80. The int-argument setBounds is not overridden, so
		// bounds passed that way are stored unchanged.
		super.setBounds(new Rect(bounds.left - getCornerWidth()/2, 
				bounds.top - getCornerHeight()/2, 
				bounds.right + getCornerWidth()/2, 
				bounds.bottom + getCornerHeight()/2));
	}
}

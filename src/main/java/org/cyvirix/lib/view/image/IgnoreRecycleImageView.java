/*
 * Before drawing, checks whether the drawable is a BitmapDrawable whose bitmap is null or
 * recycled, and if so skips drawing entirely. Other drawables and live bitmaps go to ImageView's
 * own drawing unchanged.
 */
package org.cyvirix.lib.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that draws nothing, instead of failing, once its picture has been recycled. */
public class IgnoreRecycleImageView extends ImageView {

    public IgnoreRecycleImageView(Context context) {
        super(context);
    }

    public IgnoreRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (d instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) d).getBitmap();
            // Canvas throws when asked to draw a recycled bitmap, so returning here avoids a
            // crash.
            if (bmp == null || bmp.isRecycled()) {
                return;
            }
        }
        super.onDraw(canvas);
    }
}

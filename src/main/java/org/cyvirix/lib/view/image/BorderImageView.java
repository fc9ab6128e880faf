/*
 * Draws the image as usual, then strokes a rectangle 1 dp wide along the view's edges, in white at
 * about 80% opacity.
 */
package org.cyvirix.lib.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView with a thin light frame around what it shows. */
public class BorderImageView extends ImageView {
    private final Paint paint = new Paint();

    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke width equal to the density is 1 dp in pixels, for example 2 px at density 2.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        paint.setColor(0xCCFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The right and bottom edges are inset by one pixel so the stroke stays inside the view.
        canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
    }
}

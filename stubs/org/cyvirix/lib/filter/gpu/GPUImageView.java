/*
 * Stand-in for the OpenGL image-filter renderer (org.cyvirix.lib.filter.gpu), which cannot run
 * here: the view that shows the filtered picture. It shows its picture unfiltered but turned
 * as the renderer's rotation and flips say, fitted inside the view, and records the shown size
 * in the renderer.
 */
package org.cyvirix.lib.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.cyvirix.lib.filter.gpu.core.GPUImage;
import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

/**
 * Only getBitmap runs the filter; it recycles the intermediate bitmap when the renderer's turn
 * makes a new one.
 */
public class GPUImageView extends FrameLayout {
    public GPUImage mGPUImage = new GPUImage();
    private final ImageView imageView;
    private GPUImageFilter filter;
    private Bitmap image;
    private Bitmap shown;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        requestRender();
    }

    public void requestRender() {
        shown = image == null || image.isRecycled() ? null : mGPUImage.getRenderer().turn(image);
        imageView.setImageBitmap(shown);
        fitImageSize();
    }

    public Bitmap getBitmap() {
        if (image == null || image.isRecycled()) {
            return null;
        }
        Bitmap filtered = filter != null ? filter.apply(image) : image.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap turned = mGPUImage.getRenderer().turn(filtered);
        if (turned != filtered) {
            filtered.recycle();
        }
        return turned;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImageSize();
    }

    private void fitImageSize() {
        int w = 0, h = 0;
        if (shown != null && getWidth() > 0 && getHeight() > 0) {
            // A 1000x500 picture in a 300x300 view scales by 0.3, recording 300x150; with no
            // picture or no view size, it records 0x0.
            float scale = Math.min(getWidth() / (float) shown.getWidth(), getHeight() / (float) shown.getHeight());
            w = Math.round(shown.getWidth() * scale);
            h = Math.round(shown.getHeight() * scale);
        }
        mGPUImage.getRenderer().setImageSize(w, h);
    }
}

package org.cyvirix.instatextview.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.cyvirix.lib.sticker.core.BitmapSticker;
import org.cyvirix.lib.sticker.drawonview.StickerCanvasView;
import org.cyvirix.lib.text.TextDrawer;

/**
 * The layer that typed texts land on, as bitmap stickers on a StickerCanvasView: its own, or the
 * collage's when one is set with setStickerCanvasView.
 */
public class ShowTextStickerView extends FrameLayout {
    protected StickerCanvasView stickerSurfaceView;
    /** The last text added. */
    protected BitmapSticker textSticker;

    public ShowTextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stickerSurfaceView = new StickerCanvasView(context);
        addView(stickerSurfaceView);
    }

    public void setStickerCanvasView(StickerCanvasView view) {
        removeView(stickerSurfaceView);
        stickerSurfaceView = view;
    }

    public void setSurfaceVisibility(int visibility) {
        stickerSurfaceView.setVisibility(visibility);
    }

    /** Adds the text as a sticker in the middle of the surface, at most three quarters as wide. */
    public void addTextSticker(TextDrawer drawer) {
        float sw = stickerSurfaceView.getWidth(), sh = stickerSurfaceView.getHeight();
        textSticker = new BitmapSticker((int) sw);
        textSticker.setBitmap(drawer.createBitmap(Math.max(24, sw / 8)));
        float k = Math.min(1f, sw * 0.75f / textSticker.getWidth());
        Matrix scale = new Matrix();
        scale.setScale(k, k);
        Matrix position = new Matrix();
        position.setTranslate((sw - k * textSticker.getWidth()) / 2, (sh - k * textSticker.getHeight()) / 2);
        stickerSurfaceView.addSticker(textSticker, new Matrix(), position, scale);
        stickerSurfaceView.setVisibility(VISIBLE);
    }

    /** The whole layer, texts and stickers, as a new bitmap of the surface's size. */
    public Bitmap getResultBitmap() {
        return stickerSurfaceView.getResultBitmap();
    }

    public int getStickerCount() {
        return stickerSurfaceView.getStickersCount();
    }

    /** Subclasses free here what they hold. */
    public void release() {
    }
}

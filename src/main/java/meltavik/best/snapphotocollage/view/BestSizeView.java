package meltavik.best.snapphotocollage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import meltavik.best.snapphotocollage.effects.HueMatrix;

import org.cyvirix.instafilter.FilterProcessor;
import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.lib.SysSnap.DragSnapView;
import org.cyvirix.lib.bitmap.BitmapScaler;
import org.cyvirix.lib.filter.cpu.normal.FastBlurFilter;
import org.cyvirix.lib.filter.listener.OnFilterFinishedListener;
import org.cyvirix.lib.filter.listener.OnPostFilteredListener;
import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.sticker.core.BitmapSticker;
import org.cyvirix.lib.sticker.drawonview.StickerCanvasView;
import org.cyvirix.photoeditor.resource.BorderItem;

/**
 * The square canvas of the square editor. The photo, fitted into the square and turned by its
 * transform (rotation, mirrors, zoom, scale), lies over a background (colour, blurred photo,
 * mosaic, gradient or picture) with the border effects around it, a light leak tinted by its hue
 * and a picture frame over it, and the stickers on top. The same drawing renders the result at
 * any size.
 */
public class BestSizeView extends FrameLayout {

    public interface OnResultBitmapListener {
        void getResultBitmapSuccess(Bitmap bitmap);
    }

    /** The colour shown while no background is set. */
    public int backgroundColor = Color.WHITE;
    private final Paint paint = new Paint();
    private final StickerCanvasView stickers;
    private OnResultBitmapListener listener;
    private Bitmap picture, filtered, light, border;
    private Drawable background;
    private ColorFilter backgroundHue, lightHue;
    private int rotation;
    private boolean mirrorH, mirrorV, shadow, feather, overlapping, blurOverlay, overlay, gridLine;
    private float zoom = 1, scale = 1;

    public BestSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        stickers = new StickerCanvasView(context);
        addView(stickers, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnGetResultBitmapListener(OnResultBitmapListener listener) {
        this.listener = listener;
    }

    public void setPictureBitmap(Bitmap bitmap) {
        picture = bitmap;
        filtered = recycle(filtered);
        invalidate();
    }

    /** The background becomes the photo blurred by percent of the largest radius, 55 px on 300. */
    public void setBlurBackground(float percent, boolean animate) {
        if (picture == null || picture.isRecycled()) {
            return;
        }
        Bitmap blurred = FastBlurFilter.blur(BitmapScaler.scale(picture, 300, 300), (int) (55 * percent), true);
        setSquareBackground(new BitmapDrawable(getResources(), blurred), animate);
    }

    /** The drawable fills the square from now on; it is drawn at once whatever animate says. */
    public void setSquareBackground(Drawable drawable, boolean animate) {
        background = drawable;
        invalidate();
    }

    /** Turns the background's hues by the given degrees; 0 shows it as it is. */
    public void setHueValue(int hue) {
        backgroundHue = hue == 0 ? null : HueMatrix.createHueFilter(hue);
        invalidate();
    }

    /** Back to the photo's own scale (after the double blur's 0.9). */
    public void setOrignial() {
        setScale(1);
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    /** Runs the filter of a FilterRes over the photo off the UI thread, then shows the result. */
    public void setFilter(WBRes filterRes, final OnFilterFinishedListener finishedListener) {
        if (picture == null || !(filterRes instanceof FilterRes)) {
            finishedListener.postFinished();
            return;
        }
        FilterProcessor.filterAsync(getContext(), picture, ((FilterRes) filterRes).getFilterType(), new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap result) {
                recycle(filtered);
                filtered = result;
                invalidate();
                finishedListener.postFinished();
            }
        });
    }

    /** The leak laid over the photo in screen mode; an entry without a picture removes it. */
    public void setLightBitmap(WBImageRes leakRes) {
        recycle(light);
        light = leakRes == null ? null : leakRes.getImageBitmap();
        invalidate();
    }

    public void setLightHue(int hue) {
        lightHue = HueMatrix.createHueFilter(hue);
        invalidate();
    }

    public void resetImage() {
        rotation = 0;
        mirrorH = mirrorV = false;
        zoom = 1;
        invalidate();
    }

    public void rotate(int degrees) {
        rotation = (rotation + degrees) % 360;
        invalidate();
    }

    /** 180 turns the photo over left to right, 0 top to bottom. */
    public void mirror(int degrees) {
        if (degrees == 180) {
            mirrorH = !mirrorH;
        } else {
            mirrorV = !mirrorV;
        }
        invalidate();
    }

    public void zoom(float factor) {
        zoom *= factor;
        invalidate();
    }

    /** Lines that cut the square in thirds, shown on screen only. */
    public void setShowGridLine(boolean show) {
        gridLine = show;
        invalidate();
    }

    /** A soft dark shadow under the photo. */
    public void setShadow(boolean on) {
        shadow = on;
    }

    /** The photo's edges fade out. */
    public void setFeatherBitmap(boolean on) {
        feather = on;
    }

    /** A faint larger copy of the photo behind it. */
    public void setOverlapping(boolean on) {
        overlapping = on;
    }

    /** A soft white margin behind the photo. */
    public void setBlurOverlay(boolean on) {
        blurOverlay = on;
    }

    /** The background lightened under a white veil. */
    public void setOverlay(boolean on) {
        overlay = on;
    }

    public void refresh() {
        invalidate();
    }

    /** The border's frame picture (or the given one) stretched over the photo; none without one. */
    public void setBorder(BorderItem border, Bitmap borderBitmap) {
        recycle(this.border);
        this.border = borderBitmap != null ? borderBitmap : border.getImageBitmap();
        invalidate();
    }

    public int getStickerCount() {
        return stickers.getStickersCount();
    }

    /** Places the sticker a quarter of the square wide, each next one a little further down right. */
    public void addSticker(Bitmap bitmap) {
        BitmapSticker sticker = new BitmapSticker(getWidth());
        sticker.setBitmap(bitmap);
        float k = getWidth() / 4f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        Matrix size = new Matrix();
        size.setScale(k, k);
        float step = getWidth() / 16f * (getStickerCount() % 5 - 2);
        Matrix position = new Matrix();
        position.setTranslate((getWidth() - bitmap.getWidth() * k) / 2 + step, (getHeight() - bitmap.getHeight() * k) / 2 + step);
        stickers.addSticker(sticker, new Matrix(), position, size);
    }

    /** Renders the square at size × size px with the stickers and the snaps' texts on it. */
    public void requestResultBitmap(int size, DragSnapView snaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawSquare(canvas, size, false);
        Bitmap layer = stickers.getResultBitmap();
        if (layer != null) {
            canvas.drawBitmap(layer, null, new Rect(0, 0, size, size), paint);
            layer.recycle();
        }
        if (snaps != null) {
            snaps.drawOnCanvas(canvas);
        }
        if (listener != null) {
            listener.getResultBitmapSuccess(result);
        }
    }

    public void release() {
        filtered = recycle(filtered);
        light = recycle(light);
        border = recycle(border);
        stickers.releaseStickers();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawSquare(canvas, getWidth(), true);
    }

    private void drawSquare(Canvas canvas, int size, boolean onScreen) {
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (background != null) {
            background.setBounds(0, 0, size, size);
            background.setColorFilter(backgroundHue);
            background.draw(canvas);
        } else {
            canvas.drawColor(backgroundColor);
        }
        if (overlay) {
            canvas.drawColor(0x66FFFFFF);
        }
        Bitmap shown = filtered != null ? filtered : picture;
        if (shown != null && !shown.isRecycled()) {
            Matrix m = new Matrix();
            float fit = size * zoom * scale / Math.max(shown.getWidth(), shown.getHeight());
            m.postTranslate(-shown.getWidth() / 2f, -shown.getHeight() / 2f);
            m.postScale(fit, fit);
            m.postRotate(rotation);
            m.postScale(mirrorH ? -1 : 1, mirrorV ? -1 : 1);
            m.postTranslate(size / 2f, size / 2f);
            RectF r = new RectF(0, 0, shown.getWidth(), shown.getHeight());
            m.mapRect(r);
            if (overlapping) {
                Matrix big = new Matrix(m);
                big.postScale(1.15f, 1.15f, size / 2f, size / 2f);
                paint.setAlpha(90);
                canvas.drawBitmap(shown, big, paint);
                paint.setAlpha(255);
            }
            if (blurOverlay) {
                drawSoftRect(canvas, r, -size / 16f, 0, 0xAAFFFFFF, size / 40f);
            }
            if (shadow) {
                drawSoftRect(canvas, r, 0, size / 60f, 0x99000000, size / 50f);
            }
            if (feather) {
                int layer = canvas.saveLayer(r, null);
                canvas.drawBitmap(shown, m, paint);
                // the soft rectangle's alpha, drawn into a mask of the photo's rectangle, keeps the photo
                Bitmap fade = Bitmap.createBitmap((int) Math.ceil(r.width()), (int) Math.ceil(r.height()), Bitmap.Config.ARGB_8888);
                Canvas fadeCanvas = new Canvas(fade);
                fadeCanvas.translate(-r.left, -r.top);
                drawSoftRect(fadeCanvas, r, size / 25f, 0, 0xFF000000, size / 25f);
                Paint mask = new Paint();
                mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(fade, r.left, r.top, mask);
                fade.recycle();
                canvas.restoreToCount(layer);
            } else {
                canvas.drawBitmap(shown, m, paint);
            }
            if (light != null) {
                Paint leak = new Paint(paint);
                leak.setColorFilter(lightHue);
                leak.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
                canvas.drawBitmap(light, null, r, leak);
            }
            if (border != null) {
                canvas.drawBitmap(border, null, r, paint);
            }
        }
        if (onScreen && gridLine) {
            paint.setColor(0xCCFFFFFF);
            paint.setStrokeWidth(getResources().getDisplayMetrics().density);
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(size * i / 3f, 0, size * i / 3f, size, paint);
                canvas.drawLine(0, size * i / 3f, size, size * i / 3f, paint);
            }
        }
    }

    /** The rectangle r, moved in by inset and down right by offset, with edges blurred by blur. */
    private static void drawSoftRect(Canvas canvas, RectF r, float inset, float offset, int color, float blur) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF soft = new RectF(r);
        soft.inset(inset, inset);
        soft.offset(offset, offset);
        p.setColor(color);
        p.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        canvas.drawRect(soft, p);
    }

    private static Bitmap recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return null;
    }
}

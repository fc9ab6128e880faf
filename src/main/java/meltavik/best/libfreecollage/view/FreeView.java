package meltavik.best.libfreecollage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import meltavik.best.libfreecollage.activity.TemplateFreeCollageActivity.BgScaleType;
import meltavik.best.libfreecollage.bg.ImageBgItem;
import meltavik.best.libfreecollage.frame.resource.FreeFrameBorderRes;
import meltavik.best.libfreecollage.resource.collage.PlateResProvider;
import meltavik.best.libfreecollage.resource.ninepatch.NinePatchDrawer;
import meltavik.best.libfreecollage.resource.ninepatch.NinePatchRes;

import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.instatextview.textview.ShowTextStickerView;
import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.border.res.WBBorderRes;
import org.cyvirix.lib.filter.gpu.GPUFilterFactory;
import org.cyvirix.lib.sticker.core.BitmapSticker;
import org.cyvirix.lib.sticker.core.Sticker;
import org.cyvirix.lib.sticker.drawonview.StickerCanvasView;
import org.cyvirix.lib.sticker.util.StickerCallBack;

/**
 * The free collage's canvas: the background, the pictures as movable stickers on the sticker
 * surface that the stickers and texts share, each picture with its border, the whole-canvas
 * frame and the foreground. A tap on a picture opens its editor bar; getResultBitmap renders it all.
 */
public class FreeView extends FrameLayout implements StickerCallBack {

    public interface ViewFreePhotoEditorBarOnClickListener {
        void addViewFreePhotoEditorBar(Bitmap sourceBitmap, Uri imageUri);

        void removeViewFreePhotoEditorBar();
    }

    public interface OnResultBitmapListener {
        void onResultBitmap(Bitmap bitmap);
    }

    /** A picture on the surface: src as loaded (its owner recycles it), shown filtered, bordered. */
    private static class PhotoSticker extends BitmapSticker {
        Bitmap src;
        Bitmap border;
        Uri uri;

        PhotoSticker(Bitmap src, Uri uri) {
            super(src.getWidth());
            this.src = src;
            this.uri = uri;
            setBitmap(src);
        }

        @Override
        public boolean isFreePuzzle() {
            return true;
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (border != null && !border.isRecycled()) {
                canvas.drawBitmap(border, 0, 0, null);
            }
        }
    }

    public int photoCount;
    private final StickerCanvasView sfcView_faces;
    private final FramesViewProcess frameView;
    private final List<PhotoSticker> photos = new ArrayList<PhotoSticker>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final int touchSlop;
    private ViewFreePhotoEditorBarOnClickListener listener;
    private ShowTextStickerView showTextView;
    private Bitmap bgBitmap;
    private boolean ownBg;
    private Bitmap fgBitmap;
    private int cropSize;
    private int composeIndex;
    private float downX, downY;
    private boolean tap;

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        sfcView_faces = new StickerCanvasView(context);
        sfcView_faces.setStickerCallBack(this);
        addView(sfcView_faces, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameView = new FramesViewProcess(context);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewFreePhotoEditorBarOnClickListener(ViewFreePhotoEditorBarOnClickListener listener) {
        this.listener = listener;
    }

    /** The longest side the pictures were loaded at, used when one has to be read again. */
    public void setCropSize(int cropSize) {
        this.cropSize = cropSize;
    }

    /** Puts the pictures on the surface, each with its uri; null pictures are left out. */
    public void setBitmapList(List<Bitmap> bitmaps, List<Uri> uris) {
        for (int i = 0; i < bitmaps.size(); i++) {
            if (bitmaps.get(i) != null) {
                PhotoSticker p = new PhotoSticker(bitmaps.get(i), uris.get(i));
                photos.add(p);
                sfcView_faces.addSticker(p, new Matrix(), new Matrix(), new Matrix());
            }
        }
    }

    public StickerCanvasView getSfcView_faces() {
        return sfcView_faces;
    }

    public void setShowTextStickerView(ShowTextStickerView view) {
        showTextView = view;
    }

    public int getStickerFreeCount() {
        return photos.size();
    }

    public int getComposeIndex() {
        return composeIndex;
    }

    public void setComposeIndex(int index) {
        composeIndex = index;
    }

    /** Takes back the moves, turns and flips made on the pictures. */
    public void resetCompose() {
        for (PhotoSticker p : photos) {
            p.getMatrix().reset();
        }
    }

    /** Places the pictures on a width x height canvas as the plate of the compose index does. */
    public void composeLayout(int width, int height) {
        for (int i = 0; i < photos.size(); i++) {
            PhotoSticker p = photos.get(i);
            float[] at = PlateResProvider.place(composeIndex, photos.size(), i, width, height);
            float pw = p.getWidth(), ph = p.getHeight();
            float k = at[2] / Math.max(pw, ph);
            Matrix m = p.getMatrix();
            m.setScale(k, k);
            m.postTranslate(at[0] - pw * k / 2, at[1] - ph * k / 2);
            m.postRotate(at[3], at[0], at[1]);
        }
        sfcView_faces.invalidate();
    }

    /**
     * A new size (the ratio changed) moves each picture's centre along, and scales the pictures
     * as the shorter side changed.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw > 0 && oldh > 0) {
            float k = Math.min(w, h) / (float) Math.min(oldw, oldh);
            for (PhotoSticker p : photos) {
                float[] c = {p.getWidth() / 2f, p.getHeight() / 2f};
                p.getMatrix().mapPoints(c);
                p.getMatrix().postScale(k, k, c[0], c[1]);
                p.getMatrix().postTranslate(c[0] * w / oldw - c[0], c[1] * h / oldh - c[1]);
            }
        }
    }

    private PhotoSticker selected() {
        Sticker s = sfcView_faces.getCurRemoveSticker();
        return s instanceof PhotoSticker ? (PhotoSticker) s : null;
    }

    /** A tap (one finger that did not move) on a picture opens its editor bar with a copy of it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            tap = true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN
                || Math.hypot(ev.getX() - downX, ev.getY() - downY) >= touchSlop) {
            tap = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && tap) {
            PhotoSticker p = selected();
            if (p != null && listener != null) {
                listener.addViewFreePhotoEditorBar(p.src.isRecycled() ? null : p.src.copy(Bitmap.Config.ARGB_8888, true), p.uri);
            }
        }
        return handled;
    }

    public void setFilter(FilterRes res) {
        PhotoSticker p = selected();
        if (p != null) {
            filter(p, res);
        }
    }

    public void setFilterAll(FilterRes res) {
        for (PhotoSticker p : photos) {
            filter(p, res);
        }
    }

    private void filter(PhotoSticker p, FilterRes res) {
        if (p.src.isRecycled()) {
            return;
        }
        Bitmap old = p.getBitmap();
        p.setBitmap(GPUFilterFactory.createFilterForType(getContext(), res.getFilterType()).apply(p.src));
        if (old != p.src && old != p.getBitmap()) {
            old.recycle();
        }
        sfcView_faces.invalidate();
    }

    /** Flips the chosen picture upside down. */
    public void setUpDown(float degrees) {
        PhotoSticker p = selected();
        if (p != null) {
            p.getMatrix().preScale(1, -1, p.getWidth() / 2f, p.getHeight() / 2f);
            sfcView_faces.invalidate();
        }
    }

    /** Mirrors the chosen picture left to right. */
    public void setReversal(float degrees) {
        PhotoSticker p = selected();
        if (p != null) {
            p.getMatrix().preScale(-1, 1, p.getWidth() / 2f, p.getHeight() / 2f);
            sfcView_faces.invalidate();
        }
    }

    /** The nine-piece border drawn on every picture; null takes it away. */
    public void setStickerBorderRes(WBBorderRes res) {
        for (PhotoSticker p : photos) {
            if (p.border != null) {
                p.border.recycle();
                p.border = null;
            }
            if (res != null) {
                NinePatchRes nine = new NinePatchRes(getContext());
                nine.setTopLeft(res.getLeftTopFileName());
                nine.setTopRight(res.getRightTopFileName());
                nine.setBottomLeft(res.getLeftBottomFileName());
                nine.setBottomRight(res.getRightBottomFileName());
                nine.setLeftEdge(res.getLeftFileName());
                nine.setRightEdge(res.getRightFileName());
                nine.setTopEdge(res.getTopFileName());
                nine.setBottomEdge(res.getBottomFileName());
                p.border = NinePatchDrawer.renderNinePatch(getContext(), p.getWidth(), p.getHeight(), nine, null);
            }
        }
        sfcView_faces.invalidate();
    }

    /** The frame over the whole canvas; null takes it away. */
    public void setFreeFrameBorder(FreeFrameBorderRes res) {
        frameView.width = getWidth();
        frameView.height = getHeight();
        frameView.setFrame(res);
    }

    private void setBg(Bitmap bitmap, boolean own) {
        if (ownBg && bgBitmap != null && bgBitmap != bitmap) {
            bgBitmap.recycle();
        }
        bgBitmap = bitmap;
        ownBg = own;
        invalidate();
    }

    /** The item's image fills the canvas, cut to its ratio, whichever the scale type. */
    public void setBackground(ImageBgItem item, BgScaleType scaleType) {
        setBg(item.getImageBitmap(), true);
    }

    /** A picture made elsewhere (the blur) as the background; it stays its maker's. */
    public void setBackgroundBitmapDrawable(BitmapDrawable drawable, Bitmap bitmap) {
        setBg(bitmap, false);
    }

    /** The item's foreground at width x height over the pictures; none for BG_NOFG or no item. */
    public void setForegroundImage(ImageBgItem item, int width, int height, BgScaleType scaleType) {
        if (fgBitmap != null) {
            fgBitmap.recycle();
            fgBitmap = null;
        }
        if (item != null && scaleType != BgScaleType.BG_NOFG && width > 0 && height > 0) {
            Bitmap fg = BitmapUtil.loadAssetBitmap(getResources(), item.getForegroundPath());
            if (fg != null) {
                fgBitmap = Bitmap.createScaledBitmap(fg, width, height, true);
                if (fgBitmap != fg) {
                    fg.recycle();
                }
            }
        }
        invalidate();
    }

    /** Adds a sticker, a quarter of the canvas wide, in its middle. */
    public void addStickerBitmap(Bitmap bitmap) {
        BitmapSticker s = new BitmapSticker(getWidth());
        s.setBitmap(bitmap);
        float k = getWidth() / 4f / Math.max(1, s.getWidth());
        Matrix scale = new Matrix();
        scale.setScale(k, k);
        Matrix position = new Matrix();
        position.setTranslate((getWidth() - k * s.getWidth()) / 2, (getHeight() - k * s.getHeight()) / 2);
        sfcView_faces.addSticker(s, new Matrix(), position, scale);
    }

    private void drawBackground(Canvas canvas, int w, int h) {
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            float k = Math.max(w / (float) bgBitmap.getWidth(), h / (float) bgBitmap.getHeight());
            Matrix m = new Matrix();
            m.setScale(k, k);
            m.postTranslate((w - bgBitmap.getWidth() * k) / 2, (h - bgBitmap.getHeight() * k) / 2);
            canvas.drawBitmap(bgBitmap, m, paint);
        }
    }

    private void drawOver(Canvas canvas, Bitmap bitmap, int w, int h) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, w, h), paint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        drawBackground(canvas, getWidth(), getHeight());
        super.dispatchDraw(canvas);
        drawOver(canvas, fgBitmap, getWidth(), getHeight());
    }

    /**
     * Renders the collage size pixels wide, as high as the canvas's ratio gives: background,
     * pictures, stickers and texts, frame and foreground.
     */
    public void getResultBitmap(int size, OnResultBitmapListener listener) {
        int w = getWidth(), h = getHeight();
        Bitmap out = Bitmap.createBitmap(size, Math.round(size * h / (float) w), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.scale(size / (float) w, size / (float) w);
        drawBackground(canvas, w, h);
        Bitmap layer = sfcView_faces.getResultBitmap();
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, paint);
            layer.recycle();
        }
        drawOver(canvas, frameView.getBitmap(), w, h);
        drawOver(canvas, fgBitmap, w, h);
        listener.onResultBitmap(out);
    }

    /** Redraws, reading again from its uri a picture whose bitmap has been recycled. */
    public void refresh() {
        for (PhotoSticker p : photos) {
            if (p.src.isRecycled() && p.getBitmap() == p.src) {
                Bitmap b = BitmapUtil.decodeUri(getContext(), p.uri, cropSize);
                if (b != null) {
                    p.src = b;
                    p.setBitmap(b);
                }
            }
        }
        invalidate();
        sfcView_faces.invalidate();
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
    }

    @Override
    public void onStickerChanged(Sticker sticker) {
    }

    /** The delete handle: the sticker, or picture, leaves the canvas. */
    @Override
    public void onStickerRemove() {
        PhotoSticker p = selected();
        sfcView_faces.removeCurSticker();
        if (p != null) {
            photos.remove(p);
            if (p.border != null) {
                p.border.recycle();
            }
            if (listener != null) {
                listener.removeViewFreePhotoEditorBar();
            }
        }
    }

    @Override
    public void onStickerMoved() {
    }

    @Override
    public void onStickerDeselected() {
        if (listener != null) {
            listener.removeViewFreePhotoEditorBar();
        }
    }

    @Override
    public void onStickerScaled() {
    }

    /** Takes every sticker, text and picture off the surface. */
    public void clearStickers() {
        if (showTextView != null) {
            showTextView.release();
        }
        sfcView_faces.releaseStickers();
    }

    /** Recycles the bitmaps made here: filtered pictures, borders, background, foreground. */
    public void releaseBitmaps() {
        for (PhotoSticker p : photos) {
            if (p.getBitmap() != p.src) {
                p.getBitmap().recycle();
            }
            if (p.border != null) {
                p.border.recycle();
            }
        }
        photos.clear();
        setBg(null, false);
        setForegroundImage(null, 0, 0, BgScaleType.BG_NOFG);
    }

    public void release() {
        frameView.clear();
        listener = null;
        showTextView = null;
    }
}

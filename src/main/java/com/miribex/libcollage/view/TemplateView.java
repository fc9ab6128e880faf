package com.miribex.libcollage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.miribex.libcollage.frame.res.FrameBorderRes;

import java.util.ArrayList;
import java.util.List;

import meltavik.best.snapphotocollage.effects.HueMatrix;

import org.cyvirix.instafilter.FilterProcessor;
import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.instatextview.textview.ShowTextStickerView;
import org.cyvirix.lib.SysSnap.DragSnapView;
import org.cyvirix.lib.collagelib.LibMaskImageViewTouch;
import org.cyvirix.lib.collagelib.resource.TemplateRes;
import org.cyvirix.lib.filter.listener.OnPostFilteredListener;
import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.sticker.core.BitmapSticker;
import org.cyvirix.lib.sticker.drawonview.StickerCanvasView;
import org.cyvirix.lib.util.ScreenInfoUtil;

/**
 * A template collage: the pictures in the cells of a TemplateRes, one LibMaskImageViewTouch each,
 * with outer and inner spacing, rounded corners, shadows, rotation of the cells, a background
 * (colour, gradient with a hue, picture or blurred picture), a frame over the cells and a sticker
 * layer on top, with the snap texts (getDragSnapView) above it. A tap selects a cell; a tap on
 * another cell then swaps their pictures, one on the same cell lets it go. getOutputBitmap renders
 * it all but the snap texts, without the selection outline.
 */
public class TemplateView extends FrameLayout implements LibMaskImageViewTouch.OnCellTapListener {

    public interface OnItemClickListener {
        void onItemClick(View view, String path);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int index, String path);
    }

    public interface OnPhotoEditListener {
        void onPhotoEditShow(RelativeLayout rly);

        void onPhotoEditHide(RelativeLayout rly);
    }

    public interface OnFilterClickListener {
        void addFilterBar(RelativeLayout bar);

        void removeFilterBar(RelativeLayout bar);
    }

    public interface OnFilterFinishListener {
        /** One call per cell, in order; succ is set on the last. */
        void onFilterFinish(LibMaskImageViewTouch vw, Bitmap bmp, boolean succ);
    }

    public interface OnOutputBitmapListener {
        void onOutputBitmap(Bitmap bmp);
    }

    public int imageCount;
    /** The pictures, in the order of the cells they were given to. */
    public List<Bitmap> bitmaps;
    public OnItemClickListener itemClickListener;
    public OnItemSelectedListener itemSelectedListener;
    public OnPhotoEditListener photoEditListener;
    /** Kept for the owner; this view shows no filter bar of its own. */
    private OnFilterClickListener filterClickListener;

    private final List<LibMaskImageViewTouch> cells = new ArrayList<LibMaskImageViewTouch>();
    private final StickerCanvasView sfcView_faces;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private TemplateRes template;
    private int viewWidth, viewHeight;
    private float outerWidth, innerWidth, radius;
    private int rotationDegree;
    private boolean shadow;
    private int shadowColor = 0x99000000;
    private int shadowValue = 10;
    private Drawable background = new ColorDrawable(Color.WHITE);
    private Bitmap backgroundBitmap;
    private float hue;
    private Bitmap frameBitmap;
    private LibMaskImageViewTouch selected;
    private boolean rendering;
    private DragSnapView dragSnapView;
    private ShowTextStickerView showTextView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        outerWidth = innerWidth = ScreenInfoUtil.dip2px(context, 4);
        sfcView_faces = new StickerCanvasView(context);
        addView(sfcView_faces, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateShadowPaint();
    }

    public void setFilterOnClickListener(OnFilterClickListener listener) {
        filterClickListener = listener;
    }

    /** Lays the cells out for res (null keeps the template) on a width x height collage. */
    public void setCollageStyle(TemplateRes res, int height, int width) {
        if (res != null) {
            template = res;
        }
        viewWidth = width;
        viewHeight = height;
        layoutCells();
    }

    public void setBitmapList(List<Bitmap> list) {
        bitmaps = list;
    }

    /** Picture i goes to cell i; fit starts each centre-cropped, without it moves and zooms stay. */
    public void setCollageImages(List<Bitmap> list, boolean fit) {
        for (int i = 0; i < cells.size() && i < list.size(); i++) {
            cells.get(i).setImage(list.get(i), fit);
        }
    }

    /** Shows bmp, a filtered copy of the cell's picture, where the picture was. */
    public void setViewBitmapWithKeepStat(LibMaskImageViewTouch vw, Bitmap bmp) {
        vw.setBitmap(bmp);
    }

    /** The same by the cell's index. */
    public void setViewBitmapWithKeepStat(int index, Bitmap bmp) {
        setViewBitmapWithKeepStat(cells.get(index), bmp);
    }

    public void setRotationDegree(int degree) {
        rotationDegree = degree;
        layoutCells();
    }

    public int getRotaitonDegree() {
        return rotationDegree;
    }

    private void layoutCells() {
        if (template == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        List<float[]> shapes = template.getCells();
        while (cells.size() > shapes.size()) {
            LibMaskImageViewTouch cell = cells.remove(cells.size() - 1);
            if (cell == selected) {
                selected = null;
            }
            cell.release();
            removeView(cell);
        }
        while (cells.size() < shapes.size()) {
            LibMaskImageViewTouch cell = new LibMaskImageViewTouch(getContext());
            cell.setOnCellTapListener(this);
            if (bitmaps != null && cells.size() < bitmaps.size()) {
                cell.setImage(bitmaps.get(cells.size()), true);
            }
            cells.add(cell);
            addView(cell, indexOfChild(sfcView_faces));
        }
        RectF bounds = new RectF();
        for (int i = 0; i < shapes.size(); i++) {
            Path path = cellPath(shapes.get(i));
            path.computeBounds(bounds, true);
            int left = (int) Math.floor(bounds.left), top = (int) Math.floor(bounds.top);
            path.offset(-left, -top);
            LayoutParams lp = new LayoutParams((int) Math.ceil(bounds.right) - left, (int) Math.ceil(bounds.bottom) - top);
            lp.leftMargin = left;
            lp.topMargin = top;
            LibMaskImageViewTouch cell = cells.get(i);
            cell.setLayoutParams(lp);
            cell.setShape(path, radius);
        }
        invalidate();
    }

    /**
     * The cell's polygon on the collage, each side moved inwards: by the outer width on the
     * collage's edge, by half the inner width between cells; then turned by the rotation degree.
     */
    private Path cellPath(float[] points) {
        int n = points.length / 2;
        float[] p = new float[2 * n];
        float cx = 0, cy = 0;
        for (int i = 0; i < n; i++) {
            p[2 * i] = points[2 * i] * viewWidth;
            p[2 * i + 1] = points[2 * i + 1] * viewHeight;
            cx += p[2 * i] / n;
            cy += p[2 * i + 1] / n;
        }
        // each side as a point and a direction, moved along its inward normal
        float[] line = new float[4 * n];
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            float dx = p[2 * j] - p[2 * i], dy = p[2 * j + 1] - p[2 * i + 1];
            float len = (float) Math.hypot(dx, dy);
            float nx = -dy / len, ny = dx / len;
            if ((cx - p[2 * i]) * nx + (cy - p[2 * i + 1]) * ny < 0) {
                nx = -nx;
                ny = -ny;
            }
            float d = onEdge(points[2 * i], points[2 * j]) || onEdge(points[2 * i + 1], points[2 * j + 1])
                    ? outerWidth : innerWidth / 2;
            line[4 * i] = p[2 * i] + nx * d;
            line[4 * i + 1] = p[2 * i + 1] + ny * d;
            line[4 * i + 2] = dx;
            line[4 * i + 3] = dy;
        }
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            int k = (i + n - 1) % n;
            float ux = line[4 * k + 2], uy = line[4 * k + 3], vx = line[4 * i + 2], vy = line[4 * i + 3];
            float cross = ux * vy - uy * vx;
            float t = ((line[4 * i] - line[4 * k]) * vy - (line[4 * i + 1] - line[4 * k + 1]) * vx) / cross;
            float x = line[4 * k] + t * ux, y = line[4 * k + 1] + t * uy;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        Matrix turn = new Matrix();
        turn.setRotate(rotationDegree, cx, cy);
        path.transform(turn);
        return path;
    }

    /** Whether a side from a to b (fractions along one axis) lies on the collage's edge. */
    private static boolean onEdge(float a, float b) {
        return (a < 0.001f && b < 0.001f) || (a > 0.999f && b > 0.999f);
    }

    @Override
    public void onCellTap(LibMaskImageViewTouch cell) {
        if (selected == null) {
            selected = cell;
            cell.setSelected(true);
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(cell, cells.indexOf(cell), null);
            }
            if (photoEditListener != null) {
                photoEditListener.onPhotoEditShow(null);
            }
            return;
        }
        if (selected != cell) {
            cell.exchangeImages(selected);
        }
        clearSelectedRect();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(cell, null);
        }
        if (photoEditListener != null) {
            photoEditListener.onPhotoEditHide(null);
        }
    }

    /** Ends a drag or pinch under way; the selected cell stays selected (see clearSelectedRect). */
    public void cancelSelection() {
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        for (LibMaskImageViewTouch cell : cells) {
            cell.onTouchEvent(cancel);
        }
        cancel.recycle();
    }

    /** Lets the selected cell go and drops its outline. */
    public void clearSelectedRect() {
        if (selected != null) {
            selected.setSelected(false);
            selected = null;
        }
    }

    /** On the selected cell: -180 mirrors left to right, 0 top to bottom. */
    public void mirror(float degree) {
        if (selected != null) {
            selected.mirror(degree != 0);
        }
    }

    public void rotate(float degree) {
        if (selected != null) {
            selected.rotate(degree);
        }
    }

    /** Filters the selected cell's picture. */
    public void setFilter(FilterRes res) {
        final LibMaskImageViewTouch cell = selected;
        if (cell == null || cell.getSrcBitmap() == null) {
            return;
        }
        FilterProcessor.filterAsync(getContext(), cell.getSrcBitmap(), res.getFilterType(), new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap filtered) {
                cell.setBitmap(filtered);
            }
        });
    }

    /** Filters every cell's picture, one after the other, each result to the listener. */
    public void setFilter(FilterRes res, OnFilterFinishListener listener) {
        if (cells.isEmpty()) {
            listener.onFilterFinish(null, null, false);
        } else {
            filterCell(0, res, listener);
        }
    }

    private void filterCell(final int index, final FilterRes res, final OnFilterFinishListener listener) {
        final LibMaskImageViewTouch cell = cells.get(index);
        FilterProcessor.filterAsync(getContext(), cell.getSrcBitmap(), res.getFilterType(), new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap filtered) {
                boolean last = index == cells.size() - 1;
                listener.onFilterFinish(cell, filtered, last);
                if (!last) {
                    filterCell(index + 1, res, listener);
                }
            }
        });
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
        invalidate();
    }

    public void setShadow(boolean shadow, int color) {
        shadowColor = color;
        updateShadowPaint();
        setShadow(shadow);
    }

    /** The shadow's spread, 0 to 25. */
    public void setShadowValue(int value) {
        shadowValue = value;
        updateShadowPaint();
        invalidate();
    }

    private void updateShadowPaint() {
        shadowPaint.setColor(shadowColor);
        shadowPaint.setShadowLayer(Math.max(1, ScreenInfoUtil.dip2px(getContext(), shadowValue)), 0, 0, shadowColor);
    }

    public boolean getIsShadow() {
        return shadow;
    }

    public float getRadius() {
        return radius;
    }

    public float getInnerWidth() {
        return innerWidth;
    }

    public float getOuterWidth() {
        return outerWidth;
    }

    /** New spacing in px, -1 keeping a width as it is; value is the slider's own number. */
    public void updateBorderWidth(int value, int inner, int outer) {
        if (inner >= 0) {
            innerWidth = inner;
        }
        if (outer >= 0) {
            outerWidth = outer;
        }
        layoutCells();
    }

    public void updateRadius(int radius) {
        this.radius = radius;
        layoutCells();
    }

    @Override
    public void setBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color), null);
    }

    public void setViewGradientBackground(GradientDrawable drawable) {
        setBackgroundDrawable(drawable, null);
    }

    /** A picture background (the blurred photo); the bitmap is this view's from now on. */
    public void setBackgroundBitmapDrawable(BitmapDrawable drawable, Bitmap bitmap) {
        setBackgroundDrawable(drawable, bitmap);
    }

    /** Mode 1, the only one: res's picture, tiled for FitType TITLE, else stretched. */
    public void setBackground(int mode, WBImageRes res) {
        Bitmap bitmap = res.getBitmap();
        if (bitmap == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        if (res.getFitType() == WBImageRes.FitType.TITLE) {
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        setBackgroundDrawable(drawable, bitmap);
    }

    private void setBackgroundDrawable(Drawable drawable, Bitmap bitmap) {
        if (backgroundBitmap != null && backgroundBitmap != bitmap && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = bitmap;
        background = drawable;
        invalidate();
    }

    /** The hue turn in degrees (-180 to 180) that updateGradientHue gives a gradient background. */
    public void setHueValue(float hue) {
        this.hue = hue;
    }

    public void updateGradientHue() {
        if (background instanceof GradientDrawable) {
            background.setColorFilter(HueMatrix.createHueFilter(hue));
            invalidate();
        }
    }

    /** A frame over the cells, stretched to the collage; the first entry (no picture) removes it. */
    public void setFrameBorder(FrameBorderRes res) {
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
        }
        frameBitmap = res.getBitmap();
        invalidate();
    }

    /** The frame for a collage of the new size. */
    public void resizeFrameBorder(FrameBorderRes res, int width, int height) {
        setFrameBorder(res);
    }

    /** A sticker in the middle of the collage, a quarter of its width. */
    public void addSticker(Bitmap bitmap) {
        BitmapSticker sticker = new BitmapSticker(getWidth());
        sticker.setBitmap(bitmap);
        float scale = getWidth() / 4f / sticker.getWidth();
        Matrix size = new Matrix();
        size.setScale(scale, scale);
        Matrix position = new Matrix();
        position.setTranslate((getWidth() - scale * sticker.getWidth()) / 2, (getHeight() - scale * sticker.getHeight()) / 2);
        sfcView_faces.addSticker(sticker, new Matrix(), position, size);
    }

    public StickerCanvasView getSfcView_faces() {
        return sfcView_faces;
    }

    /** The text layer that draws on this view's sticker canvas; release frees it too. */
    public void bindShowTextView(ShowTextStickerView view) {
        showTextView = view;
    }

    /** The snap texts over the collage, made on first use; a render leaves them to the caller. */
    public DragSnapView getDragSnapView() {
        if (dragSnapView == null) {
            dragSnapView = new DragSnapView(getContext(), null);
            addView(dragSnapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return dragSnapView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        background.setBounds(0, 0, getWidth(), getHeight());
        background.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shadow) {
            for (LibMaskImageViewTouch cell : cells) {
                canvas.save();
                canvas.translate(cell.getLeft(), cell.getTop());
                shadowPaint.setPathEffect(cell.getCorners());
                canvas.drawPath(cell.getShape(), shadowPaint);
                canvas.restore();
            }
        }
        super.dispatchDraw(canvas);
    }

    /** The frame goes between the cells and the stickers; a render takes the stickers without handles. */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != sfcView_faces) {
            return !(rendering && child == dragSnapView) && super.drawChild(canvas, child, drawingTime);
        }
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            canvas.drawBitmap(frameBitmap, null, new Rect(0, 0, getWidth(), getHeight()), framePaint);
        }
        if (!rendering) {
            return super.drawChild(canvas, child, drawingTime);
        }
        Bitmap stickers = sfcView_faces.getResultBitmap();
        if (stickers != null) {
            canvas.drawBitmap(stickers, 0, 0, null);
            stickers.recycle();
        }
        return false;
    }

    /** Renders the collage, its longer side size px, as a new mutable bitmap. */
    public void getOutputBitmap(int size, OnOutputBitmapListener listener) {
        measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
        layout(getLeft(), getTop(), getLeft() + viewWidth, getTop() + viewHeight);
        float scale = (float) size / Math.max(viewWidth, viewHeight);
        Bitmap output = Bitmap.createBitmap(Math.round(viewWidth * scale), Math.round(viewHeight * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.scale(scale, scale);
        LibMaskImageViewTouch outlined = selected;
        if (outlined != null) {
            outlined.setSelected(false);
        }
        rendering = true;
        draw(canvas);
        rendering = false;
        if (outlined != null) {
            outlined.setSelected(true);
        }
        listener.onOutputBitmap(output);
    }

    public void refresh() {
        for (LibMaskImageViewTouch cell : cells) {
            cell.invalidate();
        }
        invalidate();
    }

    /** Frees the background, frame and stickers. */
    public void release() {
        setBackgroundDrawable(new ColorDrawable(Color.WHITE), null);
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
        }
        frameBitmap = null;
        sfcView_faces.releaseStickers();
        if (showTextView != null) {
            showTextView.release();
        }
    }

    /** Takes the pictures out of the cells, freeing the filtered copies. */
    public void clearImages() {
        for (LibMaskImageViewTouch cell : cells) {
            cell.release();
        }
    }
}

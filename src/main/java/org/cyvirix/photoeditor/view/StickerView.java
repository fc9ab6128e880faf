/*
 * Hosts a sticker canvas inflated in the constructor, places each new bitmap sticker scaled to fit
 * and centred, and hands the canvas's select and deselect events to a listener. It can render all
 * stickers into one bitmap for composing with the edited picture. Colour changes and removal act
 * on the sticker the canvas currently holds.
 */
package org.cyvirix.photoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.cyvirix.lib.display.DisplayUtil;
import org.cyvirix.lib.sticker.core.Sticker;
import org.cyvirix.lib.sticker.drawonview.StickerCanvasView;
import org.cyvirix.lib.sticker.util.StickerCallBack;
import org.cyvirix.photoeditor.Resources;
import org.cyvirix.photoeditor.sticker.StickerItem;

/**
 * 贴纸Sticker View
 */
public class StickerView extends FrameLayout implements StickerCallBack {

    /**
     * 贴纸画布View
     */
    private StickerCanvasView canvasView;
    /**
     * May be null; the select and deselect callbacks then do nothing.
     */
    private StickerSelectListener stickerSelectListener;

    /**
     * Counts stickers placed by addSticker; removal leaves it unchanged.
     */
    private int stickerSum;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public interface StickerSelectListener {
        void onStickerSelected();

        void onStickerDeselected();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(Resources.LayoutIds.view_photoeditr_sticker, this, true);

        // canvasView is set here, before any other method can run.
        canvasView = (StickerCanvasView) findViewById(Resources.ViewIds.sticker_canvas_view);
        canvasView.initCanvas();
        canvasView.setStickerCallBack(this);
        canvasView.setVisibility(VISIBLE);
    }


    /**
     * 添加贴纸
     *
     * @param bitmap 贴纸资源图片
     */
    public void addSticker(Bitmap bitmap) {
        if (canvasView != null) {

            int canvasWidth = canvasView.getWidth();
            int canvasHeight = canvasView.getHeight();
            StickerItem textItem = new StickerItem(this.getContext(), canvasWidth, bitmap);
            float textItemWidth = textItem.getWidth();
            float textItemheight = textItem.getHeight();
            Matrix matrix = new Matrix();
            Matrix sm = new Matrix();
            Matrix fm = new Matrix();
            float w1 = 0;
            float h1 = 0;
            float cw = canvasWidth;
            float ch = canvasHeight;
            // Example: on an 800x600 canvas a 1000x500 sticker has ratio 2; w1 drops by 6 to 598,
            // the first value at most 600, h1 is 299, within 450, and the scale is 0.598.
            if (textItemWidth != 0 && textItemheight != 0) {
                float x = textItemWidth / textItemheight;
                w1 = textItemWidth;
                // shrink until the sticker fits into three quarters of the canvas
                while (w1 > cw - cw / 4f) {
                    w1 -= 6;
                }
                h1 = w1 / x;
                // Shrinking the height and rebuilding the width from it keeps the ratio, so the
                // sticker fits both dimensions.
                while (h1 > ch - ch / 4f) {
                    h1 -= 6;
                }
                w1 = h1 * x;
            } else {
                w1 = textItemWidth;
                h1 = textItemheight;
            }
            float zoomX = 0;
            float zoomY = 0;
            // With the numbers above the sticker starts at x 101 and y 150.5, centred on the
            // canvas.
            zoomX = (cw - w1) / 2;
            // A sticker wider than the canvas starts 5 dp from the left edge.
            if (zoomX < 0) {
                zoomX = DisplayUtil.dip2px(this.getContext(), 5);
            }
            zoomY = (ch - h1) / 2;
            if (zoomY < 0) {
                // A sticker taller than the canvas starts at half the canvas height, in whole
                // pixels.
                zoomY = canvasHeight / 2;
            }

            float scale = w1 / textItemWidth;
            // One factor on both axes keeps the aspect ratio; the other two matrices are passed
            // empty.
            sm.setScale(scale, scale);
            sm.postTranslate(zoomX, zoomY);
            canvasView.addSticker(textItem, matrix, sm, fm);
            stickerSum++;
            canvasView.setFocusable(true);
            // The canvas is given the unscaled size.
            canvasView.setStickerSize((int) textItemWidth, (int) textItemheight);

            if (canvasView.getVisibility() != View.VISIBLE) {
                canvasView.setVisibility(View.VISIBLE);
            }
            if (this.getVisibility() != View.VISIBLE) {
                this.setVisibility(View.VISIBLE);
            }
            canvasView.refresh();
            canvasView.invalidate();
        }
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        if (stickerSelectListener != null) {
            stickerSelectListener.onStickerSelected();
        }
    }

    @Override
    public void onStickerChanged(Sticker sticker) {

    }


    @Override
    public void onStickerRemove() {
        // The sticker's resources are released before the canvas drops it.
        StickerItem stickerItem = (StickerItem) canvasView.getCurRemoveSticker();
        if (stickerItem != null) {
            stickerItem.release();
        }
        canvasView.removeCurSticker();
    }

    @Override
    public void onStickerMoved() {

    }

    /**
     * 获取贴纸合成图
     */
    public Bitmap getResultBitmap() {
        Bitmap stickerBitmap = null;
        // Null when there are no stickers; the caller checks for null and recycles the bitmap.
        if (canvasView.getStickersCount() > 0) {
            stickerBitmap = canvasView.getResultBitmap();
        }
        return stickerBitmap;
    }

    public StickerSelectListener getStickerSelectListener() {
        return stickerSelectListener;
    }

    public int getStickerSum() {
        return stickerSum;
    }

    @Override
    public void onStickerDeselected() {
        if (stickerSelectListener != null) {
            stickerSelectListener.onStickerDeselected();
        }
    }

    @Override
    public void onStickerScaled() {

    }

    /**
     * 设置选中贴纸颜色
     */
    public void setSelectedStickerColor(int color) {
        // The colour goes to the sticker the canvas currently holds, the same one removal acts on.
        StickerItem stickerItem = (StickerItem) canvasView.getCurRemoveSticker();
        if (stickerItem != null) {
            stickerItem.setColor(color);
            canvasView.invalidate();
        }
    }

    public void setStickerSelectListener(StickerSelectListener stickerSelectListener) {
        this.stickerSelectListener = stickerSelectListener;
    }
}

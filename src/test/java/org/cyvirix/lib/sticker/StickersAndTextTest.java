/*
 * Exercises three views, each laid out at 400x400 on native graphics: the sticker canvas, the text
 * editor that turns typed text into a sticker, and the sticker picker bar. Results are read back
 * as pixels of the bitmap the canvas renders, or as the list the bar hands its listener.
 */
package org.cyvirix.lib.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.miribex.libsticker.sticker.StickerNewBarView;

import org.cyvirix.instatextview.textview.InstaTextView;
import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.sticker.core.BitmapSticker;
import org.cyvirix.lib.sticker.drawonview.StickerCanvasView;
import org.cyvirix.res.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersAndTextTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Measures and lays out at exactly 400x400, so each view has a known size before anything is
     * drawn or read back.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
    }

    @Test
    public void resultBitmapHoldsAStickerWhereItsMatricesPutIt() {
        StickerCanvasView canvas = new StickerCanvasView(context);
        layout(canvas);
        Bitmap red = Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        BitmapSticker sticker = new BitmapSticker(400);
        sticker.setBitmap(red);
        Matrix position = new Matrix();
        position.setTranslate(100, 200);
        Matrix scale = new Matrix();
        scale.setScale(2, 2);
        // Scale 2 then translate (100, 200) puts the 50x20 bitmap at x 100..199, y 200..239. The
        // probes at (195, 235) just inside, (205, 235) just past the right edge and (150, 245)
        // just below check both size and place.
        canvas.addSticker(sticker, new Matrix(), position, scale);

        // The result has the view's 400-pixel width; pixels no sticker covers stay fully
        // transparent, read back as 0.
        Bitmap result = canvas.getResultBitmap();
        assertEquals(400, result.getWidth());
        assertEquals(Color.RED, result.getPixel(195, 235));
        assertEquals(0, result.getPixel(205, 235));
        assertEquals(0, result.getPixel(150, 245));
    }

    @Test
    public void typedTextBecomesAStickerInTheResult() {
        InstaTextView text = new InstaTextView(context);
        layout(text);
        // addText opens the editor; typing then pressing Done turns the text into one sticker on
        // the show view.
        text.addText();
        ((EditText) text.findViewById(R.id.text_edit)).setText("Hi");
        text.findViewById(R.id.text_btn_done).performClick();

        assertEquals(1, text.getShowTextView().getStickerCount());
        Bitmap result = text.getShowTextView().getResultBitmap();
        int drawn = 0;
        // Samples every second pixel of row 200, the middle of the 400-pixel view, counting
        // non-transparent ones; the text only has to appear somewhere along that row.
        for (int x = 0; x < 400; x += 2) {
            if (Color.alpha(result.getPixel(x, 200)) != 0) {
                drawn++;
            }
        }
        assertNotEquals(0, drawn);
        // Once Done has closed the editor, the back key is not consumed.
        assertEquals(false, text.handleBackKey());
    }

    /**
     * Written by the bar's listener when OK is pressed, then read by the assertions.
     */
    private List<WBRes> chosen;

    @Test
    public void aStickerChosenInTheBarLoadsItsImage() {
        StickerNewBarView bar = new StickerNewBarView(context);
        layout(bar);
        bar.setOnStickerNewChooseListener(new StickerNewBarView.StickerChooseListener() {
            @Override
            public void onStickersChosen(List<WBRes> stickers) {
                chosen = stickers;
            }

            @Override
            public void onCloseRequested() {
            }
        });
        GridView grid = (GridView) bar.findViewById(R.id.sticker_bar_grid);
        // Picks grid item 1, and OK delivers the choice, expected to be heart_0001 with an image
        // 96 pixels wide.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        bar.findViewById(R.id.sticker_bar_ok).performClick();

        assertEquals("heart_0001", chosen.get(0).getName());
        assertEquals(96, ((WBImageRes) chosen.get(0)).getImageBitmap().getWidth());
    }
}

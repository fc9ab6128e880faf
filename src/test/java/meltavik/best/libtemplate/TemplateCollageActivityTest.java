/*
 * Robolectric tests for the template collage editor on a 360 x 720 dp xhdpi screen. Before each
 * test, three solid-colour 300 x 200 PNGs are written and an Editor subclass that keeps what
 * onShareClick hands it is started. The setup then idles until the TemplateView holds three
 * LibMaskImageViewTouch cells. Tests act through view clicks, list picks and touches sent to the
 * decor view, then call `save`, which clicks share and reads `editor.saved`. Pixel checks use a
 * 720 px collage frame that `at` scales to the real output width, so they do not depend on the
 * output size.
 */
package meltavik.best.libtemplate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;

import com.miribex.libcollage.view.TemplateView;
import com.miribex.libcollage.widget.gradient.GradientBarView;

import meltavik.best.libtemplate.activity.TemplateCollageActivity;
import meltavik.best.libtemplate.widget.background.CollageBackgroundView;

import org.cyvirix.lib.collagelib.LibMaskImageViewTouch;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The template editor's bars, on a 720 x 720 px collage of a red, a green and a blue picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class TemplateCollageActivityTest {

    /** The editor with the save step the app's screen adds: it keeps what it is handed. */
    public static class Editor extends TemplateCollageActivity {
        /**
         * Replaced by each share. Tests copy it when they need to compare it with a later save.
         */
        Bitmap saved;

        @Override
        public void onShareClick(Bitmap bitmap) {
            saved = bitmap;
        }
    }

    /**
     * The order also fixes the file names picture0 to picture2; picture0, the red one, is opened
     * again in the last test.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    private Editor editor;
    private TemplateView collage;

    /** Three picture files, as the picker hands them. */
    public static ArrayList<String> pictures() throws Exception {
        ArrayList<String> uris = new ArrayList<String>();
        for (int i = 0; i < COLORS.length; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i]);
            // new Paint() draws black by default, so the mark is a black 20 x 20 square around
            // (150, 100), the picture's centre.
            if (i == 0) {
                // a mark in the middle of the red picture, to see it move
                new Canvas(bitmap).drawRect(140, 90, 160, 110, new Paint());
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            uris.add(Uri.fromFile(file).toString());
        }
        return uris;
    }

    /** Runs the UI thread for half a second, letting worker threads post to it. */
    public static void idle() throws InterruptedException {
        // The real sleeps let worker threads run between 50 ms looper steps; ten rounds move the
        // looper 500 ms.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Before
    public void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Editor.class).putStringArrayListExtra("uris", pictures());
        editor = Robolectric.buildActivity(Editor.class, intent).setup().get();
        collage = editor.findViewById(R.id.templateView);
        // Waits up to 50 idle rounds for the three cells to appear.
        for (int i = 0; i < 50 && cells().size() < 3; i++) {
            idle();
        }
    }

    private List<LibMaskImageViewTouch> cells() {
        List<LibMaskImageViewTouch> cells = new ArrayList<LibMaskImageViewTouch>();
        // Only the cell views are kept, in child order, so index 0 is the first cell; other
        // children of the TemplateView are skipped.
        for (int i = 0; i < collage.getChildCount(); i++) {
            if (collage.getChildAt(i) instanceof LibMaskImageViewTouch) {
                cells.add((LibMaskImageViewTouch) collage.getChildAt(i));
            }
        }
        return cells;
    }

    private void click(int id) throws InterruptedException {
        editor.findViewById(id).performClick();
        idle();
    }

    /** A touch on the screen from one point of the collage to another. */
    private void touch(float x, float y, float toX, float toY) throws InterruptedException {
        int[] at = new int[2];
        // The collage's window offset turns collage coordinates into decor-view coordinates.
        // Sending the events to the decor view lets any view on top take the touch.
        collage.getLocationInWindow(at);
        View screen = editor.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // Two moves, halfway and at the target. For 182 to 282 they land at x = 232 and x = 282.
        for (int i = 1; i <= 2; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    at[0] + x + (toX - x) * i / 2, at[1] + y + (toY - y) * i / 2, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY, 0));
        idle();
    }

    private void tap(float x, float y) throws InterruptedException {
        touch(x, y, x, y);
    }

    private void pick(AdapterView<?> list, int position) throws InterruptedException {
        // The position is also passed as the id, and the visible child at that position as the
        // view.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private Bitmap save() throws InterruptedException {
        // `saved` stays at its previous value, or null, if the share step did not hand over a new
        // bitmap.
        click(R.id.ly_share);
        return editor.saved;
    }

    /** The output's colour at a point of the 720 px collage. */
    private static int at(Bitmap output, int x, int y) {
        // k is the output width over 720. For a 1440 px output k = 2, so (280, 360) reads pixel
        // (560, 720).
        float k = output.getWidth() / 720f;
        return output.getPixel((int) (x * k), (int) (y * k));
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        // A step of 2 on both axes samples one pixel in four.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (bitmap.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void aTemplateFromTheListLaysTheSamePicturesOutAgain() throws Exception {
        // the first template for three: red on the left half, green top right, blue bottom right
        Bitmap first = save();
        // (280, 360) lies in the left half and (600, 150) in the top right of the first template.
        assertEquals(Color.RED, at(first, 280, 360));
        assertEquals(Color.GREEN, at(first, 600, 150));
        pick((AdapterView<?>) editor.findViewById(R.id.templateList), 1);
        // three columns
        Bitmap columns = save();
        assertEquals(Color.GREEN, at(columns, 280, 360));
        assertEquals(Color.GREEN, at(columns, 360, 150));
        assertEquals(Color.BLUE, at(columns, 600, 150));
    }

    @Test
    public void aTapSelectsACellAndATapOnAnotherSwapsTheirPictures() throws Exception {
        // (100, 360) is in the red cell; selecting it shows the message and one item in the adjust
        // area.
        tap(100, 360);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.txtmessage).getVisibility());
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.ly_collage_item_sub_adjust)).getChildCount());
        tap(600, 150);
        Bitmap swapped = save();
        // The second tap, in the green cell, swaps the two pictures and clears the selection.
        assertEquals(Color.GREEN, at(swapped, 100, 360));
        assertEquals(Color.RED, at(swapped, 600, 150));
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.txtmessage).getVisibility());
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.ly_collage_item_sub_adjust)).getChildCount());
    }

    @Test
    public void aDragMovesThePictureInItsCell() throws Exception {
        // Copied, because the next save may hand back a bitmap drawn with the later state.
        Bitmap before = save().copy(Bitmap.Config.ARGB_8888, false);
        // A 100 px drag to the right moves the mark, so the black at x = 182 before is expected at
        // x = 282 after.
        touch(182, 360, 282, 360);
        Bitmap after = save();
        assertEquals(Color.BLACK, at(before, 182, 360));
        assertEquals(Color.RED, at(after, 182, 360));
        assertEquals(Color.BLACK, at(after, 282, 360));
    }

    @Test
    public void cornerAndSpacingChangeTheOutput() throws Exception {
        Bitmap before = save().copy(Bitmap.Config.ARGB_8888, false);
        click(R.id.ly_adjust);
        ((SeekBar) editor.findViewById(R.id.seekbar_outer)).setProgress(10);
        ((SeekBar) editor.findViewById(R.id.seekbar_corner)).setProgress(40);
        // The save reads the spacing and corner values that the seek bars above have just set.
        Bitmap after = save();
        // the outer spacing grows from 8 to 20 px, and the corners round off 80 px
        assertEquals(Color.RED, at(before, 12, 360));
        assertEquals(Color.WHITE, at(after, 12, 360));
        assertEquals(Color.RED, at(before, 30, 30));
        assertEquals(Color.WHITE, at(after, 30, 30));
        assertEquals(Color.RED, at(after, 100, 100));
    }

    @Test
    public void aBackgroundAndAFrameShowInTheOutput() throws Exception {
        click(R.id.ly_bg);
        // The first child of the sub-function panel is the background bar, and its first child is
        // its list.
        ViewGroup bar = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.ly_sub_function)).getChildAt(0);
        pick((AdapterView<?>) bar.getChildAt(0), 1);
        assertEquals(Color.BLACK, at(save(), 4, 360));

        // The back key, sent with a null event, comes before the frame bar is opened.
        editor.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        click(R.id.ly_frame);
        pick((AdapterView<?>) editor.findViewById(R.id.frameList), 3);
        Bitmap framed = save();
        // At x = 45 the output shows the frame's colour, and at x = 120 the red picture is still
        // seen.
        assertEquals(0xFFE53935, at(framed, 45, 360));
        assertEquals(Color.RED, at(framed, 120, 360));
    }

    @Test
    public void theFilterForAllPhotosGoesThroughEachPicture() throws Exception {
        click(R.id.ly_filter);
        pick((AdapterView<?>) editor.findViewById(R.id.filter_listview), 1);
        // Idles until the fragment tagged "process" is gone, up to 50 rounds.
        for (int i = 0; i < 50 && editor.getSupportFragmentManager().findFragmentByTag("process") != null; i++) {
            idle();
        }
        assertEquals(3, cells().size());
        for (LibMaskImageViewTouch cell : cells()) {
            assertNotNull(cell.getBitmap());
            // Each cell's shown bitmap must be a different object from its source once filtered.
            assertNotSame(cell.getSrcBitmap(), cell.getBitmap());
        }
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("process"));
    }

    @Test
    public void aFilterFromACellsEditBarFiltersThatCellOnlyAndKeepsItSelected() throws Exception {
        tap(100, 360);
        click(R.id.edit_filter);
        pick((AdapterView<?>) editor.findViewById(R.id.filter_listview), 1);
        idle();
        // Only cell 0, the one tapped, gets a new bitmap; cell 1 still shows its source.
        assertNotSame(cells().get(0).getSrcBitmap(), cells().get(0).getBitmap());
        assertSame(cells().get(1).getSrcBitmap(), cells().get(1).getBitmap());
        click(R.id.layout_close);
        // Closing the edit bar leaves cell 0 selected.
        assertTrue(cells().get(0).isSelected());
    }

    @Test
    public void stickersAndTextsAreDrawnIntoTheOutput() throws Exception {
        Bitmap plain = save().copy(Bitmap.Config.ARGB_8888, false);
        click(R.id.ly_sticker);
        // These ids come from the org.cyvirix.res resources, not this module's R.
        pick((AdapterView<?>) editor.findViewById(org.cyvirix.res.R.id.sticker_bar_grid), 0);
        editor.findViewById(org.cyvirix.res.R.id.sticker_bar_ok).performClick();
        idle();
        click(R.id.ly_label);
        ((EditText) editor.findViewById(org.cyvirix.res.R.id.text_edit)).setText("Hi");
        editor.findViewById(org.cyvirix.res.R.id.text_btn_done).performClick();
        idle();
        Bitmap decorated = save();
        // The test's reference colour is absent from the plain output and must cover over 100
        // sampled pixels afterwards.
        assertEquals(0, count(plain, 0xFFE91E63));
        assertTrue(count(decorated, 0xFFE91E63) > 100);
        // the text, added last, lies over the sticker
        assertTrue(count(decorated, Color.WHITE) > count(plain, Color.WHITE) + 20);
    }

    @Test
    public void theBlurStrengthAndTheGradientBarOutliveAnotherPanel() throws Exception {
        click(R.id.ly_blur);
        ((SeekBar) editor.findViewById(R.id.seekBar_blur_bg)).setProgress(60);
        // Closing and reopening the blur panel must keep progress 60.
        click(R.id.layout_close);
        click(R.id.ly_blur);
        assertEquals(60, ((SeekBar) editor.findViewById(R.id.seekBar_blur_bg)).getProgress());
        click(R.id.layout_close);

        ViewGroup panels = editor.findViewById(R.id.ly_sub_function);
        for (int i = 0; i < 2; i++) {
            // Two rounds check that the gradient bar opens again after the frame panel has
            // replaced it.
            click(R.id.ly_common);
            // the common bar's fourth item is the gradient
            ((ViewGroup) panels.getChildAt(0)).getChildAt(3).performClick();
            // The gradient bar is expected as the last child of the panel area.
            assertTrue(panels.getChildAt(panels.getChildCount() - 1) instanceof GradientBarView);
            click(R.id.ly_frame);
        }
    }

    @Test
    public void theBackgroundBarOpensAfterALoadThatFailedOrFoundNoPicture() throws Exception {
        // a picture that the device has no memory for at the first try
        final File red = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture0.png");
        // A one-slot counter the lambda can change. The first open throws OutOfMemoryError, and
        // later opens read the red picture file.
        final int[] opened = {0};
        Uri big = Uri.parse("content://pictures/big");
        // The shadow content resolver serves this supplier whenever the content URI is opened.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(big, () -> {
            if (opened[0]++ == 0) {
                throw new OutOfMemoryError();
            }
            try {
                return new FileInputStream(red);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        // Two single-picture cases: a content URI whose first read fails, and a file path with
        // nothing behind it.
        for (String uri : new String[]{big.toString(), "file:///sdcard/gone.png"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Editor.class)
                    .putStringArrayListExtra("uris", new ArrayList<String>(Collections.singletonList(uri)));
            editor = Robolectric.buildActivity(Editor.class, intent).setup().get();
            idle();
            click(R.id.ly_bg);
            ViewGroup panels = editor.findViewById(R.id.ly_sub_function);
            // Waits up to 50 rounds for the background bar to appear.
            for (int i = 0; i < 50 && panels.getChildCount() == 0; i++) {
                idle();
            }
            assertTrue(panels.getChildAt(0) instanceof CollageBackgroundView);
        }
    }
}

/*
 * Robolectric tests for the free collage screen. Before each test, three 160 x 120 PNGs are
 * written to the cache and FreeCollageActivity is started with their file URIs. The setup then
 * waits until the FreeView holds the expected number of pictures. Each test works a bar through
 * CommonClicked, list clicks, button clicks or touches. It then renders the canvas at width W with
 * getResultBitmap and checks single pixels or colour counts against the layout in the class
 * comment. `count` and `differing` compare whole bitmaps pixel by pixel.
 */
package meltavik.best.libfreecollage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;

import meltavik.best.libfreecollage.view.FreeView;
import meltavik.best.libfreecollage.widget.free.ViewFreePhotoEditorBar;
import meltavik.best.libfreecollage.widget.label.ISShowTextStickerView;
import meltavik.best.snapphotocollage.activity.FreeCollageActivity;

import org.cyvirix.instatextview.textview.InstaTextView;
import org.cyvirix.lib.bitmap.BitmapUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The free collage's bars on three pictures: the first half red, half white; green; blue. The
 * first plate puts them in a grid: (1/4, 1/4), (3/4, 1/4), (1/2, 3/4) of the canvas.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCollageRulesTest {
    /**
     * The output width in pixels. Collage positions scale by it, for example W / 4 = 75 and W * 3
     * / 4 = 225.
     */
    private static final int W = 300;
    private FreeCollageActivity activity;
    private FreeView canvas;
    /**
     * Shared by `open` and `start`; some tests edit this list and then call `start` again for a
     * fresh screen.
     */
    private final ArrayList<String> uris = new ArrayList<String>();

    @Before
    public void open() throws Exception {
        for (int i = 0; i < 3; i++) {
            int[] px = new int[160 * 120];
            for (int p = 0; p < px.length; p++) {
                // For i = 0, columns 0 to 79 (p % 160 < 80) are red and the rest white. For i = 1
                // every pixel is green, and for i = 2 every pixel is blue.
                px[p] = i > 0 ? (i == 1 ? Color.GREEN : Color.BLUE) : p % 160 < 80 ? Color.RED : Color.WHITE;
            }
            Bitmap bmp = Bitmap.createBitmap(px, 160, 120, Bitmap.Config.ARGB_8888);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "free" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the colours read back exactly and the equality checks on
                // Color constants can hold.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            uris.add(Uri.fromFile(file).toString());
        }
        start(3);
    }

    private void start(int pictures) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeCollageActivity.class);
        // The picture list is passed under the extra key "uris".
        activity = Robolectric.buildActivity(FreeCollageActivity.class, intent.putStringArrayListExtra("uris", uris))
                .setup().get();
        canvas = (FreeView) activity.findViewById(R.id.freeView);
        // Waits up to 500 rounds of a 10 ms sleep plus looper idling while the pictures load. With
        // pictures = 0 the loop exits at once.
        for (int t = 0; t < 500 && canvas.getStickerFreeCount() < pictures; t++) {
            Thread.sleep(10);
            idle();
        }
    }

    private static void idle() {
        // Moves the main looper clock ahead 500 ms and runs everything posted in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private Bitmap out() {
        // A one-slot array lets the anonymous listener store its result. If the callback has not
        // run when getResultBitmap returns, this method returns null.
        final Bitmap[] result = new Bitmap[1];
        canvas.getResultBitmap(W, new FreeView.OnResultBitmapListener() {
            @Override
            public void onResultBitmap(Bitmap bitmap) {
                result[0] = bitmap;
            }
        });
        return result[0];
    }

    /**
     * Counts exact ARGB matches; for a 300 x 300 output that is 90000 checks.
     */
    private static int count(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                n += b.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Walks the size of `a`, so `b` must be at least as large or getPixel throws.
     */
    private static int differing(Bitmap a, Bitmap b) {
        int n = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                n += a.getPixel(x, y) != b.getPixel(x, y) ? 1 : 0;
            }
        }
        return n;
    }

    /** The list of the bar just opened in the second toolbar (or the background strip). */
    private AdapterView<?> list(int id) {
        return (AdapterView<?>) activity.findViewById(id);
    }

    private void tap(float x, float y) {
        // Both events share the down time t, and the up comes 80 ms later at the same point, so
        // there is no movement between them.
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTappedPictureOpensItsEditorBarOnACopy() {
        // The screen width of the canvas differs from W, so the tap uses screen coordinates while
        // the pixel checks use output coordinates.
        int w = canvas.getWidth();
        // the first picture's red half, a quarter of the picture left of its centre
        int x = W / 4 - W / 20, y = W / 4;
        // x = 300 / 4 - 300 / 20 = 60 and y = 75, which is inside the red half of the first
        // picture before any edit.
        assertEquals(Color.RED, out().getPixel(x, y));
        tap(w / 4f, w / 4f);
        FrameLayout bars = (FrameLayout) activity.findViewById(R.id.bottom_toolbar_second);
        // Tapping a picture puts its editor bar as the first child of the second toolbar.
        assertTrue(bars.getChildAt(0) instanceof ViewFreePhotoEditorBar);

        activity.findViewById(R.id.item_reversal).performClick();
        // After the reversal the same point reads white, so the picture's halves have swapped
        // sides.
        assertEquals(Color.WHITE, out().getPixel(x, y));
        // closing the bar recycles what it was given, not the picture drawn
        activity.findViewById(R.id.hide_filter).performClick();
        idle();
        // The flip stays in the output after the bar is closed.
        assertEquals(Color.WHITE, out().getPixel(x, y));
    }

    @Test
    public void platesAndTheRandomButtonRePlaceThePictures() {
        // (150, 225) is the blue picture's centre in the first plate.
        assertEquals(Color.BLUE, out().getPixel(W / 2, W * 3 / 4));
        activity.CommonClicked(0);
        // CommonClicked(0) opens the plate list, and item 3 is chosen.
        list(R.id.plateStyleList).performItemClick(null, 3, 3);
        Bitmap ring = out();
        assertNotEquals(Color.BLUE, ring.getPixel(W / 2, W * 3 / 4));
        // More than 1000 blue pixels remain, so the blue picture is still drawn, only elsewhere.
        assertTrue(count(ring, Color.BLUE) > 1000);

        activity.findViewById(R.id.btnRandom).performClick();
        // The random button must move away from plate 3 and change over 1000 pixels.
        assertNotEquals(3, canvas.getComposeIndex());
        assertTrue(differing(ring, out()) > 1000);
    }

    private int asset(String path) {
        // The asset's top-left pixel is used as the reference colour for a background.
        return BitmapUtil.loadAssetBitmap(activity.getResources(), path).getPixel(0, 0);
    }

    @Test
    public void aBackgroundTapChangesTheBackgroundAndForeground() {
        assertEquals(asset("bg/free/bg1/bg.png"), out().getPixel(1, 1));
        AdapterView<?> strip = list(R.id.imageBgList);
        strip.performItemClick(null, 4, 4);
        Bitmap withForeground = out();
        int bg5 = asset("bg/free/bg5/bg.png");
        assertEquals(bg5, withForeground.getPixel(W / 2, W / 2));
        // the foreground's frame along the edges
        assertNotEquals(bg5, withForeground.getPixel(1, 1));

        strip.performItemClick(null, 1, 1);
        assertEquals(asset("bg/free/bg2/bg.png"), out().getPixel(1, 1));
    }

    /** Pixels of the top row, above the pictures, that are neither red nor white. */
    private int blurred() {
        Bitmap b = out();
        int n = 0;
        // Samples row y = 3 across the full width; only pure red or pure white counts as
        // unblurred.
        for (int x = 0; x < W; x++) {
            int c = b.getPixel(x, 3);
            n += c != Color.RED && c != Color.WHITE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theBlurOfTheFirstPictureFollowsTheSeekBar() {
        // CommonClicked(1) opens the blur bar.
        activity.CommonClicked(1);
        SeekBar seek = (SeekBar) activity.findViewById(R.id.blur_seekbar);
        seek.setProgress(0);
        int none = blurred();
        seek.setProgress(90);
        // setProgress alone does not call onStopTrackingTouch, so the test calls it by hand.
        // `none` was measured at progress 0 without that call.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        int strong = blurred();
        seek.setProgress(20);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        int weak = blurred();
        // The number of blurred pixels should rise with the seek bar: 0, then 20, then 90.
        assertTrue(none < weak);
        assertTrue(weak < strong);
    }

    @Test
    public void ratio45ResizesTheCanvasAndKeepsThePicturesPlaced() {
        int blue = count(out(), Color.BLUE);
        // CommonClicked(3) selects 4:5. With W = 300 the expected height is 300 * 5 / 4 = 375.
        activity.CommonClicked(3);
        idle();
        Bitmap tall = out();
        assertEquals(W * 5 / 4, tall.getHeight());
        assertEquals(Color.BLUE, tall.getPixel(W / 2, tall.getHeight() * 3 / 4));
        assertEquals(Color.GREEN, tall.getPixel(W * 3 / 4, tall.getHeight() / 4));
        // The blue count may change by up to a tenth of its first value after resizing.
        assertEquals(blue, count(tall, Color.BLUE), blue / 10);
    }

    @Test
    public void aBorderIsDrawnOnEachPicture() {
        int border = asset("border/free/border1/l.png");
        assertEquals(0, count(out(), border));
        // CommonClicked(4) opens the border bar, which also uses plateStyleList; item 0 is
        // expected to draw border1.
        activity.CommonClicked(4);
        list(R.id.plateStyleList).performItemClick(null, 0, 0);
        Bitmap framed = out();
        // the left edges of the green and the blue picture
        int side = W * 45 / 100;
        // side = 300 * 45 / 100 = 135 and side / 2 = 67. The green picture's left edge is 225 - 67
        // + 2 = 160 at y = 75, and the blue picture's is 150 - 67 + 2 = 85 at y = 225.
        assertEquals(border, framed.getPixel(W * 3 / 4 - side / 2 + 2, W / 4));
        assertEquals(border, framed.getPixel(W / 2 - side / 2 + 2, W * 3 / 4));
    }

    @Test
    public void aStickerAndATextReachTheOutput() {
        Bitmap before = out();
        activity.CommonClicked(2);
        GridView grid = (GridView) activity.findViewById(R.id.sticker_bar_grid);
        // The clicked child view is passed along with the position.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        activity.findViewById(R.id.sticker_bar_ok).performClick();
        Bitmap sticker = out();
        assertTrue(differing(before, sticker) > 100);

        activity.findViewById(R.id.item_text).performClick();
        ((EditText) activity.findViewById(R.id.text_edit)).setText("Hi");
        activity.findViewById(R.id.text_btn_done).performClick();
        // The text needs only a small change, at least 20 pixels, to show in the output.
        assertTrue(differing(sticker, out()) > 20);
        InstaTextView text = (InstaTextView) activity.findViewById(R.id.instaTextView);
        // The sticker and the text make two non-free stickers on the text view.
        assertEquals(2, ((ISShowTextStickerView) text.getShowTextView()).getStickerNoFreeCount());
    }

    @Test
    public void backClosesAnOpenBarThenAsksBeforeLeaving() {
        // the loading dialog shown while the pictures were read
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        // This tap opens the first picture's editor bar, which the first back press should close.
        tap(canvas.getWidth() / 4f, canvas.getWidth() / 4f);
        idle();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // No new dialog appears, because the latest is still the loading one.
        assertSame(loading, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.bottom_toolbar_second)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.freebarscroll).getVisibility());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        // The second back press asks before leaving, and its negative button finishes the
        // activity.
        assertEquals(activity.getString(R.string.com_back_title), shadowOf(quit).getTitle());
        quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnreadablePictureIsLeftOutAndBlurOpens() throws Exception {
        // A file URI with nothing behind it. `start(2)` waits only for the two readable pictures.
        uris.set(0, "file:///nowhere.png");
        start(2);
        activity.CommonClicked(1);
        assertEquals(2, canvas.getStickerFreeCount());
        assertTrue(activity.findViewById(R.id.blur_seekbar) != null);
        // none readable (or not yet read): the blur opens on no picture
        uris.subList(1, 3).clear();
        // After the clear, `uris` holds only the unreadable URI, and `start(0)` returns without
        // waiting.
        start(0);
        activity.CommonClicked(1);
        idle();
        assertTrue(activity.findViewById(R.id.blur_seekbar) != null);
    }

    @Test
    public void aBlurPicturePickedReachesTheScreenMadeAnew() throws Exception {
        activity.CommonClicked(1);
        idle();
        activity.findViewById(R.id.img_blur).performClick();
        // The picker's intent is taken before `start` replaces the activity, because the result is
        // delivered against it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // the screen is made anew while the picker is open
        start(3);
        // The result carries the green picture's URI to the new activity; the top row at (150, 3)
        // should then be green.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uris.get(1))));
        assertEquals(Color.GREEN, out().getPixel(W / 2, 3));
    }
}

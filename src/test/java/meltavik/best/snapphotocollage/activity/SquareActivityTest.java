/*
 * Tests the square editor with a synthetic four-colour picture written to the cache folder and
 * opened by uri. Results are read back from the drawn square view and from the bitmap that the OK
 * button saves. The tests cover the home entry through the system picker, background choices,
 * frames and light leaks, edit operations, the sticker limit, a typed tag strip, adapter row reuse
 * and closing when no picture is given. Loading is asynchronous, so opening polls until the
 * original bitmap is set, and each readback idles the main looper first.
 */
package meltavik.best.snapphotocollage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.adapter.FilterAdapter;
import meltavik.best.snapphotocollage.adapter.LeakAdapter;
import meltavik.best.snapphotocollage.application.DeviceImageSizes;
import meltavik.best.snapphotocollage.application.SnapPhotoCollageApplication;
import meltavik.best.snapphotocollage.effects.LeakResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareActivityTest {

    /** Top half red | blue, bottom half yellow | cyan, split at 84/208 of the width. */
    private static Uri picture(int w, int h) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels left of the split are red and the rest are blue; setting green turns the
                // bottom half's red to yellow and its blue to cyan. For w=208, x=83 gives 83*208 <
                // 84*208 and is red, while x=84 is blue. For h=100, rows 0 to 49 form the top
                // half.
                bmp.setPixel(x, y, (x * 208 < 84 * w ? Color.RED : Color.BLUE) | (y * 2 < h ? 0 : Color.GREEN));
            }
        }
        // Each call overwrites the same cache file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void idle() {
        // This runs pending main-looper tasks without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SquareActivity open(Intent intent) throws Exception {
        SquareActivity square = Robolectric.buildActivity(SquareActivity.class, intent).setup().get();
        // Decoding runs off the main thread, so this waits up to 250 rounds of 20 ms, about five
        // seconds, for oriBitmap. It returns either way, and later checks report a failure.
        for (int t = 0; t < 250 && square.oriBitmap == null; t++) {
            Thread.sleep(20);
            idle();
        }
        return square;
    }

    private static SquareActivity open() throws Exception {
        // At 208x100 the colour split falls at x=84.
        return open(new Intent().putExtra("uri", picture(208, 100).toString()));
    }

    /** The square as it shows on screen. */
    private static Bitmap screen(SquareActivity square) {
        // Idling first applies any pending redraw before the view is drawn.
        idle();
        View view = square.mainView;
        // The view must already be laid out, because createBitmap rejects zero sizes.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        return bmp;
    }

    private static Bitmap save(SquareActivity square) {
        // OK saves the result into the application's static cached bitmap, which is read straight
        // back.
        square.findViewById(R.id.vOk).performClick();
        return SnapPhotoCollageApplication.getCachedBitmap();
    }

    private static void pick(View bar, int id, int position) {
        ((AdapterView<?>) bar.findViewById(id)).performItemClick(null, position, position);
        idle();
    }

    private static boolean mixed(int c) {
        // Every source pixel has red or blue at zero, so both channels above 40 mean a blend
        // across the red | blue split.
        return Color.red(c) > 40 && Color.blue(c) > 40;
    }

    @Test
    public void homePicksAPictureThatOpensSquaredAndSaveHandsItToShare() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_square).performClick();
        // The square button starts a pick for result, which the test then answers with a file uri.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // At 2080x1000 the picture is larger than the high limit, so loading scales it down.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(2080, 1000)));
        SquareActivity square = open(shadowOf(home).getNextStartedActivity());

        int high = DeviceImageSizes.getMaxImageSize("high");
        // The longer side is scaled to exactly the high-level maximum.
        assertEquals(high, Math.max(square.oriBitmap.getWidth(), square.oriBitmap.getHeight()));
        Bitmap shown = screen(square);
        // The square view's width is its side length.
        int side = shown.getWidth();
        // If the picture spans the side and is centred, its height is about 0.48 of the side, from
        // 0.26 to 0.74. The point (3/4, 2/5) then falls right of the split in the top half (blue),
        // and (1/5, 3/5) falls left of it in the bottom half (yellow).
        assertEquals(Color.BLUE, shown.getPixel(side * 3 / 4, side * 2 / 5));
        assertEquals(Color.YELLOW, shown.getPixel(side / 5, side * 3 / 5));
        // over the blurred photo: the red | blue edge above the picture is soft
        assertTrue(mixed(shown.getPixel(side * 126 / 312 - 3, side / 8)));

        Bitmap result = save(square);
        // The saved result is a square at the high size.
        assertEquals(high, result.getWidth());
        assertEquals(high, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(high * 3 / 4, high * 2 / 5));
        assertEquals(ShareActivity.class.getName(), shadowOf(square).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachBackgroundChoiceRepaintsTheCanvas() throws Exception {
        SquareActivity square = open();
        int side = square.mainView.getWidth();
        // This is the split's x on screen, because 126/312 equals 84/208.
        int edge = side * 126 / 312;
        List<Bitmap> shots = new ArrayList<Bitmap>();
        shots.add(screen(square));
        Bitmap blur = shots.get(0);
        // The blur still keeps red and blue apart, so pixels 3 px either side of the split differ.
        assertNotEquals(blur.getPixel(edge - 3, side / 8), blur.getPixel(edge + 3, side / 8));

        // Position 0 paints white and position 1 paints black, both read at x=2 in the margin
        // above the picture.
        square.commonBar.selectBackground(0);
        shots.add(screen(square));
        assertEquals(Color.WHITE, shots.get(1).getPixel(2, side / 8));
        square.commonBar.selectBackground(1);
        shots.add(screen(square));
        assertEquals(Color.BLACK, shots.get(2).getPixel(2, side / 8));

        // mosaic: blocks of the averaged photo, one across the red | blue edge
        square.commonBar.selectBackground(4);
        Bitmap mosaic = screen(square);
        shots.add(mosaic);
        // One mosaic block covers the split, so both sides match and the block's colour is a
        // blend.
        assertEquals(mosaic.getPixel(edge - 3, side / 8), mosaic.getPixel(edge + 3, side / 8));
        assertTrue(mixed(mosaic.getPixel(edge, side / 8)));

        // the photo's own gradient runs from its top left (red) to its bottom right (cyan)
        square.commonBar.selectBackground(8);
        Bitmap gradient = screen(square);
        shots.add(gradient);
        int from = gradient.getPixel(1, 1);
        int to = gradient.getPixel(side - 2, side - 2);
        assertTrue(Color.red(from) > 200 && Color.blue(from) < 60);
        assertTrue(Color.blue(to) > 200 && Color.green(to) > 150 && Color.red(to) < 60);

        // Further choices are added, and every shot must differ from every other one.
        for (int position : new int[]{5, 3, 9, 14}) {
            square.commonBar.selectBackground(position);
            shots.add(screen(square));
        }
        assertEquals(0xFFFAFAFA, shots.get(shots.size() - 1).getPixel(2, 2));
        for (int i = 0; i < shots.size(); i++) {
            for (int j = i + 1; j < shots.size(); j++) {
                assertFalse(i + " " + j, shots.get(i).sameAs(shots.get(j)));
            }
        }
    }

    @Test
    public void bordersAndLeaksChangeTheResult() throws Exception {
        SquareActivity square = open();
        // The plain save is taken before any frame is chosen.
        Bitmap plain = save(square);
        square.findViewById(R.id.v_frame).performClick();
        List<Bitmap> shots = new ArrayList<Bitmap>();
        // Frame positions 0 to 6 are tried. Position 0 must equal the plain save, and all seven
        // shots must differ pairwise.
        for (int position = 0; position < 7; position++) {
            pick(square.frameBar, R.id.horizontalListView22, position);
            shots.add(save(square));
        }
        assertTrue(plain.sameAs(shots.get(0)));
        for (int i = 0; i < shots.size(); i++) {
            for (int j = i + 1; j < shots.size(); j++) {
                assertFalse(i + " " + j, shots.get(i).sameAs(shots.get(j)));
            }
        }

        // two quick taps, on Shadow then None, are two item clicks
        WBHorizontalListView list = square.frameBar.findViewById(R.id.horizontalListView22);
        // Scrolling to the start makes child indices match list positions, so child 1 is tapped
        // first and child 0 second.
        list.scrollTo(0);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            View item = list.getChildAt(1 - i);
            float x = (item.getLeft() + item.getRight()) / 2f;
            // Each tap is a down at the item's centre and an up 50 ms later, and the taps are 190
            // ms apart.
            list.dispatchTouchEvent(MotionEvent.obtain(t + 190 * i, t + 190 * i, MotionEvent.ACTION_DOWN, x, 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t + 190 * i, t + 190 * i + 50, MotionEvent.ACTION_UP, x, 10, 0));
            idle();
            // After the first tap the result differs from plain. After the second it equals plain
            // again.
            assertEquals(i == 1, plain.sameAs(save(square)));
        }

        // The frame is reset to none, so the leak results compare against the plain save.
        pick(square.frameBar, R.id.horizontalListView22, 0);
        square.findViewById(R.id.v_lightleak).performClick();
        pick(square.leakBar, R.id.horizontalListView22, 1);
        Bitmap leak = save(square);
        ((SeekBar) square.leakBar.findViewById(R.id.hueSeekBar)).setProgress(300);
        Bitmap hue = save(square);
        assertFalse(plain.sameAs(leak));
        assertFalse(leak.sameAs(hue));
        // Leak position 0 removes the leak and restores the plain result.
        pick(square.leakBar, R.id.horizontalListView22, 0);
        assertTrue(plain.sameAs(save(square)));

        // Feather fades the photo's edges into the (white) background
        square.commonBar.selectBackground(0);
        square.findViewById(R.id.v_frame).performClick();
        pick(square.frameBar, R.id.horizontalListView22, 2);
        // White has blue at 255 while the photo's red there has blue 0, so blue above 200 at x=2
        // shows the edge faded to white.
        assertTrue(Color.blue(save(square).getPixel(2, plain.getHeight() / 2)) > 200);
    }

    @Test
    public void editOperationsTurnTheScaleAndShowTheGrid() throws Exception {
        SquareActivity square = open();
        Bitmap plain = screen(square);
        int side = plain.getWidth();
        square.findViewById(R.id.v_edit).performClick();
        // The operations are reached by their child index in this container.
        ViewGroup operations = (ViewGroup) square.mEditBar.findViewById(R.id.ly_edit_operations);

        // Child 2 puts blue where red was, and child 0 returns the view to plain. Child 3 puts
        // yellow in the top left, and child 1 brings the bottom left up to the top edge.
        operations.getChildAt(2).performClick();
        assertEquals(Color.BLUE, screen(square).getPixel(side / 5, side * 2 / 5));
        operations.getChildAt(0).performClick();
        assertTrue(plain.sameAs(screen(square)));
        operations.getChildAt(3).performClick();
        assertEquals(Color.YELLOW, screen(square).getPixel(side / 5, side * 2 / 5));
        operations.getChildAt(0).performClick();
        operations.getChildAt(1).performClick();
        // turned upright, the picture reaches the top: its bottom left comes up there
        assertEquals(Color.YELLOW, screen(square).getPixel(side / 3 + 4, 2));
        operations.getChildAt(0).performClick();

        // The picture's top sits near 0.26 of the side, so side/4 - 3 lies just above it.
        int above = side / 4 - 3;
        for (int i = 0; i < 10; i++) {
            // Ten taps on child 4 enlarge the picture until blue reaches above its former top.
            operations.getChildAt(4).performClick();
        }
        Bitmap zoomed = screen(square);
        assertEquals(Color.BLUE, zoomed.getPixel(side * 3 / 4, above));
        assertNotEquals(plain.getPixel(side / 3, 2), zoomed.getPixel(side / 3, 2));
        // The change at (side/3, 2) is gone after 200 ms of looper time, so that part of the
        // zoom's display is temporary.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(plain.getPixel(side / 3, 2), screen(square).getPixel(side / 3, 2));
    }

    @Test
    public void theNinthStickerIsRefused() throws Exception {
        SquareActivity square = open();
        // Two rounds of five picks offer ten stickers. Only 8 are kept, and the refusal shows a
        // toast.
        for (int round = 0; round < 2; round++) {
            square.findViewById(R.id.v_sticker).performClick();
            View bar = square.mStickerView;
            for (int i = 0; i < 5; i++) {
                pick(bar, R.id.sticker_bar_grid, i);
            }
            bar.findViewById(R.id.sticker_bar_ok).performClick();
            idle();
        }
        assertEquals(8, square.mainView.getStickerCount());
        assertEquals(square.getString(R.string.max_sticker_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTypedTagIsDrawnIntoTheResultAndReopensOnDoubleTap() throws Exception {
        SquareActivity square = open();
        int high = DeviceImageSizes.getMaxImageSize("high");
        Bitmap plain = save(square);
        square.findViewById(R.id.v_tag).performClick();
        // Adding a tag shows the text field.
        square.tagNewBar.findViewById(R.id.tag_add).performClick();
        assertEquals(View.VISIBLE, square.editTagText.getVisibility());
        square.editTagText.setText("Hello square");
        square.tagNewBar.findViewById(R.id.tag_done).performClick();
        // Done closes the bar by clearing the field and shows the snap prompt.
        assertNull(square.tagNewBar);
        assertEquals(View.VISIBLE, square.findViewById(R.id.img_snap_prompt).getVisibility());
        idle();

        // the strip darkens the picture across its width, and its text is white
        Bitmap tagged = save(square);
        // The row just above the middle of the saved square lies in the strip. At x=2 its red
        // drops by more than 60 against the plain save.
        int y = high / 2 - 4;
        assertTrue(Color.red(tagged.getPixel(2, y)) < Color.red(plain.getPixel(2, y)) - 60);
        int white = 0;
        // Near-white pixels across the row show that the tag's text was drawn.
        for (int x = 0; x < high; x++) {
            int c = tagged.getPixel(x, y);
            white += Color.red(c) > 230 && Color.green(c) > 230 && Color.blue(c) > 230 ? 1 : 0;
        }
        assertTrue(white > 0);

        TextView tag = (TextView) square.dragSnapView.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Down and up at t and t+50, then again at t+150 and t+200, form a double tap that reopens
        // the bar with the typed text. Every event shares the down time t.
        for (long[] tap : new long[][]{{t, MotionEvent.ACTION_DOWN}, {t + 50, MotionEvent.ACTION_UP}, {t + 150, MotionEvent.ACTION_DOWN}, {t + 200, MotionEvent.ACTION_UP}}) {
            tag.dispatchTouchEvent(MotionEvent.obtain(t, tap[0], (int) tap[1], 20, 10, 0));
        }
        assertTrue(square.tagNewBar != null);
        assertEquals("Hello square", square.editTagText.getText().toString());

        // a second double tap closes the bar; back in the text field then ends the editing
        for (long[] tap : new long[][]{{t + 900, MotionEvent.ACTION_DOWN}, {t + 950, MotionEvent.ACTION_UP}, {t + 1050, MotionEvent.ACTION_DOWN}, {t + 1100, MotionEvent.ACTION_UP}}) {
            // A second double tap starting 900 ms later closes the bar again.
            tag.dispatchTouchEvent(MotionEvent.obtain(t + 900, tap[0], (int) tap[1], 20, 10, 0));
        }
        assertNull(square.tagNewBar);
        // The field consumes the back key and hides itself.
        assertTrue(square.editTagText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.INVISIBLE, square.editTagText.getVisibility());
    }

    /** A filter whose icon is one colour and comes after the given delay. */
    private static FilterRes filter(final int color, final long delay) {
        // The icon arrives only after the given delay, which stands in for slow loading on a
        // worker.
        FilterRes res = new FilterRes() {
            @Override
            public Bitmap getIconBitmap() {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
                bmp.eraseColor(color);
                return bmp;
            }
        };
        // Names differ by colour, so the two filters can be told apart.
        res.setName("f" + color);
        return res;
    }

    @Test
    public void aRowReusedAfterScrollingShowsOnlyItsOwnIconAndSelection() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FrameLayout list = new FrameLayout(app);
        // Red is slow at 300 ms and blue is immediate. A row built for position 0 is reused for
        // position 1, and after 600 ms the late red icon must not overwrite the blue one.
        FilterAdapter filters = new FilterAdapter(app, new FilterRes[]{filter(Color.RED, 300), filter(Color.BLUE, 0)}, 100);
        View row = filters.getView(0, null, list);
        filters.getView(1, row, list);
        Thread.sleep(600);
        idle();
        Bitmap icon = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img_main)).getDrawable()).getBitmap();
        assertEquals(Color.BLUE, icon.getPixel(0, 0));

        LeakResources leaks = new LeakResources(app);
        leaks.loadLeaks();
        LeakAdapter leakAdapter = new LeakAdapter(app, new WBRes[]{leaks.getRes(0), leaks.getRes(1)}, 100);
        row = leakAdapter.getView(0, null, list);
        leakAdapter.getView(1, row, list);
        // Selecting position 0 while the row shows position 1 must leave the row's select mark
        // invisible.
        leakAdapter.setSelectedPosition(0);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.img_select).getVisibility());
    }

    @Test
    public void withoutAPictureItSaysSoAndCloses() {
        // With create only and no uri extra, loading fails, which shows a toast and finishes the
        // screen.
        SquareActivity square = Robolectric.buildActivity(SquareActivity.class).create().get();
        assertEquals("load image failed", ShadowToast.getTextOfLatestToast());
        assertTrue(square.isFinishing());
    }
}

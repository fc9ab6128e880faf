/*
 * Tests the two home-screen choices that go through the multi-photo picker. A helper drives the
 * home screen, taps grid cells and the done button, and returns the intent the picker starts. One
 * test checks the extras for the template editor. The other runs the free editor through to its
 * saved bitmap. A fake gallery is filled before each test, so grid positions always stand for the
 * same pictures.
 */
package meltavik.best.snapphotocollage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;

import com.miribex.libcollage.LibCollageHelper;

import meltavik.best.libfreecollage.view.FreeView;
import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.application.SnapPhotoCollageApplication;

import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.sysphotoselector.MultiPhotoSelectorActivityTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's Collage and Free collage choices, through the picker, into their editors. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageChoicesTest {

    @Before
    public void gallery() throws Exception {
        // The media provider is filled with the gallery pictures that the picker's grid lists.
        new MultiPhotoSelectorActivityTest().fillGallery();
    }

    /** Home, the choice's button, the picker with picks at grid positions 0..n-1: the editor's intent. */
    private static Intent pick(int button, int n) {
        // setup() lays out the home screen so that its buttons can be clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        // The picker is built from the intent that the home button started; reading that intent
        // consumes it.
        FreeMultiPhotoSelectorActivity picker = Robolectric.buildActivity(FreeMultiPhotoSelectorActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.picker_grid);
        for (int i = 0; i < n; i++) {
            // The position and the id are both i, so the picks are the first n grid cells in
            // order.
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        picker.findViewById(R.id.picker_done).performClick();
        // This returns the editor intent started by the done button.
        return shadowOf(picker).getNextStartedActivity();
    }

    @Test
    public void collageOpensCollageActivityWithThePickedPictures() {
        Intent editor = pick(R.id.btn_collage, 2);
        assertEquals(CollageActivity.class.getName(), editor.getComponent().getClassName());
        List<String> uris = editor.getStringArrayListExtra("uris");
        assertEquals(2, uris.size());
        // Each uri names a row of the media provider's external images.
        assertTrue(uris.get(0).startsWith("content://media/external/images/media/"));
    }

    @Test
    public void freeCollagePlacesThePicturesAndSavesThemToTheShareScreen() throws Exception {
        FreeCollageActivity editor = Robolectric.buildActivity(FreeCollageActivity.class,
                pick(R.id.btn_free_collage, 3)).setup().get();
        FreeView canvas = (FreeView) editor.findViewById(R.id.freeView);
        // Pictures are placed asynchronously, so this polls up to 500 times with 10 ms sleeps,
        // about five seconds, until three stickers are on the canvas.
        for (int t = 0; t < 500 && canvas.getStickerFreeCount() < 3; t++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        editor.findViewById(R.id.ly_share).performClick();
        // One second of looper time lets the save finish and the share screen start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Bitmap saved = SnapPhotoCollageApplication.getCachedBitmap();
        // The free editor's output is square at the helper's middle-level size.
        int size = LibCollageHelper.getOutputSize("middle");
        assertEquals(size, saved.getWidth());
        assertEquals(size, saved.getHeight());
        Bitmap firstBg = BitmapUtil.loadAssetBitmap(editor.getResources(), "bg/free/bg1/bg.png");
        // Pixel (2, 2) lies outside the pictures, so it shows the first free background's top-left
        // colour.
        assertEquals(firstBg.getPixel(0, 0), saved.getPixel(2, 2));
        // newest first: the gallery's pictures 1, 2 and 0, in the plate's grid
        assertEquals(Color.rgb(80, 100, 200), saved.getPixel(size / 4, size / 4));
        assertEquals(Color.rgb(160, 100, 200), saved.getPixel(size * 3 / 4, size / 4));
        assertEquals(Color.rgb(0, 100, 200), saved.getPixel(size / 2, size * 3 / 4));
        assertEquals(ShareActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}

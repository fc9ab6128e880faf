/*
 * Runs the template collage editor end to end on a 360x720dp xhdpi screen. Three solid pictures
 * are registered with a fake media provider and passed as the uris extra. The test then checks the
 * colour layout of the shared bitmap and the hand-over to the share screen. It also checks that
 * the text layer stays aligned after an aspect change and that back asks before quitting.
 */
package meltavik.best.snapphotocollage.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import meltavik.best.libtemplate.DeviceMemory;
import meltavik.best.libtemplate.TemplateCollageActivityTest;
import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.application.SnapPhotoCollageApplication;

import org.cyvirix.lib.sysphotoselector.MultiPhotoSelectorActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static meltavik.best.libtemplate.TemplateCollageActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CollageActivityTest {

    /**
     * This is the view's y offset in its window, so views in different parents can be compared by
     * where they are drawn.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void threePicturesFillTheFirstTemplateAndSaveHandsTheCollageToTheShareScreen() throws Exception {
        // the gallery's uris of a red, a green and a blue picture, as the picker hands them
        Robolectric.setupContentProvider(MultiPhotoSelectorActivityTest.Gallery.class, "media");
        ArrayList<String> uris = new ArrayList<String>();
        for (String file : TemplateCollageActivityTest.pictures()) {
            ContentValues values = new ContentValues();
            // The _data column carries the file path, which the app reads to load the picture
            // behind the content uri.
            values.put("_data", Uri.parse(file).getPath());
            // insert returns the new row's content uri, and its string form is what goes into the
            // uris extra.
            uris.add(RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values).toString());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class).putStringArrayListExtra("uris", uris);
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        ViewGroup cells = collage.findViewById(R.id.templateView);
        // Cells are added asynchronously, so this idles for up to 50 rounds until the template
        // view holds four children. If that never happens, the loop still ends and the assertions
        // below fail.
        for (int i = 0; i < 50 && cells.getChildCount() < 4; i++) {
            idle();
        }

        collage.findViewById(R.id.ly_share).performClick();
        idle();
        Bitmap shared = SnapPhotoCollageApplication.getCachedBitmap();
        // The saved collage is square, with the side length that DeviceMemory gives for the middle
        // level.
        int size = DeviceMemory.sizeForLevel("middle");
        assertEquals(size, shared.getWidth());
        assertEquals(size, shared.getHeight());
        // the first template for three: the left half, then the top and bottom of the right half
        assertEquals(Color.RED, shared.getPixel(size / 8, size / 2));
        assertEquals(Color.GREEN, shared.getPixel(size * 3 / 4, size / 4));
        assertEquals(Color.BLUE, shared.getPixel(size * 3 / 4, size * 3 / 4));
        // getNextStartedActivity consumes the intent, so it can be read only once.
        assertEquals(ShareActivity.class.getName(), shadowOf(collage).getNextStartedActivity().getComponent().getClassName());

        // the sticker and text layer lies over the collage, as it is saved, also after a scale change
        View layer = collage.findViewById(R.id.show_text_view);
        // Window tops are compared rather than getTop, because the two views sit in different
        // parents.
        assertEquals(top(cells), top(layer));
        // Opening the scale bar and choosing 3:4 lays the cells out again, and the layer must
        // follow them.
        collage.findViewById(R.id.ly_scale).performClick();
        collage.findViewById(R.id.ly_3_4).performClick();
        idle();
        assertEquals(top(cells), top(layer));
        assertEquals(cells.getHeight(), layer.getHeight());

        // no back ad ever loads, so back asks first
        collage.findViewById(R.id.ly_back_container).performClick();
        // In this dialog the negative button is the one that quits, as the isFinishing check
        // shows.
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(quit.isShowing());
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(collage.isFinishing());
    }
}

package com.miribex.libcollage.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;

import com.miribex.libcollage.LibCollageHelper;
import com.miribex.libcollage.R;
import com.miribex.libcollage.widget.gradient.GradientBarView;

import org.cyvirix.lib.collagelib.LibMaskImageViewTouch;
import org.cyvirix.lib.sysphotoselector.MultiPhotoSelectorActivityTest;
import org.junit.Before;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The libcollage template screen on a 720 x 720 px collage of a red, a green and a blue picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class TemplateCollageActivityTest {

    /** The screen with a caller's save step: it keeps what it is handed. */
    public static class Screen extends TemplateCollageActivity {
        Bitmap saved;

        @Override
        public void onShareClick(Bitmap bitmap) {
            saved = bitmap;
        }
    }

    private Screen screen;
    private int size;

    @Before
    public void open() throws Exception {
        // the gallery's uris of the three pictures, as a picker hands them
        Robolectric.setupContentProvider(MultiPhotoSelectorActivityTest.Gallery.class, "media");
        ArrayList<String> uris = new ArrayList<String>();
        for (String file : meltavik.best.libtemplate.TemplateCollageActivityTest.pictures()) {
            ContentValues values = new ContentValues();
            values.put("_data", Uri.parse(file).getPath());
            uris.add(RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values).toString());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putStringArrayListExtra("uris", uris);
        screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        ViewGroup collage = screen.findViewById(R.id.templateView);
        // three cells besides the sticker and snap layers
        for (int i = 0; i < 50 && collage.getChildCount() < 5; i++) {
            idle();
        }
        size = LibCollageHelper.getCropSize("middle");
    }

    private Bitmap save() throws InterruptedException {
        screen.findViewById(R.id.ly_share).performClick();
        idle();
        return screen.saved;
    }

    @Test
    public void threePicturesMakeACollageThatSaveHandsOnAndBackAsksBeforeLeaving() throws Exception {
        Bitmap saved = save();
        assertEquals(size, saved.getWidth());
        assertEquals(size, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(size / 8, size / 2));
        assertEquals(Color.GREEN, saved.getPixel(size * 3 / 4, size / 4));
        assertEquals(Color.BLUE, saved.getPixel(size * 3 / 4, size * 3 / 4));

        // the dialog's positive button stays, the negative one leaves
        screen.findViewById(R.id.ly_back_container).performClick();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(quit.isShowing());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.ly_back_container).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFilterItemFiltersEveryPictureAndItemsWithoutAHandlerAreHidden() throws Exception {
        for (int id : new int[]{R.id.ly_scale, R.id.ly_blur, R.id.ly_shadow, R.id.ly_recommend}) {
            assertFalse(screen.findViewById(id).isShown());
        }
        screen.findViewById(R.id.ly_filter).performClick();
        idle();
        AdapterView<?> filters = screen.findViewById(R.id.filter_listview);
        filters.performItemClick(filters.getChildAt(1), 1, 1);
        idle();
        for (int i = 0; i < 50 && screen.getSupportFragmentManager().findFragmentByTag("process") != null; i++) {
            idle();
        }
        ViewGroup collage = screen.findViewById(R.id.templateView);
        for (int i = 0; i < collage.getChildCount(); i++) {
            if (collage.getChildAt(i) instanceof LibMaskImageViewTouch) {
                LibMaskImageViewTouch cell = (LibMaskImageViewTouch) collage.getChildAt(i);
                assertNotSame(cell.getSrcBitmap(), cell.getBitmap());
            }
        }
    }

    @Test
    public void aSnapTextIsDrawnOnceAcrossTheSavedCollage() throws Exception {
        assertTrue(screen.findViewById(R.id.ly_snap).isShown());
        screen.findViewById(R.id.ly_snap).performClick();
        screen.findViewById(R.id.tag_add).performClick();
        ((EditText) screen.findViewById(R.id.edit_tag_text)).setText("Hi");
        screen.findViewById(R.id.tag_done).performClick();
        idle();

        // a half-black strip across the middle: red darkens to about 0x77 (twice would be 0x37)
        int red = Color.red(save().getPixel(size / 16, size / 2));
        assertTrue(String.valueOf(red), red > 0x60 && red < 0x90);
    }

    @Test
    public void theRotationSliderTurnsTheCellsAndSnapsToStraightNearTheMiddle() throws Exception {
        screen.findViewById(R.id.ly_adjust).performClick();
        SeekBar rotation = screen.findViewById(R.id.seekbar_rotation);
        SeekBar.OnSeekBarChangeListener user = shadowOf(rotation).getOnSeekBarChangeListener();
        // the red cell's top right corner (356, 8 on the 720 px collage) at 0 degrees, 3 px in
        int x = 353 * size / 720, y = 14 * size / 720;

        // 15 degrees turns the corner away: the white background shows there
        user.onProgressChanged(rotation, 30, true);
        assertEquals(Color.WHITE, save().getPixel(x, y));
        // 14 would be one degree, which also leaves the spot; it counts as straight
        user.onProgressChanged(rotation, 14, true);
        assertEquals(Color.RED, save().getPixel(x, y));
    }

    @Test
    public void theGradientBarOpensAgainAfterAnotherPanel() throws Exception {
        ViewGroup panels = screen.findViewById(R.id.ly_sub_function);
        for (int i = 0; i < 2; i++) {
            screen.findViewById(R.id.ly_common).performClick();
            // the common bar's fourth item is the gradient
            ((ViewGroup) panels.getChildAt(0)).getChildAt(3).performClick();
            assertTrue(panels.getChildAt(panels.getChildCount() - 1) instanceof GradientBarView);
            screen.findViewById(R.id.ly_frame).performClick();
            idle();
        }
    }
}

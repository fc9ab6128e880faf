/*
 * Drives the photo editor screen end to end on native graphics. openEditor writes a 200x100
 * picture whose four quarters have distinct colours, starts the screen on that file and opens the
 * editor. Each test taps the tool bars and reads pixels back to see where each quarter ended up.
 * click, tapItem and chooseInList each idle the main looper for 100 ms after their tap, so posted
 * work settles. Adjustment tests read filter fields by reflection from the GPU view's filter
 * group, and a last test compares the pinned ids in Resources with the build's ids.
 */
package org.cyvirix.photoeditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.cyvirix.instafilter.AdjustFilterValues;
import org.cyvirix.lib.filter.gpu.GPUImageView;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageBrightnessFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageContrastFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageExposureFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import org.cyvirix.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;
import org.cyvirix.lib.filter.gpu.father.GPUImageFilterGroup;
import org.cyvirix.lib.filter.gpu.vignette.GPUImageVignetteFilter;
import org.cyvirix.lib.sticker.drawonview.StickerCanvasView;
import org.cyvirix.photoeditor.R;
import org.cyvirix.photoeditor.Resources;
import org.cyvirix.photoeditor.Resources.ViewIds;
import org.cyvirix.photoeditor.color.ColorTable;
import org.cyvirix.photoeditor.sticker.StickerItem;
import org.cyvirix.photoeditor.view.EditMode;
import org.cyvirix.photoeditor.view.PhotoEditorFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /** The picture's quarters, 100x50 each. */
    static final int TL = Color.RED, TR = Color.BLUE, BL = Color.GREEN, BR = Color.YELLOW;

    MainActivity activity;

    private static void idle() {
        // Advances the main looper by 100 ms rather than running only what is due now, so tasks
        // posted with a short delay also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Saves a picture of the screen as target/NAME.png. */
    private void shot(String name) throws Exception {
        // Draws the whole window into a bitmap of its size; FileOutputStream doesn't create
        // directories, so target must already exist.
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the item-th entry of the tool bar's strip (a ResImageLayout). */
    private void tapItem(int stripId, int item) {
        ((ViewGroup) activity.findViewById(stripId)).getChildAt(item).performClick();
        idle();
    }

    private void chooseInList(int listId, int position) {
        ((AdapterView<?>) activity.findViewById(listId)).performItemClick(null, position, position);
        idle();
    }

    private PhotoEditorFragment editor() {
        // The editor is the fragment placed in root_layout once test_button has been clicked.
        return (PhotoEditorFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.root_layout);
    }

    /** Starts the screen on a 200x100 picture file and opens the editor, as test_button does. */
    private void openEditor() throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                // y under 50 is the top half and x under 100 the left half, giving TL, TR, BL and
                // BR.
                picture.setPixel(x, y, y < 50 ? (x < 100 ? TL : TR) : (x < 100 ? BL : BR));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(Uri.fromFile(file));
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Clicking test_button opens the editor on the picture the intent named, the way the
        // screen's own button does.
        click(ViewIds.test_button);
    }

    @Test
    public void editsThePictureAndShowsTheResultWithItsBorder() throws Exception {
        openEditor();
        assertEquals(200, editor().getSrcBitmap().getWidth());

        click(ViewIds.bottom_btn_edit);
        tapItem(ViewIds.ImageLayout, 1); // turn left
        click(ViewIds.bottom_btn_border);
        chooseInList(ViewIds.horizontalListView22, 4); // border/04.png, an indigo frame

        shot("photoeditor");

        click(ViewIds.top_btn_done);
        Bitmap result = ((BitmapDrawable) ((ImageView) activity.findViewById(ViewIds.bitmap_view)).getDrawable()).getBitmap();
        // Turning left makes the 200x100 picture 100x200. The frame's colour shows at the corner
        // (0, 0) and at (99, 100), on the right edge halfway down.
        assertEquals(100, result.getWidth());
        assertEquals(200, result.getHeight());
        assertEquals(0xFF3F51B5, result.getPixel(0, 0));
        assertEquals(0xFF3F51B5, result.getPixel(99, 100));
        // After a left turn the old top-right quarter sits top-left and the old top-left sits
        // bottom-left; (70, 50) maps back to x 149, y 70, inside the old bottom-right.
        assertEquals(TR, result.getPixel(30, 50));
        assertEquals(TL, result.getPixel(30, 150));
        assertEquals(BR, result.getPixel(70, 50));
        // The bottom bar is hidden once the result is shown.
        assertEquals(View.INVISIBLE, activity.findViewById(ViewIds.bottom_bar).getVisibility());
    }

    @Test
    public void flipsMirrorThePicture() throws Exception {
        openEditor();
        click(ViewIds.bottom_btn_edit);
        tapItem(ViewIds.ImageLayout, 3); // left-right
        // A left-right flip brings TR to the top-left corner; the up-down flip then brings BR
        // there and TL to the opposite corner (199, 99).
        assertEquals(TR, editor().getSrcBitmap().getPixel(0, 0));
        tapItem(ViewIds.ImageLayout, 4); // up-down
        assertEquals(BR, editor().getSrcBitmap().getPixel(0, 0));
        assertEquals(TL, editor().getSrcBitmap().getPixel(199, 99));

        tapItem(ViewIds.ImageLayout, 0); // a 1:1 crop, then a filter: the picture stays as cropped
        ((ViewGroup) ((ViewGroup) activity.findViewById(ViewIds.crop_bottom_bar)).getChildAt(0)).getChildAt(2).performClick();
        click(ViewIds.overlayAccept);
        click(ViewIds.bottom_btn_filter);
        chooseInList(R.id.horizontalListView2, 1);
        // The 1:1 crop takes x 50..149, whose top-left maps back to the old BR corner; choosing a
        // filter leaves that source pixel unchanged.
        assertEquals(BR, editor().getSrcBitmap().getPixel(0, 0));

        // a flip made while a filter pass runs stays
        editor().editImage(EditMode.FLIPAROUND);
        ((AdapterView<?>) activity.findViewById(R.id.horizontalListView2)).performItemClick(null, 1, 1);
        // Gives the filter pass started by the second choice time to finish; the corner turning
        // from BR to BL shows the flip made before it is kept and not overwritten by the pass.
        Thread.sleep(200);
        idle();
        assertEquals(BL, editor().getSrcBitmap().getPixel(0, 0));
    }

    /**
     * Finds the first filter of the given type in the GPU view's group and reads the named Float
     * field by reflection; fails if none is there.
     */
    private float valueOf(Class<?> type, String field) {
        GPUImageView view = activity.findViewById(ViewIds.gpu_img);
        for (GPUImageFilter f : ((GPUImageFilterGroup) view.getFilter()).getFilters()) {
            if (type.isInstance(f)) {
                return (Float) ReflectionHelpers.getField(f, field);
            }
        }
        throw new AssertionError(type + " not in the group");
    }

    @Test
    public void theSeekBarSetsTheChosenAdjustmentAndTheVignette() throws Exception {
        openEditor();
        SeekBar seekBar = activity.findViewById(ViewIds.seekbar);
        click(ViewIds.bottom_btn_adjust);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        Class<?>[] types = {GPUImageBrightnessFilter.class, GPUImageContrastFilter.class, GPUImageSaturationFilter.class,
                GPUImageExposureFilter.class, GPUImageWhiteBalanceFilter.class, GPUImageSharpenFilter.class};
        String[] fields = {"brightness", "contrast", "saturation", "exposure", "tint", "sharpness"};
        // A distinct progress for each adjustment, so a value that reached the wrong filter would
        // not match.
        int[] progress = {80, 20, 90, 10, 70, 30};
        float[] expected = {AdjustFilterValues.toBrightness(80), AdjustFilterValues.toContrast(20),
                AdjustFilterValues.toSaturation(90), AdjustFilterValues.toExposure(10), AdjustFilterValues.toTint(70),
                AdjustFilterValues.toSharpness(30)};
        for (int i = 0; i < 6; i++) {
            // Tap i on the bottom strip picks adjustment i; after the bar moves, that filter's
            // field must equal AdjustFilterValues' conversion of the progress.
            tapItem(ViewIds.bottomImageLayout, i);
            seekBar.setProgress(progress[i]);
            idle();
            assertEquals(fields[i], expected[i], valueOf(types[i], fields[i]), 1e-6);
        }
        // After the other five moves, brightness still holds its value: moving the bar for one
        // adjustment leaves the others alone.
        assertEquals(expected[0], valueOf(types[0], fields[0]), 1e-6);

        // The vignette tool reuses the same seek bar, and a progress of 40 sets vignetteStart.
        click(ViewIds.bottom_btn_vignetting);
        seekBar.setProgress(40);
        idle();
        assertEquals(AdjustFilterValues.toVignetteStart(40), valueOf(GPUImageVignetteFilter.class, "vignetteStart"), 1e-6);
    }

    @Test
    public void cropAcceptBringsBackTheChosenRatioAndBackLeavesThePicture() throws Exception {
        openEditor();
        click(ViewIds.bottom_btn_edit);
        Bitmap before = editor().getSrcBitmap();

        tapItem(ViewIds.ImageLayout, 0); // crop
        ViewGroup ratios = (ViewGroup) ((ViewGroup) activity.findViewById(ViewIds.crop_bottom_bar)).getChildAt(0);
        ratios.getChildAt(5).performClick(); // 16:9
        idle();
        click(ViewIds.overlayBack);
        // Back removes the crop display and leaves the very same source bitmap object in the
        // editor.
        assertNull(activity.findViewById(ViewIds.img_display));
        assertSame(before, editor().getSrcBitmap());

        tapItem(ViewIds.ImageLayout, 0);
        ratios = (ViewGroup) ((ViewGroup) activity.findViewById(ViewIds.crop_bottom_bar)).getChildAt(0);
        ratios.getChildAt(4).performClick(); // 3:4
        idle();
        click(ViewIds.overlayAccept);
        assertNull(activity.findViewById(ViewIds.img_display));
        Bitmap cropped = editor().getSrcBitmap();
        // 3:4 at the full height of 100 gives a width of 75; centring starts at (200-75)/2 = 62.5,
        // so the left column lies in TL and the last in TR.
        assertEquals(75, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertEquals(TL, cropped.getPixel(0, 0)); // the middle of the picture: x 62..137
        assertEquals(TR, cropped.getPixel(74, 0));

        tapItem(ViewIds.ImageLayout, 2); // turn right: the crop is of the picture as shown, and shows so
        tapItem(ViewIds.ImageLayout, 0);
        ((ViewGroup) ((ViewGroup) activity.findViewById(ViewIds.crop_bottom_bar)).getChildAt(0)).getChildAt(4).performClick();
        click(ViewIds.overlayAccept);
        // After a right turn the 75x100 crop is 100x75; 3:4 at height 75 gives width 56.25, shown
        // as 56. Centred from x 22, its top-left maps back to the crop's bottom-left (BL) and its
        // top-right to the crop's top-left (TL).
        Bitmap shown = ((GPUImageView) activity.findViewById(ViewIds.gpu_img)).getBitmap();
        assertEquals(56, shown.getWidth());
        assertEquals(75, shown.getHeight());
        assertEquals(BL, shown.getPixel(0, 0));
        assertEquals(TL, shown.getPixel(55, 0));
    }

    @Test
    public void aChosenStickerIsAddedAndAColourRecoloursIt() throws Exception {
        openEditor();
        click(ViewIds.bottom_btn_sticker);
        chooseInList(ViewIds.hor_list_view, 0);
        StickerCanvasView canvas = activity.findViewById(ViewIds.sticker_canvas_view);
        // Choosing entry 0 adds exactly one sticker, which the canvas then holds as its current
        // one.
        assertEquals(1, canvas.getStickersCount());
        StickerItem sticker = (StickerItem) canvas.getCurRemoveSticker();
        assertNotNull(sticker);
        // Maps the sticker's centre through its matrix; it must land within a pixel of the canvas
        // centre.
        float[] centre = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.getMatrix().mapPoints(centre);
        assertEquals(canvas.getWidth() / 2f, centre[0], 1); // centred on the picture's layer
        assertEquals(canvas.getHeight() / 2f, centre[1], 1);

        android.widget.Gallery colours = activity.findViewById(ViewIds.gallery);
        // Selecting colour 3 in the gallery recolours the sticker's bitmap, so its centre pixel
        // becomes ColorTable colour 3.
        colours.setSelection(3);
        idle();
        assertEquals(ColorTable.getColor(3), sticker.getBitmap().getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
    }

    @Test
    public void everyPinnedIdIsTheBuildsId() throws Exception {
        // Pairs each class of pinned ids in Resources with the build class of the same kind;
        // getFields lists only public fields, and null works as the receiver because they are
        // static.
        Class<?>[][] pairs = {{Resources.DrawableIds.class, R.drawable.class}, {Resources.ViewIds.class, R.id.class},
                {Resources.LayoutIds.class, R.layout.class}, {Resources.StringIds.class, R.string.class}};
        for (Class<?>[] pair : pairs) {
            for (Field f : pair[0].getFields()) {
                assertEquals(f.getName(), f.getInt(null), pair[1].getField(f.getName()).getInt(null));
            }
        }
    }
}

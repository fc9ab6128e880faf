/*
 * Runs the multi-photo picker against an in-memory gallery registered under the media authority.
 * fillGallery adds three PNG files whose date_added values are out of order. The tests check the
 * grid's newest-first order, thumbnails that load only while the grid isn't flinging, and
 * selection capped at two. The static latch gate lets a test hold the gallery's file reads back
 * until it releases them. Picker subclasses the real activity only to set that cap and to capture
 * the list Done hands on.
 */
package org.cyvirix.lib.sysphotoselector;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import org.cyvirix.lib.service.ImageMediaItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiPhotoSelectorActivityTest {

    /** The device's gallery: MediaStore's authority over a table of picture files. */
    public static class Gallery extends ContentProvider {
        /**
         * In-memory SQLite database (null path), so each provider set up starts with an empty
         * images table.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only the three columns the picker reads: the id, the time used for ordering, and the
            // file path.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, date_added INTEGER, _data TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Passes projection, selection and sort straight through, so the picker's own query
            // decides the grid's order.
            return db.query("images", projection, selection, args, null, null, sort);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // Blocks the reading thread until the test counts the latch down; with the default
                // count of 0 it passes at once. An interrupt becomes FileNotFoundException, the
                // checked exception openFile may throw.
                gate.await();
            } catch (InterruptedException e) {
                throw new FileNotFoundException("cancelled");
            }
            // The uri's last segment is the row id; that row's _data path names the PNG, which is
            // opened read-only.
            Cursor c = db.query("images", new String[]{"_data"}, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
            c.moveToFirst();
            File file = new File(c.getString(0));
            c.close();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the collection uri with the new row id appended, the same form openFile
            // later reads the id back from.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) { return "image/png"; }

        @Override
        public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A picker like the app's, with room for two pictures, that records what Done hands on. */
    public static class Picker extends MultiPhotoSelectorActivity {
        /**
         * Stays null until Done passes a list, so a test can tell that Done with nothing picked
         * hands nothing on.
         */
        List<Uri> chosen;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set right after the activity's own setup, so the cap of two holds before any tap.
            setMaxPickPhotos(2);
        }

        @Override
        public void choosedClick(List<Uri> uris) {
            chosen = uris;
        }
    }

    /** Holds the gallery's files back until the test opens it. */
    static CountDownLatch gate = new CountDownLatch(0);
    /** MediaStore never reuses an id; the thumbnails' cache outlives one test. */
    private static long nextId = 1;
    /**
     * Uris of the three pictures in insert order, compared against the grid's order and the picks.
     */
    private final Uri[] pictures = new Uri[3];

    @Before
    public void fillGallery() throws Exception {
        // Registers a fresh Gallery under the authority "media", which MediaStore's image uris
        // use, so resolver calls in the picker reach it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // date_added 100, 300, 200 gives the newest-first order pictures 1, 2, 0.
        int[] added = {100, 300, 200};
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".png");
            Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            // Red goes 0, 80, 160 across the three pictures, so each file holds a different image.
            bmp.eraseColor(Color.rgb(80 * i, 100, 200));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues v = new ContentValues();
            // The id comes from nextId rather than the table, so ids keep rising from one test to
            // the next.
            v.put("_id", nextId++);
            v.put("date_added", added[i]);
            v.put("_data", file.getPath());
            pictures[i] = RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap thumbnail(GridView grid, int position) {
        ImageView view = grid.getChildAt(position).findViewById(R.id.imgView);
        // Null while no thumbnail has been set on the cell's image view.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void listsTheGalleryNewestFirstAndLoadsThumbnailsOnlyWhileNotScrolling() throws Exception {
        // Holds every file read back until the fling has begun, so no thumbnail can finish early.
        gate = new CountDownLatch(1);
        Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
        GridView grid = picker.findViewById(R.id.picker_grid);
        assertEquals(3, grid.getCount());
        for (int i = 0; i < 3; i++) {
            // Position i holds pictures 1, 2, 0 in turn, following date_added 300, 200, 100.
            assertEquals(pictures[new int[]{1, 2, 0}[i]], ((ImageMediaItem) grid.getItemAtPosition(i)).getUri());
        }

        // a fling cancels the loads under way; cells bound while it lasts wait
        picker.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        // Releases the reads, then rebinds the cells while still flinging; the sleep and second
        // idle give any load time to post its result, yet all three cells must stay empty.
        gate.countDown();
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        idle();
        Thread.sleep(300);
        idle();
        for (int i = 0; i < 3; i++) {
            assertNull(thumbnail(grid, i));
        }

        // Back to idle, the loads run; the loop polls up to about five seconds for the last cell,
        // then all three must show a bitmap.
        picker.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        for (int t = 0; t < 250 && thumbnail(grid, 2) == null; t++) {
            Thread.sleep(20);
            idle();
        }
        for (int i = 0; i < 3; i++) {
            assertNotNull(thumbnail(grid, i));
        }
    }

    @Test
    public void tapsToggleUpToTheMaximumAndDoneHandsThePicksInOrder() {
        Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
        GridView grid = picker.findViewById(R.id.picker_grid);
        // Done before any tap leaves chosen null.
        picker.findViewById(R.id.picker_done).performClick();
        assertNull(picker.chosen);

        // Taps 0 twice to select and then deselect it; 2 and 0 then fill both places, so the last
        // tap on 1 is refused with the maximum toast.
        int[] taps = {0, 0, 2, 0, 1};
        for (int position : taps) {
            grid.performItemClick(grid.getChildAt(position), position, position);
            idle();
        }
        assertEquals(picker.getString(R.string.picker_max, 2), ShadowToast.getTextOfLatestToast());
        // Positions 0 and 2 show their selected mark, and the refused position 1 does not.
        int[] shown = {View.VISIBLE, View.INVISIBLE, View.VISIBLE};
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i], grid.getChildAt(i).findViewById(R.id.imgSelectView).getVisibility());
        }

        // The picks come back in the order they were tapped, position 2 before position 0, not in
        // grid order.
        picker.findViewById(R.id.picker_done).performClick();
        // newest first: position 2 is the oldest picture, position 0 the newest
        assertEquals(Arrays.asList(pictures[0], pictures[1]), picker.chosen);
    }
}

/*
 * Shows the device's images in a grid of square cells, three per row, and keeps the picks in the
 * shared PhotoSelectionManager, which onCreate empties first. Images are listed only once read
 * permission is granted, either at once in onCreate or later in the permission result. A tap adds
 * or drops a pick, and new picks are refused past maxPickPhotos. Scrolling pauses thumbnail
 * loading through the adapter, and going idle resumes it. Subclasses implement choosedClick to
 * receive the picked URIs.
 */
package org.cyvirix.lib.sysphotoselector;

import android.Manifest;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.activity.FragmentActivityTemplate;
import org.cyvirix.lib.service.ImageMediaItem;
import org.cyvirix.lib.util.ScreenInfoUtil;

/**
 * Grid of the device's pictures, newest first. A tap picks a picture or drops it again, up to
 * setMaxPickPhotos; Done hands the picks, in the order made, to choosedClick.
 */
public abstract class MultiPhotoSelectorActivity extends FragmentActivityTemplate
        implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private static final int COLUMNS = 3;
    /**
     * From API 33 on, reading images needs READ_MEDIA_IMAGES; older versions use the storage read
     * permission.
     */
    private static final String READ_IMAGES = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Grid positions index this list, so onItemClick depends on its order matching the adapter's.
     */
    private final List<ImageMediaItem> images = new ArrayList<ImageMediaItem>();
    /**
     * Process-wide singleton that outlives this activity, so onCreate clears it.
     */
    private final PhotoSelectionManager selection = PhotoSelectionManager.getInstance();
    private CommonPhotoAdapter adapter;
    /**
     * Checked on every new pick; lowering it below the current count blocks further picks but
     * keeps the existing ones.
     */
    private int maxPickPhotos = 9;

    public abstract void choosedClick(List<Uri> uris);

    public void setMaxPickPhotos(int maxPickPhotos) {
        this.maxPickPhotos = maxPickPhotos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo_selector);
        // Drops picks left over from an earlier selector, since the manager is shared.
        selection.clear();
        GridView grid = (GridView) findViewById(R.id.picker_grid);
        // Each cell takes an equal share of the screen width: 1080 px gives 360 px cells, and
        // integer division drops any remainder.
        int side = ScreenInfoUtil.screenWidth(this) / COLUMNS;
        adapter = new CommonPhotoAdapter(this, 1);
        adapter.setItemSize(side, side);
        adapter.setGridView(grid);
        adapter.setImages(images);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.setOnScrollListener(this);
        findViewById(R.id.picker_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done with no picks does nothing.
                if (selection.getCount() > 0) choosedClick(selection.getUris());
            }
        });
        if (ContextCompat.checkSelfPermission(this, READ_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // onRequestPermissionsResult ignores the request code and loads on any grant of the
            // first permission.
            ActivityCompat.requestPermissions(this, new String[]{READ_IMAGES}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial leaves the grid empty, and the request is not asked again here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) loadImages();
    }

    private void loadImages() {
        Uri media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only _ID is read; each row's id becomes both the item id string and a content URI under
        // the images collection.
        Cursor c = getContentResolver().query(media, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The query can return null, and then the grid stays empty.
        if (c == null) return;
        while (c.moveToNext()) {
            images.add(new ImageMediaItem(c.getString(0), ContentUris.withAppendedId(media, c.getLong(0))));
        }
        c.close();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageMediaItem item = images.get(position);
        // An already-picked image is always dropped, even when the limit is reached, so a full
        // selection can still shrink.
        if (selection.isSelected(item.getId())) {
            selection.remove(item.getId());
        } else if (selection.getCount() >= maxPickPhotos) {
            Toast.makeText(this, getString(R.string.picker_max, maxPickPhotos), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selection.add(item);
        }
        // Redraws the cells so the selection marks follow the change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When idle, loading resumes and the grid refreshes so cells queued during the scroll get
        // drawn; every other scroll state pauses loading.
        if (scrollState == SCROLL_STATE_IDLE) {
            adapter.resumeAll();
            adapter.notifyDataSetChanged();
        } else {
            adapter.pauseAll();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void onDestroy() {
        // Lifts any pause left by a scroll still in progress, so it does not carry past this
        // screen.
        adapter.resumeAll();
        super.onDestroy();
    }
}

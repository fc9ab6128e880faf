/*
 * Shows the sticker groups of StickerTypeOperation as a row of tabs over a grid, creating and
 * loading each group on its first visit and keeping it. Grid taps toggle stickers in one chosen
 * list shared by all groups, capped together with the count from setCurStickerCount; the grid
 * adapter reads the current group and that list to draw icons and marks. Icon bitmaps are cached
 * by position for the shown group and recycled on each group switch and on release.
 */
package com.miribex.libsticker.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.sticker.enumoperations.StickerTypeOperation;
import org.cyvirix.lib.sticker.resource.group.StickerResourceGroup;
import org.cyvirix.res.R;

/**
 * The sticker chooser: the groups of StickerTypeOperation as tabs over a grid of their icons.
 * Tapping icons marks them, up to MAX_STICKERS with those already on the picture; OK reports the
 * marked ones (none means close), and the close button reports onClose.
 */
public class StickerNewBarView extends FrameLayout {
    private static final int MAX_STICKERS = 8;

    public interface OnStickerNewChooseListener {
        void onStickersChosen(List<WBRes> stickers);

        void onClose();
    }

    /** The same listener with close named onCloseRequested. */
    public interface StickerChooseListener extends OnStickerNewChooseListener {
        void onCloseRequested();

        @Override
        default void onClose() {
            onCloseRequested();
        }
    }

    private final StickerTypeOperation operation;
    private final StickerResourceGroup[] groups;
    private final LinearLayout tabs;
    private final GridView grid;
    private final IconAdapter adapter = new IconAdapter();
    private final List<WBRes> chosen = new ArrayList<WBRes>();
    /**
     * Icons of the current group keyed by grid position; cleared whenever the group changes, since
     * positions then stand for other stickers.
     */
    private final SparseArray<Bitmap> icons = new SparseArray<Bitmap>();
    private StickerResourceGroup group;
    private OnStickerNewChooseListener listener;
    private int curStickerCount;

    public StickerNewBarView(Context context) {
        super(context);
        inflate(context, R.layout.sticker_new_bar_view, this);
        operation = new StickerTypeOperation(context);
        groups = new StickerResourceGroup[operation.getTypeCount()];
        tabs = (LinearLayout) findViewById(R.id.sticker_bar_tabs);
        for (int i = 0; i < groups.length; i++) {
            final int index = i;
            TextView tab = (TextView) inflate(context, R.layout.sticker_bar_tab, null);
            tab.setText(operation.getTypeName(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGroup(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        findViewById(R.id.sticker_bar_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        findViewById(R.id.sticker_bar_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A copy, so later toggles do not change the list the listener holds; an empty
                    // list is sent when nothing is marked.
                    listener.onStickersChosen(new ArrayList<WBRes>(chosen));
                }
            }
        });
        grid = (GridView) findViewById(R.id.sticker_bar_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WBRes res = group.getRes(position);
                // remove returns true when the sticker was marked, which unmarks it; otherwise
                // this is a new mark and must fit the limit. With 6 on the picture and 2 marked, 6
                // + 2 = 8 reaches MAX_STICKERS, so the next one is refused with a toast and not
                // added.
                if (!chosen.remove(res)) {
                    if (curStickerCount + chosen.size() >= MAX_STICKERS) {
                        Toast.makeText(getContext(), R.string.sticker_max, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    chosen.add(res);
                }
                // Redraws every cell so the marked background follows the list.
                adapter.notifyDataSetChanged();
            }
        });
        // Loads and shows the first group, so group is set before the first grid tap.
        showGroup(0);
    }

    private void showGroup(int index) {
        // Each group is created, given the context and loaded only on its first visit; later
        // visits reuse it.
        if (groups[index] == null) {
            groups[index] = operation.createResourceGroup(operation.getType(index));
            groups[index].setContext(getContext());
            groups[index].loadResources();
        }
        group = groups[index];
        for (int i = 0; i < groups.length; i++) {
            // Tabs were added in type order, so child i is the tab of group i.
            tabs.getChildAt(i).setSelected(i == index);
        }
        // The cached icons belong to the old group's positions and must go before the grid asks
        // for the new ones.
        recycleIcons();
        adapter.notifyDataSetChanged();
        // Scrolls back to the first cell of the new group.
        grid.setSelection(0);
    }

    private void recycleIcons() {
        for (int i = 0; i < icons.size(); i++) {
            icons.valueAt(i).recycle();
        }
        icons.clear();
    }

    public void setOnStickerNewChooseListener(OnStickerNewChooseListener listener) {
        this.listener = listener;
    }

    /** How many stickers the picture holds already; they count toward MAX_STICKERS. */
    public void setCurStickerCount(int count) {
        curStickerCount = count;
    }

    /** Frees the icons; the bar is not used again. */
    public void release() {
        // Detaching the adapter first stops the grid from drawing with the icons recycled next;
        // clearing the listener makes later taps do nothing.
        grid.setAdapter(null);
        recycleIcons();
        listener = null;
    }

    public void dispose() {
        release();
    }

    private class IconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return group == null ? 0 : group.getCount();
        }

        @Override
        public Object getItem(int position) {
            return group.getRes(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(getContext());
                int side = getResources().getDimensionPixelSize(R.dimen.sticker_cell_size);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, side));
                // Padding of one eighth of the cell side on each edge, for example 8 px on a 64 px
                // cell.
                view.setPadding(side / 8, side / 8, side / 8, side / 8);
            }
            WBRes res = group.getRes(position);
            Bitmap icon = icons.get(position);
            if (icon == null) {
                icon = res.getIconBitmap();
                // Only loaded icons are cached, so a null icon is asked for again the next time
                // the cell is drawn.
                if (icon != null) {
                    icons.put(position, icon);
                }
            }
            view.setImageBitmap(icon);
            // 0 gives a transparent background to unmarked cells.
            view.setBackgroundColor(chosen.contains(res) ? getResources().getColor(R.color.sticker_chosen) : 0);
            return view;
        }
    }
}

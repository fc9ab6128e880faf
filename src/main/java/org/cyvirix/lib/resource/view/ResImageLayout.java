/*
 * Builds one vertical cell per adapter item, holding an icon sized from the adapter's dp size and
 * an optional caption, each cell weighted equally in the row. One selected position is kept:
 * selecting shows that item's icon loaded from its asset file and puts the previous item back on
 * its normal icon. setSelectImageLocation may run before setAdapter, which then applies the stored
 * position to the new cells.
 */
package org.cyvirix.lib.resource.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyvirix.lib.bitmap.AssetBitmapLoader;
import org.cyvirix.lib.resource.adapter.ResImageAdapter;
import org.cyvirix.lib.util.ScreenInfoUtil;

import java.util.Map;

/**
 * A row of icons from a ResImageAdapter, sharing the width. The selected item shows its selected
 * icon; a tap selects the item and reports its "id" and "text".
 */
public class ResImageLayout extends LinearLayout {

    public interface OnItemClickListener {
        void ItemClick(View view, int id, String text);
    }

    public OnItemClickListener itemClickListener;
    private ResImageAdapter adapter;
    private int selectPosition = -1;
    private Bitmap selectBitmap;

    public ResImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setAdapter(ResImageAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final Map<String, Object> item = adapter.getItem(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView image = new ImageView(getContext());
            image.setImageBitmap((Bitmap) item.get("image"));
            cell.addView(image, new LayoutParams(ScreenInfoUtil.dip2px(getContext(), adapter.getImageWidth()),
                    ScreenInfoUtil.dip2px(getContext(), adapter.getImageHeight())));
            if (item.get("text") != null) {
                TextView text = new TextView(getContext());
                text.setText((String) item.get("text"));
                text.setTextSize(11);
                cell.addView(text);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectImageLocation(position);
                    if (itemClickListener != null) {
                        Object id = item.get("id");
                        // "id" must hold an Integer; an item without one reports its position
                        // instead.
                        itemClickListener.ItemClick(v, id != null ? (Integer) id : position, (String) item.get("text"));
                    }
                }
            });
            // Width WRAP_CONTENT with weight 1 splits the row's leftover width equally among the
            // cells.
            addView(cell, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // Clearing to -1 first keeps the restore step from touching a cell; then the stored
        // position, e.g. one set before setAdapter, is applied to the new cells.
        int position = selectPosition;
        selectPosition = -1;
        setSelectImageLocation(position);
    }

    /** Selects an item; before setAdapter, the item that will show selected. */
    public void setSelectImageLocation(int position) {
        // The old cell is set back to its normal icon before its selected bitmap is recycled, so
        // no view is left drawing a recycled bitmap.
        if (adapter != null && selectPosition >= 0 && selectPosition < getChildCount()) {
            icon(selectPosition).setImageBitmap((Bitmap) adapter.getItem(selectPosition).get("image"));
        }
        if (selectBitmap != null) {
            selectBitmap.recycle();
            selectBitmap = null;
        }
        // Stored even when out of range or with no adapter yet, so setAdapter can apply it later;
        // -1 clears the selection.
        selectPosition = position;
        if (adapter != null && position >= 0 && position < getChildCount()) {
            Object file = adapter.getItem(position).get("imageSelAssetFile");
            // An item without a selected asset keeps its normal icon but still counts as selected.
            if (file != null) {
                selectBitmap = AssetBitmapLoader.load(getResources(), (String) file);
                icon(position).setImageBitmap(selectBitmap);
            }
        }
    }

    /**
     * Child 0 of each cell is the ImageView added first in setAdapter; a caption, when present, is
     * child 1.
     */
    private ImageView icon(int position) {
        return (ImageView) ((ViewGroup) getChildAt(position)).getChildAt(0);
    }
}

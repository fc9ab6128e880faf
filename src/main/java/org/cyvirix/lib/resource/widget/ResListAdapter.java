/*
 * Builds the cells of an adapter view from a fixed array of WBRes items. Each setter stores a
 * size, selection or text setting and calls notifyDataSetChanged, so the next getView applies it
 * to every cell. getView builds a cell once (a LinearLayout holding a FrameLayout with an
 * ImageView, then a TextView) and, on reuse, finds these children by index and rebinds them. Icons
 * are decoded through icon() and cached per position in two SparseArrays, which stay filled until
 * dispose() recycles and clears them; a later getView then decodes again.
 */
package org.cyvirix.lib.resource.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyvirix.lib.resource.ColorRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.util.ScreenInfoUtil;

/**
 * Cells of a resource strip: the icon (a swatch for colour entries), an optional caption, and a
 * frame behind the selected icon. Sizes are in dp; a cell size of 0 wraps its content. WBResAdapter
 * and WBResArrayAdapter are this adapter under other names.
 */
public class ResListAdapter extends BaseAdapter {

    private static final int SELECT_COLOR = 0xFFFFC107;

    private final Context context;
    private final WBRes[] items;
    /**
     * Cached icons by adapter position; iconNames holds, for the same position, the icon file name
     * each bitmap was decoded for, so icon() can tell when it is stale.
     */
    private final SparseArray<Bitmap> icons = new SparseArray<Bitmap>();
    private final SparseArray<String> iconNames = new SparseArray<String>();
    private int cellWidth;
    private int cellHeight;
    /**
     * Icon side in dp; cellWidth and cellHeight start at 0, which getView turns into WRAP_CONTENT.
     */
    private int imageSize = 50;
    private int selectSize;
    private boolean selectEnabled = true;
    /**
     * -1 matches no position, so no cell shows the frame colour until a position is set.
     */
    private int selectPosition = -1;
    private boolean textVisible;
    private int textColor = Color.WHITE;

    public ResListAdapter(Context context, WBRes[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public WBRes getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Cell width, cell height and icon size. */
    public void setItemSize(int width, int height, int imageSize) {
        cellWidth = width;
        cellHeight = height;
        this.imageSize = imageSize;
        notifyDataSetChanged();
    }

    public void setCellSize(int width, int height, int imageSize) {
        setItemSize(width, height, imageSize);
    }

    public void setItemSizes(int width, int height, int imageSize) {
        setItemSize(width, height, imageSize);
    }

    /** The icon size alone (icons are square: the larger side counts). */
    public void setItemSize(int width, int height) {
        // For example (40, 60) gives a 60 dp square icon.
        imageSize = Math.max(width, height);
        notifyDataSetChanged();
    }

    public void setImageSize(int width, int height) {
        setItemSize(width, height);
    }

    public void setItemWidth(int width) {
        cellWidth = width;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        setSelectPosition(position);
    }

    public void setSelectEnabled(boolean enabled) {
        selectEnabled = enabled;
        notifyDataSetChanged();
    }

    /** A non-zero mode shows the selection frame, 0 hides it. */
    public void setSelectMode(int mode) {
        setSelectEnabled(mode != 0);
    }

    /** Side of the selection frame; 0 is the icon size plus a 3 dp margin. */
    public void setSelectSize(int size) {
        selectSize = size;
        notifyDataSetChanged();
    }

    public void setTextVisible(boolean visible) {
        textVisible = visible;
        notifyDataSetChanged();
    }

    public void setTextColor(int color) {
        textColor = color;
        notifyDataSetChanged();
    }

    private int px(int dp) {
        return ScreenInfoUtil.dip2px(context, dp);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes convertView is a cell this method built; the lookups below rely on its
        // child order: frame at index 0 and text at index 1, with the image inside the frame.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            FrameLayout frame = new FrameLayout(context);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The 0×0 sizes here and below are placeholders; every bind overwrites them from the
            // current settings.
            frame.addView(image, new FrameLayout.LayoutParams(0, 0, Gravity.CENTER));
            cell.addView(frame, new LinearLayout.LayoutParams(0, 0));
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setSingleLine(true);
            text.setTextSize(11);
            cell.addView(text);
        }
        // Rebuilt on every bind, so a reused cell picks up size changes made since it was built.
        cell.setLayoutParams(new ViewGroup.LayoutParams(cellWidth > 0 ? px(cellWidth) : ViewGroup.LayoutParams.WRAP_CONTENT,
                cellHeight > 0 ? px(cellHeight) : ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout frame = (FrameLayout) cell.getChildAt(0);
        ImageView image = (ImageView) frame.getChildAt(0);
        TextView text = (TextView) cell.getChildAt(1);
        // With imageSize 50 and selectSize 0 the frame is 53 dp and the centred 50 dp image leaves
        // about 1.5 dp of frame showing on each side; that ring is where the selection colour is
        // visible.
        int frameSize = px(selectSize > 0 ? selectSize : imageSize + 3);
        frame.getLayoutParams().width = frameSize;
        frame.getLayoutParams().height = frameSize;
        image.getLayoutParams().width = px(imageSize);
        image.getLayoutParams().height = px(imageSize);
        // The selection colour appears only when selection is enabled and this position is the
        // stored one; any other cell, including a reused one, is set back to transparent.
        frame.setBackgroundColor(selectEnabled && position == selectPosition ? SELECT_COLOR : Color.TRANSPARENT);

        WBRes res = items[position];
        if (res instanceof ColorRes) {
            // Clears a bitmap left by an earlier binding of this reused view, so only the colour
            // swatch shows.
            image.setImageBitmap(null);
            image.setBackgroundColor(((ColorRes) res).getColorValue());
        } else {
            // Clears a swatch colour left by an earlier binding of this reused view before the
            // icon is set.
            image.setBackgroundColor(Color.TRANSPARENT);
            image.setImageBitmap(icon(position, res));
        }
        text.setVisibility(textVisible ? View.VISIBLE : View.GONE);
        text.setTextColor(textColor);
        // The caption is set even while hidden, so toggling setTextVisible needs no rebinding of
        // the text.
        text.setText(res.getShowText());
        return cell;
    }

    /** The decoded icon of a position, decoded again when its icon file has changed. */
    private Bitmap icon(int position, WBRes res) {
        // Decodes again when nothing is cached, the cached bitmap was recycled, or the item now
        // names a different file; for example, position 2 cached for "a.png" while the item now
        // reports "b.png" is decoded anew. A null file name never forces a decode on its own.
        Bitmap bitmap = icons.get(position);
        String name = res.getIconFileName();
        if (bitmap == null || bitmap.isRecycled() || (name != null && !name.equals(iconNames.get(position)))) {
            // If getIconBitmap returns null, that null is cached too, and the next call tries
            // again because the bitmap is null.
            bitmap = res.getIconBitmap();
            icons.put(position, bitmap);
            iconNames.put(position, name);
        }
        return bitmap;
    }

    /** Recycles the icons this adapter decoded. */
    public void dispose() {
        // Walks the SparseArray by index, since its keys (positions) need not be contiguous.
        for (int i = 0; i < icons.size(); i++) {
            Bitmap bitmap = icons.valueAt(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // Clearing both arrays keeps them in step; after this the next getView decodes every icon
        // again.
        icons.clear();
        iconNames.clear();
    }

    public void release() {
        dispose();
    }
}

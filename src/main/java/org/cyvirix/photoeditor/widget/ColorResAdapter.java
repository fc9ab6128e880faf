/*
 * Supplies one colored square per ColorTable entry to a Gallery. Items and ids are simply
 * positions, and getView paints a BorderImageView with ColorTable.getColor(position).
 */
package org.cyvirix.photoeditor.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import org.cyvirix.lib.util.ScreenUtil;
import org.cyvirix.lib.view.image.BorderImageView;
import org.cyvirix.photoeditor.color.ColorTable;

public class ColorResAdapter extends BaseAdapter {
    /**
     * Both sizes are stored in pixels, converted from dp by setItemSize, and stay 0 until it is
     * called.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    private Context context;

    public ColorResAdapter(Context context) {
        this.context = context;
    }

    public void setItemSize(int width, int height) {
        this.itemWidth = ScreenUtil.dip2px(this.context, width);
        this.itemHeight = ScreenUtil.dip2px(this.context, height);
    }

    @Override
    public int getCount() {
        return ColorTable.count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BorderImageView imageView;
        if (convertView == null) {
            imageView = new BorderImageView(this.context);
            // Layout params are only set on newly created views, so setItemSize must run before
            // item views are built. A recycled view keeps its earlier size and only gets a new
            // color.
            imageView.setLayoutParams(new Gallery.LayoutParams(this.itemWidth, this.itemHeight));
        } else {
            imageView = (BorderImageView) convertView;
        }

        imageView.setBackgroundColor(ColorTable.getColor(position));
        return imageView;
    }
}

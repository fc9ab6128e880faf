/*
 * Serves a TextStickerList to a list view: count and items come straight from the list, each id is
 * its position, and cells handed back by the view are reused.
 */
package org.cyvirix.photoeditor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import org.cyvirix.photoeditor.Resources;
import org.cyvirix.photoeditor.manager.TextStickerList;

/**
 * The sticker bar's cells: the picture of each sticker of the list, in its order.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final TextStickerList stickers;

    public StickerAdapter(Context context, TextStickerList stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.getCount();
    }

    @Override
    public Object getItem(int position) {
        return stickers.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow the list's order, not the stickers.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell or inflates one not yet attached; either way the image is set
        // below, so a reused cell never keeps an old sticker.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(Resources.LayoutIds.item_photoeditr_sticker, parent, false);
        ((ImageView) view.findViewById(Resources.ViewIds.sticker_item_img))
                .setImageBitmap(stickers.getItem(position).getImageBitmap());
        return view;
    }
}

package org.cyvirix.lib.resource.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The items of a ResImageLayout strip. Each is a map: "image" (Bitmap, the normal icon),
 * "imageSelAssetFile" (asset path of the selected icon), "id" (Integer, reported on a tap) and
 * optionally "text". The icon size is in dp.
 */
public class ResImageAdapter {

    private final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    private int imageWidth = 40;
    private int imageHeight = 40;

    public ResImageAdapter(Context context) {
    }

    public void addItem(Map<String, Object> item) {
        items.add(item);
    }

    public int getCount() {
        return items.size();
    }

    public Map<String, Object> getItem(int position) {
        return items.get(position);
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /** Recycles the items' icons. */
    public void dispose() {
        for (Map<String, Object> item : items) {
            Object image = item.get("image");
            if (image instanceof Bitmap && !((Bitmap) image).isRecycled()) {
                ((Bitmap) image).recycle();
            }
        }
    }
}

package meltavik.best.libfreecollage.adapter;

import android.content.Context;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.ResListAdapter;

/** The background strip's cells: 80 dp wide, itemHeight dp high, the first one selected. */
public class ImageBgAdapter extends ResListAdapter {

    public ImageBgAdapter(Context context, WBRes[] items, int itemHeight) {
        super(context, items);
        setItemSize(80, itemHeight, 64);
        setSelectPosition(0);
    }
}

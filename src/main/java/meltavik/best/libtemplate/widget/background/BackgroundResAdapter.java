package meltavik.best.libtemplate.widget.background;

import android.content.Context;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.ResListAdapter;
import org.cyvirix.lib.util.ScreenInfoUtil;

/** The icons of a collage strip (templates, frames, backgrounds) in 80 dp cells of a bar height px tall. */
public class BackgroundResAdapter extends ResListAdapter {

    public BackgroundResAdapter(Context context, WBRes[] items, int height) {
        super(context, items);
        int heightDp = ScreenInfoUtil.px2dip(context, height);
        setItemSize(80, Math.min(heightDp, 100), Math.min(64, heightDp - 16));
    }
}

package org.cyvirix.lib.SysSnap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** The emoji list of the snap editor; the collage holds one but never fills it. */
public class EmojiAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}

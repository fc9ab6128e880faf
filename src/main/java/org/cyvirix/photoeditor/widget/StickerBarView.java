/*
 * Shows text stickers from a TextStickerList in a horizontal list, together with a
 * ColorSelectBarView from the same layout for picking a color. Sticker taps are handled here and
 * resolved against the same TextStickerList that feeds the StickerAdapter, so list position and
 * source index agree. Color callbacks are not stored in this class at all: the getter and setter
 * pass straight through to the embedded color bar.
 */
package org.cyvirix.photoeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.widget.color.OnColorChangedListener;
import org.cyvirix.photoeditor.R;
import org.cyvirix.photoeditor.manager.TextStickerList;
import org.cyvirix.photoeditor.resource.StickerItem;

public class StickerBarView extends FrameLayout implements AdapterView.OnItemClickListener {
    private WBHorizontalListView listView;
    private StickerAdapter adapter;

    public interface OnStickerSelectedListener {
        void onStickerSelected(StickerItem sticker);
    }

    private TextStickerList stickerSource;

    private ColorSelectBarView colorBar;

    public StickerBarView(Context context) {
        super(context);
        initView();
    }

    public StickerBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_photoeditr_sticker_bar, this, true);
        stickerSource = new TextStickerList(getContext());
        listView = (WBHorizontalListView) findViewById(R.id.hor_list_view);
        adapter = new StickerAdapter(getContext(), stickerSource);
        // The color bar comes from the inflated layout, so the color getter and setter work only
        // after initView has run, which both constructors do.
        colorBar = (ColorSelectBarView) findViewById(R.id.color_select_bar);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public OnStickerSelectedListener getOnStickerSelectedListener() {
        return stickerSelectedListener;
    }

    public OnColorChangedListener getOnColorChangedListener() {
        return colorBar.getOnColorChangedListener();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (stickerSelectedListener != null) {
            // A tap looks the sticker up in the source by position. It is ignored while no
            // listener is set.
            stickerSelectedListener.onStickerSelected(stickerSource.getItem(position));
        }
    }

    public void setOnStickerSelectedListener(OnStickerSelectedListener onStickerSelectedListener) {
        this.stickerSelectedListener = onStickerSelectedListener;
    }

    /**
     * The listener is stored on the color bar, which does not report its first selection event. It
     * is called only from the bar's later selection events.
     */
    public void setOnColorChangedListener(OnColorChangedListener colorChangedListener) {
        colorBar.setOnColorChangedListener(colorChangedListener);
    }


    private OnStickerSelectedListener stickerSelectedListener;


}

/*
 * Shows a strip with every entry of the shared background manager, plus a close button under it,
 * and reports the entry clicked by its position. The list and its adapter are rebuilt from the
 * manager whenever the colours change. setSrcBitmap writes the photo's palette colours into the
 * manager's auto entries, so those entries change for every user of the manager.
 */
package meltavik.best.libtemplate.widget.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.miribex.libcollage.resource.background.GradientRes;

import org.cyvirix.lib.resource.ColorRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.util.ScreenInfoUtil;

import meltavik.best.libtemplate.R;

/**
 * The background bar of the template collage: the entries of BackgroundResManager (colours,
 * gradients, pictures) in a strip, and a close button. The "auto" colours and gradient take their
 * colours from the photo given to setSrcBitmap.
 */
public class CollageBackgroundView extends LinearLayout implements AdapterView.OnItemClickListener {

    public interface OnNewBgItemClickListener {
        void onClose();

        void onBgItemClick(WBRes res, int position);
    }

    private final BackgroundResManager manager;
    private final WBHorizontalListView list;
    private final int itemsHeight;
    private BackgroundResAdapter adapter;
    private OnNewBgItemClickListener listener;

    public CollageBackgroundView(Context context, AttributeSet attrs, int height) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.collage_panel);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        // The manager is fetched by getInstance, so any colour written into it here is seen by
        // every other holder of that instance.
        manager = BackgroundResManager.getInstance(context);
        list = new WBHorizontalListView(context, null);
        list.setOnItemClickListener(this);
        // A height of 0 with weight 1 gives the list whatever the close button leaves over.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        View close = inflate(context, R.layout.collage_close_button, null);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        int closeHeight = getResources().getDimensionPixelSize(R.dimen.collage_close_height);
        addView(close, new LayoutParams(LayoutParams.MATCH_PARENT, closeHeight));
        // This must be set before showItems, because the adapter sizes its cells from it.
        itemsHeight = height - closeHeight;
        showItems();
    }

    private void showItems() {
        // The entries are copied in index order, so a position in the strip is also the manager
        // index that onItemClick passes on.
        WBRes[] items = new WBRes[manager.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = manager.getRes(i);
        }
        if (adapter != null) {
            // The old adapter is released before the new one takes its place.
            adapter.release();
        }
        adapter = new BackgroundResAdapter(getContext(), items, itemsHeight);
        list.setAdapter(adapter);
    }

    /** Takes the auto colours (vibrant, muted, dark vibrant) and the auto gradient from the photo. */
    public void setSrcBitmap(Bitmap bitmap) {
        Palette palette = Palette.from(bitmap).generate();
        // Each palette call falls back to the entry's current value when the photo has no such
        // swatch.
        int[] auto = {palette.getVibrantColor(((ColorRes) manager.findResource("auto_bg1")).getColorValue()),
                palette.getMutedColor(((ColorRes) manager.findResource("auto_bg2")).getColorValue()),
                palette.getDarkVibrantColor(((ColorRes) manager.findResource("auto_bg3")).getColorValue())};
        for (int i = 0; i < auto.length; i++) {
            ((ColorRes) manager.findResource("auto_bg" + (i + 1))).setColorValue(auto[i]);
        }
        ((GradientRes) manager.findResource("auto_gradient")).setColors(new int[]{auto[0], auto[1]});
        // The icons are built again so the strip shows the new auto colours.
        showItems();
    }

    /** Marks the entry at pos (-1: none) and scrolls it to the middle. */
    public void setPos(int pos) {
        adapter.setSelectedPosition(pos);
        if (pos >= 0) {
            int item = ScreenInfoUtil.dip2px(getContext(), 80);
            // The cell's left edge minus half of what the screen leaves beside one cell centres
            // it. For example, a 200 px cell at pos 5 on a 1080 px screen gives 1000 - 440 = 560,
            // which puts the cell's middle at 540.
            list.scrollToOffset(item * pos - (ScreenInfoUtil.screenWidth(getContext()) - item) / 2);
        }
    }

    public void setOnNewBgItemClickListener(OnNewBgItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the position is marked here; it is not scrolled to the middle as it is in setPos.
        adapter.setSelectedPosition(position);
        if (listener != null) {
            listener.onBgItemClick(manager.getRes(position), position);
        }
    }

    public void release() {
        // The list lets go of the adapter before the adapter's resources are released.
        list.setAdapter(null);
        adapter.release();
    }
}

/*
 * Lists the light leaks from LeakResources in a horizontal list, with a hue SeekBar and a close
 * button, and forwards each event to one OnLeakChangeListener. selectedPos starts from the
 * constructor and follows every tap, so each hue change is reported with the leak it belongs to.
 * The SeekBar's progress is the hue plus 180: progress 0 means -180, 180 means 0 and 270 means 90,
 * and setHueProgress applies the reverse shift.
 */
package meltavik.best.snapphotocollage.activity.part;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.adapter.LeakAdapter;
import meltavik.best.snapphotocollage.effects.LeakResources;

import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.util.ScreenInfoUtil;

/**
 * The light leaks (LeakResources) with a hue slider, from -180 to 180 degrees, and a close button.
 */
public class BestLeakBarView extends FrameLayout implements AdapterView.OnItemClickListener {

    public interface OnLeakChangeListener {
        void onLeakSelected(WBImageRes leakRes, int pos);

        void onHueChanged(int pos, int hue);

        void onCloseClicked();
    }

    private OnLeakChangeListener listener;
    private final WBRes[] leaks;
    private final LeakAdapter adapter;
    private final WBHorizontalListView listView;
    private final SeekBar hueBar;
    /**
     * Written on each tap and read by the SeekBar callback.
     */
    private int selectedPos;

    public BestLeakBarView(Context context, int selectedPos, int barHeight) {
        super(context);
        this.selectedPos = selectedPos;
        inflate(context, R.layout.view_leak_bar, this);
        findViewById(R.id.ly_root).getLayoutParams().height = barHeight;
        findViewById(R.id.layout_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        });
        LeakResources resources = new LeakResources(context);
        resources.loadLeaks();
        // The array is sized from getCount after loadLeaks, so loadLeaks has to run first; entries
        // keep LeakResources' order, which is the adapter's position order.
        leaks = new WBRes[resources.getCount()];
        for (int i = 0; i < leaks.length; i++) {
            leaks[i] = resources.getRes(i);
        }
        // Thumbnails get the bar height less 36 dp, as dip2px converts it.
        adapter = new LeakAdapter(context, leaks, barHeight - ScreenInfoUtil.dip2px(context, 36));
        adapter.setSelectedPosition(selectedPos);
        listView = (WBHorizontalListView) findViewById(R.id.horizontalListView22);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        hueBar = (SeekBar) findViewById(R.id.hueSeekBar);
        // Set before the listener is attached, so this starting 180 (hue 0) is not reported.
        hueBar.setProgress(180);
        hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onHueChanged(BestLeakBarView.this.selectedPos, progress - 180);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setHueProgress(int hue) {
        // SeekBar also tells its listener about changes made in code, so a value that differs from
        // the current one comes back through onHueChanged for the current selectedPos.
        hueBar.setProgress(hue + 180);
    }

    public void setOnLeakChangeListener(OnLeakChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPos = position;
        adapter.setSelectedPosition(position);
        if (listener != null) {
            // Every entry LeakResources returns must be a WBImageRes, or this cast throws
            // ClassCastException.
            listener.onLeakSelected((WBImageRes) leaks[position], position);
        }
    }

    public void release() {
        // Detach first, so no views are requested from recycled holders.
        listView.setAdapter(null);
        adapter.recycleHolders();
    }
}

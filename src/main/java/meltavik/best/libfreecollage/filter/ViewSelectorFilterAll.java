/*
 * Inflates the all-pictures filter panel, wires its return area to a cancel call, and prepares its
 * ViewSelectorFilter from an asset sample; resource picks go straight to the inner strip's
 * listener, and release disposes the strip.
 */
package meltavik.best.libfreecollage.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import meltavik.best.libfreecollage.R;

import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.resource.view.WBOnResourceChangedListener;

/** The filter strip for all pictures, its previews made on a sample picture, with a return area. */
public class ViewSelectorFilterAll extends FrameLayout {
    private final ViewSelectorFilter filterView;
    private OnFreedomFilterAllStyleListener listener;

    public interface OnFreedomFilterAllStyleListener {
        void onFreeFilterAllStyleCancel();
    }

    public ViewSelectorFilterAll(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_free_filterall, this, true);
        findViewById(R.id.ly_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFreeFilterAllStyleCancel();
                }
            }
        });
        filterView = (ViewSelectorFilter) findViewById(R.id.viewSelectorFilter);
        Bitmap sample = BitmapUtil.loadAssetBitmap(getResources(), "filter/mm.jpg");
        // setSrcBitmap keeps its own scaled copy, so the loaded asset can be recycled right after;
        // a null load leaves the strip with no sample.
        filterView.setSrcBitmap(sample);
        if (sample != null) {
            sample.recycle();
        }
        // Built only after the sample is set, since each filter item takes the sample when it is
        // created.
        filterView.initFilters();
    }

    public void setWBOnResourceChangedListener(WBOnResourceChangedListener listener) {
        // Not stored here; the inner strip holds the listener.
        filterView.setWBOnResourceChangedListener(listener);
    }

    public void setOnFreedomFilterAllStyleListener(OnFreedomFilterAllStyleListener listener) {
        this.listener = listener;
    }

    public void release() {
        filterView.dispose();
    }
}

/*
 * Shows the background colours from a BackgroundResProvider as a horizontal strip and reports a
 * tapped colour, or a tap on the back view, through ColorBgSelectorListener. The constructor
 * inflates the layout and fills the list straight away, so the strip is ready without any further
 * call. A tap's list position is looked up in the same provider, and release() detaches the
 * adapter, disposes it and drops the provider and list once the view is done.
 */
package meltavik.best.libfreecollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;

import meltavik.best.libfreecollage.R;
import meltavik.best.libfreecollage.resource.background.mg.BackgroundResProvider;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.resource.widget.WBResAdapter;

public class ViewTemplateColorBg extends
        FrameLayout implements
        OnItemClickListener {
    private WBHorizontalListView bgList;
    private BackgroundResProvider bgManager;
    private ColorBgSelectorListener listener;
    /**
     * Package-visible; each load replaces it, and the previous one is disposed first.
     */
    WBResAdapter adapter;
    private View backView;

    public ViewTemplateColorBg(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collage_view_template_colorbg, this, true);
        bgList = (WBHorizontalListView) findViewById(R.id.colorbgList);
        backView = findViewById(R.id.ly_back);
        // The listener is called here without a null check, so setOnSizeColorBgSeletorListener
        // must be called before the user can reach the back view.
        backView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onColorBgCancel();
            }
        });
        loadColors();
    }

    private void loadColors() {
        // An existing provider is kept, so a repeated load reuses it instead of building a new
        // one.
        if (bgManager == null) {
            bgManager = new BackgroundResProvider();
        }
        int count = bgManager.getCount();
        WBRes[] bgs = new WBRes[count];

        // Copies the entries by index into the array that WBResAdapter takes, so list position i
        // is provider index i; a count of zero gives an empty strip.
        for (int i = 0; i < count; i++) {
            WBRes res = bgManager.getResource(i);
            bgs[i] = res;
        }

        // A reload would otherwise leave the old adapter undisposed once it is replaced.
        if (adapter != null) {
            adapter.dispose();
        }
        adapter = null;
        bgList.setVisibility(View.VISIBLE);
        adapter = new WBResAdapter(
                getContext(), bgs);
        // Colour swatches use a 40 by 40 image size.
        adapter.setImageSize(40, 40);
        bgList.setAdapter(adapter);
        bgList.setOnItemClickListener(this);
    }

    /**
     * Clears the list's adapter before disposing it, then nulls every reference; bgList is null
     * afterwards, so the view must not be loaded again.
     */
    public void release() {
        if (bgManager != null) {
            bgManager = null;
        }

        if (bgList != null) {
            bgList.setAdapter(null);
            bgList = null;
        }
        if (adapter != null) {
            adapter.dispose();
        }
        adapter = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // res stays null when the provider has been released, and the listener is still told, with
        // null.
        WBRes res = null;
        if (bgManager != null) {

            res = bgManager.getResource(position);
        }
        if (listener != null) {
            listener.onColorBgSelected(res);
        }

    }

    public void setOnSizeColorBgSeletorListener(ColorBgSelectorListener listener) {
        this.listener = listener;
    }

    public interface ColorBgSelectorListener {
        public void onColorBgSelected(WBRes res);

        public void onColorBgCancel();
    }
}

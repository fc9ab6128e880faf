/*
 * Shows background images from a BgImageManager in a horizontal strip, highlights the tapped one
 * and reports it, or a tap on the back view, through ImageBgSelectorListener. The constructor only
 * inflates the layout and wires the back view; setBgImageManager must be called to supply the
 * images, and each call rebuilds the adapter. Positions from taps are looked up in the same
 * manager, and release() detaches and disposes the adapter and clears the references.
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

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.BgImageManager;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.resource.widget.WBResAdapter;

public class ViewTemplateImageBg extends
        FrameLayout implements
        OnItemClickListener {
    private WBHorizontalListView imgBgList;
    private BgImageManager bgImageManager;
    private ImageBgSelectorListener listener;
    WBResAdapter adapter;
    private View backView;

    public ViewTemplateImageBg(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collage_view_template_imgbg, this, true);
        imgBgList = (WBHorizontalListView) findViewById(R.id.imgbgList);
        backView = findViewById(R.id.ly_back);
        // The listener is called without a null check, so setOnTemplateImageBgSeletorListener must
        // be called before the user can reach the back view.
        backView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onImageBgCancel();
            }
        });
    }

    /**
     * Needs bgImageManager to be non-null: a null passed to setBgImageManager makes getCount throw
     * a NullPointerException here.
     */
    private void loadImages() {

        int count = bgImageManager.getCount();
        WBRes[] bgs = new WBRes[count];

        for (int i = 0; i < count; i++) {
            WBRes res = bgImageManager.getResource(i);
            bgs[i] = res;
        }

        // Each setBgImageManager call builds a new adapter, so the previous one is disposed first.
        if (adapter != null) {
            adapter.dispose();
        }
        adapter = null;
        imgBgList.setVisibility(View.VISIBLE);
        adapter = new WBResAdapter(
                getContext(), bgs);
        imgBgList.setAdapter(adapter);
        imgBgList.setOnItemClickListener(this);
    }

    public void release() {
        if (bgImageManager != null) {
            bgImageManager = null;
        }

        if (imgBgList != null) {
            imgBgList.setAdapter(null);
            imgBgList = null;
        }
        if (adapter != null) {
            adapter.dispose();
        }
        adapter = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // Highlights the tapped cell first; the lookup below gives null if the manager has been
        // cleared, and that null is passed on.
        this.adapter.setSelectPosition(position);
        WBRes res = null;
        if (bgImageManager != null) {
            res = bgImageManager.getResource(position);
        }
        if (listener != null) {
            listener.onImageBgSelected(res);
        }
    }

    /**
     * Each call reloads the whole strip from the given manager, so switching image sets only takes
     * another call.
     */
    public void setBgImageManager(BgImageManager bgImageManager) {
        this.bgImageManager = bgImageManager;
        loadImages();
    }

    public void setOnTemplateImageBgSeletorListener(
            ImageBgSelectorListener listener) {
        this.listener = listener;
    }

    public interface ImageBgSelectorListener {
        public void onImageBgSelected(WBRes res);

        public void onImageBgCancel();
    }
}

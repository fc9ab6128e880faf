/*
 * A horizontal strip of collage templates. The strip does nothing until setManager supplies a
 * TemplateManager. That call builds a BackgroundResAdapter over all of the manager's templates at
 * the current height. Tapping an item highlights it, scrolls it toward the centre and passes the
 * template's icon bitmap and resource to the TemplateChangedListener. dispose detaches and
 * releases the adapter.
 */
package meltavik.best.libtemplate.widget.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.template.manager.TemplateManager;

import org.cyvirix.lib.collagelib.resource.TemplateRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.util.ScreenUtil;

import meltavik.best.libtemplate.R;
import meltavik.best.libtemplate.widget.background.BackgroundResAdapter;

public class ViewTemplateHorizonList extends FrameLayout implements AdapterView.OnItemClickListener{
    private WBHorizontalListView templateList;
    private TemplateManager templateManager;
    /**
     * Public and also settable through setOnTemplateChangedListener; a null value means taps only
     * highlight and scroll.
     */
    public TemplateChangedListener listener;

    private int height;

    BackgroundResAdapter adapter;

    public ViewTemplateHorizonList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collage_view_collage_template, this, true);

        templateList = (WBHorizontalListView) findViewById(R.id.templateList);
        // the libcollage screen sets no height: its strip is 70dp
        height = ScreenUtil.dip2px(context, 70);
    }

    /**
     * Requires templateManager to be set; it is called only from setManager after a non-null
     * check.
     */
    private void refreshAdapter() {
        int count = templateManager.getCount();
        WBRes[] reses = new WBRes[count];
        for (int i = 0; i < count; i++) {
            reses[i] = templateManager.getTemplateRes(i);
        }
        if (adapter != null) {
            adapter.release();
        }
        adapter = null;

        adapter = new BackgroundResAdapter(getContext(), reses, height);
        templateList.setAdapter(adapter);
        templateList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        adapter.setSelectedPosition(position);
        // scroll so that the tapped 80dp item sits in the middle of the screen
        int paddingW = (ScreenUtil.dip2px(getContext(), 80) - ScreenUtil.screenWidth(getContext())) / 2 + ScreenUtil.dip2px(getContext(), 80) * position;
        templateList.scrollToOffset(paddingW);
        TemplateRes res = templateManager.getTemplateRes(position);

        if (listener != null) {
            listener.onTemplateChanged(res.getIconBitmap(), res);
        }

    }

    /**
     * Affects only adapters built afterwards, so it must come before setManager to change the item
     * height.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * A null manager is ignored, keeping the previous manager and adapter.
     */
    public void setManager(TemplateManager templateManager) {
        if (templateManager != null) {
            this.templateManager = templateManager;
            refreshAdapter();
        }
    }

    /** Frees the icons. */
    public void dispose() {
        // The adapter is detached from the list before it is released; the field still holds the
        // released adapter afterwards.
        templateList.setAdapter(null);
        if (adapter != null) {
            adapter.release();
        }
    }

    public void setOnTemplateChangedListener(TemplateChangedListener l) {
        listener = l;
    }

    public interface TemplateChangedListener {
        void onTemplateChanged(Bitmap bitmap, WBRes resource);
    }
}

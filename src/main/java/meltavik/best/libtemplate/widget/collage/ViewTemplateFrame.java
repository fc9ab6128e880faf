/*
 * A horizontal strip of collage frame borders. The frames come from a FrameBorderManager and are
 * shown through a BackgroundResAdapter at the height given to the constructor. Tapping an item
 * highlights it, scrolls it toward the centre and reports the frame resource. The close button
 * reports that the frame should be cleared. release detaches the adapter and drops the manager and
 * list.
 */
package meltavik.best.libtemplate.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.frame.res.FrameBorderManager;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.util.ScreenUtil;

import meltavik.best.libtemplate.R;
import meltavik.best.libtemplate.widget.background.BackgroundResAdapter;

public class ViewTemplateFrame extends FrameLayout implements
        AdapterView.OnItemClickListener {
    private FrameSelectorListener listener;

    private WBHorizontalListView frameList;
    private FrameBorderManager frameBorderManager;
    private int height;
    BackgroundResAdapter adapter;

    public ViewTemplateFrame(Context context, AttributeSet attrs, int height) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collage_view_template_frame, this, true);

        this.frameList = (WBHorizontalListView) findViewById(R.id.frameList);
        // Set before loadFrames runs at the end of the constructor, because the adapter is built
        // with this height.
        this.height = height;
        findViewById(R.id.layout_close).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onFrameCleared();
                        }
                    }
                });

        loadFrames();
    }

    /**
     * Copies every frame resource into an array for the adapter. Any previous adapter is released
     * before it is replaced.
     */
    private void loadFrames() {
        if (frameBorderManager == null) {
            // Frames always come from the BASIC collage type.
            frameBorderManager = new FrameBorderManager(getContext(), FrameBorderManager.CollageType.BASIC);
        }

        int count = frameBorderManager.getCount();
        WBRes[] reses = new WBRes[count];
        for (int i = 0; i < count; i++) {
            reses[i] = frameBorderManager.getRes(i);
        }
        if (adapter != null) {
            adapter.release();
        }
        adapter = null;

        adapter = new BackgroundResAdapter(getContext(), reses, height);

        frameList.setAdapter(adapter);
        frameList.setOnItemClickListener(this);
    }

    public void release() {
        if (frameBorderManager != null) {
            frameBorderManager = null;
        }
        if (frameList != null) {
            frameList.setAdapter(null);
            frameList = null;
        }

        if (adapter != null) {
            adapter.release();
        }
        adapter = null;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        adapter.setSelectedPosition(position);
        WBRes res = null;
        if (frameList != null) {
            // scroll so that the tapped 80dp item sits in the middle of the screen
            int paddingW = (ScreenUtil.dip2px(getContext(), 80) - ScreenUtil.screenWidth(getContext())) / 2 + ScreenUtil.dip2px(getContext(), 80) * position;
            frameList.scrollToOffset(paddingW);
        }

        // res stays null once release has dropped the manager, and the listener still receives
        // that null.
        if (frameBorderManager != null) {
            res = frameBorderManager.getRes(position);
        }
        if (listener != null) {
            listener.onFrameSelected(res);
        }
    }

    public void setOnTemplateFrameSeletorListener(
            FrameSelectorListener l) {
        this.listener = l;
    }

    public interface FrameSelectorListener {
        void onFrameSelected(WBRes templateResource);

        void onFrameCleared();
    }

}

/*
 * Shows image backgrounds in a horizontal list and reports taps to an OnFreeImageBgListener.
 * setForeBackgroundBgGroupAdapter copies imageBgs into backgrounds, wraps them in a WBRes array,
 * disposes and replaces any earlier adapter, and registers this view as the click listener. When
 * there are no items it leaves the list unchanged. A click marks the position as selected, scrolls
 * that item toward the centre and passes the backgrounds entry at that position to the listener.
 */
package meltavik.best.libfreecollage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import meltavik.best.libfreecollage.R;
import meltavik.best.libfreecollage.adapter.ImageBgAdapter;
import meltavik.best.libfreecollage.bg.ImageBgItem;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.util.ScreenUtil;

/**
 * The constructors build the list while imageBgs is still null. Call setImageBgList and then
 * setForeBackgroundBgGroupAdapter to fill it.
 */
public class ViewBgImageBg extends FrameLayout  implements AdapterView.OnItemClickListener {

    private WBHorizontalListView listView;
    private List<ImageBgItem> imageBgs;

    private int count;
    private List<ImageBgItem> backgrounds = new ArrayList<ImageBgItem>();
    ImageBgAdapter adapter;
    
    public ViewBgImageBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        factory.inflate(R.layout.view_free_image_bg, this, true);
        listView = (WBHorizontalListView) this.findViewById(R.id.imageBgList);
        setForeBackgroundBgGroupAdapter();
    }
    public ViewBgImageBg(Context context) {
        super(context);
        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        factory.inflate(R.layout.view_free_image_bg, this, true);
        listView = (WBHorizontalListView) this.findViewById(R.id.imageBgList);
        setForeBackgroundBgGroupAdapter();
    }


    /**
     * Rebuilds backgrounds as a copy of imageBgs, so later changes to imageBgs show only after the
     * next call.
     */
    public void getImageBackgroundManager(){
       if(backgrounds != null){
    	   backgrounds.clear();
       }
        if(imageBgs != null && imageBgs.size() >0){
            for (int i = 0; i < imageBgs.size(); i++) {
                ImageBgItem item = imageBgs.get(i);
                backgrounds.add(item);
            }
        }
        
    }

    //图片背景监听
    public interface OnFreeImageBgListener{
        public void onImageBgSelected(ImageBgItem imageBg);
    }
    private OnFreeImageBgListener listener;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        adapter.setSelectedPosition(position);
        // Items are 80dp wide, and this offset places the item's centre at the screen centre: with
        // 240px items on a 1080px screen, position 5 gives 1200 + (240 - 1080) / 2 = 780.
        int scrollX=ScreenUtil.dip2px(getContext(), 80)*position+(ScreenUtil.dip2px(getContext(), 80)-ScreenUtil.getScreenWidth(getContext()))/2;
        listView.scrollTo(scrollX);

        ImageBgItem imageBg = null;
        if(backgrounds != null){
            // Position indexes backgrounds, the same list the adapter was built from, so the two
            // stay aligned.
            imageBg = backgrounds.get(position);
        }
        
        if (listener != null) {
            listener.onImageBgSelected(imageBg);
        }

    }


    public void setForeBackgroundBgGroupAdapter(){
    	getImageBackgroundManager(); //获取背景数组
        if(backgrounds != null && backgrounds.size() > 0){
        	count = backgrounds.size();
            WBRes []ress = new WBRes[count];
            for(int i =0;i < count ; i++){
                ress[i] = backgrounds.get(i);
            }
            if(adapter != null){
                // The old adapter is disposed before it is dropped.
                adapter.dispose();
            }
            adapter = null;
            listView.setVisibility(View.VISIBLE);
            //配置每个item
            adapter = new ImageBgAdapter(getContext(), ress, 100);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
    }

    public void setOnFreeImageBgListener(OnFreeImageBgListener listener) {
        this.listener = listener;
    }

    public void setImageBgList(List<ImageBgItem> imageBgs) {
        // Only stores the list, which takes effect at the next setForeBackgroundBgGroupAdapter
        // call.
        this.imageBgs = imageBgs;
    }
}

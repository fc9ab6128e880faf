/*
 * Extends the collage template bottom toolbar with filter, scale, blur, shadow and recommend
 * buttons. initViews wires each button to send a TemplateBottomItem to the same listener the
 * superclass receives. It also sizes every button from the screen width so the row either fills
 * the screen or scrolls. Selection highlighting is handled per item in setInSelectorStat and
 * clearSelection. Items this class does not own are passed on to the superclass. The listener
 * field is filled by setOnTemplateBottomBarItemClickListener, so clicks before that call do
 * nothing.
 */
package meltavik.best.libtemplate.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miribex.libcollage.widget.collage.ViewTemplateBottomBar;

import org.cyvirix.lib.util.ScreenUtil;

import meltavik.best.libtemplate.R;

public class BestViewTemplateBottomBar extends ViewTemplateBottomBar implements View.OnClickListener {
    /**
     * Kept alongside the superclass's copy so the click handlers here can reach it.
     */
    protected BestViewTemplateBottomBar.ItemClickListener listener;

    private View filterLayout;
    private View scaleLayout;
    private View blurLayout;
    private View shadowLayout;
    private View recommendLayout;
    private ImageView filterIcon;
    private ImageView scaleIcon;
    private ImageView blurIcon;
    private ImageView shadowIcon;

    public BestViewTemplateBottomBar(Context context) {
        super(context);
    }

    public BestViewTemplateBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs super.initViews first so the inherited layout, which holds the ly_ views looked up
     * below, is already in place.
     */
    @Override
    protected void initViews() {
        super.initViews();

        filterLayout = findViewById(R.id.ly_filter);
        scaleLayout = findViewById(R.id.ly_scale);
        blurLayout = findViewById(R.id.ly_blur);
        shadowLayout = findViewById(R.id.ly_shadow);
        recommendLayout = findViewById(R.id.ly_recommend);

        // Recommend, filter and scale use their own inner listeners, while blur and shadow are
        // routed through this class's onClick.
        recommendLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(TemplateBottomItem.recommend);
                }
            }
        });
        filterLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(TemplateBottomItem.Filter);
                }
            }
        });
        filterIcon = (ImageView) findViewById(R.id.img_filter);

        scaleLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(TemplateBottomItem.Scale);
                }
            }
        });
        scaleIcon = (ImageView) findViewById(R.id.img_scale);
        blurLayout.setOnClickListener(this);
        blurIcon = (ImageView) findViewById(R.id.img_blur);

        shadowLayout.setOnClickListener(this);
        shadowIcon = (ImageView) findViewById(R.id.img_shadow);

        LinearLayout fl = (LinearLayout) findViewById(R.id.bottom_button_fl);
        // Item width is the screen width in dp divided by 5.5, or by 6.5 above 380 dp. For
        // example, 360 dp gives (int) 65.45 = 65, and 420 dp gives (int) 64.6 = 64.
        int width = ScreenUtil.screenWidthDp(getContext());
        int item_width = (int) (width / 5.5f);
        if(width>380){
            item_width = (int) (width / 6.5f);
        }

        // The row's needed width is the item count minus 6, times the item width. For example, if
        // that count were 5 at 65 dp, min_width is 325. A 360 dp screen exceeds it, so the row is
        // pinned to full screen width and each item becomes 360 / 7 = 51 dp. Otherwise the row
        // gets min_width converted to px and stays scrollable.
        int min_width = (TemplateBottomItem.values().length-6) * item_width;
        if(width>min_width){

            fl.setMinimumWidth(ScreenUtil.screenWidth(getContext()));
            item_width = ScreenUtil.screenWidthDp(getContext())/7;
        }else{
            fl.setMinimumWidth(ScreenUtil.dip2px(getContext(),min_width));
        }

        // Item widths are in dp up to here and are converted to pixels only when written into the
        // layout params.
        filterLayout.getLayoutParams().width = ScreenUtil.dip2px(getContext(),item_width);
        scaleLayout.getLayoutParams().width = ScreenUtil.dip2px(getContext(),item_width);
        blurLayout.getLayoutParams().width = ScreenUtil.dip2px(getContext(),item_width);
        shadowLayout.getLayoutParams().width = ScreenUtil.dip2px(getContext(),item_width);
        recommendLayout.getLayoutParams().width = ScreenUtil.dip2px(getContext(),item_width);
    }

    public void setRecommendVisible(boolean visible) {
        if (visible) {
            recommendLayout.setVisibility(View.VISIBLE);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        filterIcon.setSelected(false);
        scaleIcon.setSelected(false);
        blurIcon.setSelected(false);
        shadowIcon.setSelected(false);
    }


    /**
     * Only blur and shadow are registered with this handler, so the filter and scale branches are
     * reached only if another view is given this listener.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.getId() == R.id.ly_filter) {
                listener.onItemSelected(TemplateBottomItem.Filter);
            } else if (v.getId() == R.id.ly_scale) {
                listener.onItemSelected(TemplateBottomItem.Scale);
            } else if (v.getId() == R.id.ly_blur) {
                listener.onItemSelected(TemplateBottomItem.Blur);
            } else if (v.getId() == R.id.ly_shadow) {
                listener.onItemSelected(TemplateBottomItem.Shadow);
            }
        }
    }

    /**
     * Toggles the selected state of the matching icon, which drives its selector drawable. Any
     * item without an icon field here is handled by the superclass.
     */
    @Override
    public void setInSelectorStat(TemplateBottomItem selectedItem,
                                  boolean selected) {
        switch (selectedItem) {
            case Filter:
                filterIcon.setSelected(selected);
                break;
            case Scale:
                scaleIcon.setSelected(selected);
                break;
            case Blur:
                blurIcon.setSelected(selected);
                break;
            case Shadow:
                shadowIcon.setSelected(selected);
                break;
            default:
                super.setInSelectorStat(selectedItem, selected);
                break;
        }
    }

    @Override
    public void setOnTemplateBottomBarItemClickListener(
            ViewTemplateBottomBar.ItemClickListener l) {
        super.setOnTemplateBottomBarItemClickListener(l);
        this.listener = l;
    }

}

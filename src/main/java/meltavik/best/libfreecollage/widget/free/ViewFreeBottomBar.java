/*
 * Builds a bottom toolbar with five tappable items, each reporting its FreeBottomItem value
 * through BottomBarItemListener. Both constructors run initViews, which inflates the layout, wires
 * the clicks and sets a minimum width on the button row. That width is either the full screen
 * width or a fixed width per item, whichever the screen allows. setInSelectorStat swaps an item's
 * background between the selected and normal drawables, and the caller decides which item is
 * selected.
 */
package meltavik.best.libfreecollage.widget.free;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import meltavik.best.libfreecollage.R;

import org.cyvirix.lib.util.ScreenInfoUtil;

public class ViewFreeBottomBar extends LinearLayout {
    private View bgItemView;
    private View labelItemView;
    private View frameItemView;
    private View stickerItemView;
    private View commonItemView;

    private ImageView bgIcon;
    private ImageView frameIcon;
    private ImageView stickerIcon;
    private ImageView commonIcon;
    private ImageView labelIcon;
    private int itemCount = 5;// 有多少个itemView
    /**
     * Package-visible; while it is null, item clicks are ignored.
     */
    BottomBarItemListener listener;

    public ViewFreeBottomBar(Context context) {
        super(context);
        initViews();
    }

    public ViewFreeBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_free_bottom_bar, this, true);
        bgItemView = findViewById(R.id.ly_bg);
        // Each item calls the listener only when one is set, so clicks before registration are
        // dropped.
        bgItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBottomItemClick(FreeBottomItem.Background);
                }
            }
        });
        labelItemView = findViewById(R.id.ly_label);
        labelItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBottomItemClick(FreeBottomItem.label);
                }
            }
        });
        commonItemView = findViewById(R.id.ly_common);
        commonItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBottomItemClick(FreeBottomItem.Common);
                }
            }
        });
        frameItemView = findViewById(R.id.ly_frame);
        frameItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBottomItemClick(FreeBottomItem.Frame);
                }
            }
        });

        stickerItemView = findViewById(R.id.ly_sticker);
        stickerItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBottomItemClick(FreeBottomItem.Sticker);
                }
            }
        });
        bgIcon = (ImageView) findViewById(R.id.img_bg);
        frameIcon = (ImageView) findViewById(R.id.img_frame);
        stickerIcon = (ImageView) findViewById(R.id.img_sticker);
        commonIcon = (ImageView) findViewById(R.id.img_common);
        labelIcon = (ImageView) findViewById(R.id.img_label);
        LinearLayout linearlayout = (LinearLayout) findViewById(
                R.id.bottom_button_fl
        );
        // Screen width in dp, compared with minWidth below.
        int width = ScreenInfoUtil.getScreenWidthDp(getContext());

        // Fill the screen when it is wide enough, else keep 56dp per item
        int minWidth = (FreeBottomItem.values().length - 1) * 56;
        // FreeBottomItem has six values, so minWidth is (6 - 1) × 56 = 280 dp; a 360 dp screen
        // takes the full screen width, while a screen of 280 dp or less gets 280 dp converted to
        // pixels.
        if (width > minWidth) {
            // Uses the value from getScreenWidth as it is, without the dip2px conversion the other
            // branch applies.
            linearlayout.setMinimumWidth(ScreenInfoUtil.getScreenWidth(getContext()));
        } else {
            linearlayout.setMinimumWidth(ScreenInfoUtil.dip2px(getContext(), minWidth));
        }
    }

    /**
     * Filter has no view in this bar, so onBottomItemClick never receives it and setInSelectorStat
     * leaves it alone; it still counts toward minWidth.
     */
    public enum FreeBottomItem {
        Filter, Background, label, Frame, Sticker, Common
    }

    /**
     * Changes only the matching item: the select drawable when isIn is true, the normal one
     * otherwise. Other items keep their state, so moving the selection takes one call with false
     * for the old item and one with true for the new one.
     */
    public void setInSelectorStat(FreeBottomItem type, boolean isIn) {

        if (type == FreeBottomItem.Background) {
            if (isIn) {
                bgItemView
                        .setBackgroundResource(
                                R.drawable.img_bottom_item_select
                        );
            } else {
                bgItemView
                        .setBackgroundResource(R.drawable.img_bottom_item_bg);
            }
        } else if (type == FreeBottomItem.label) {
            if (isIn) {
                labelItemView
                        .setBackgroundResource(
                                R.drawable.img_bottom_item_select
                        );
            } else {
                labelItemView
                        .setBackgroundResource(R.drawable.img_bottom_item_bg);
            }
        } else if (type == FreeBottomItem.Frame) {
            if (isIn) {
                frameItemView
                        .setBackgroundResource(
                                R.drawable.img_bottom_item_select
                        );
            } else {
                frameItemView
                        .setBackgroundResource(R.drawable.img_bottom_item_bg);
            }
        } else if (type == FreeBottomItem.Sticker) {
            if (isIn) {
                stickerItemView
                        .setBackgroundResource(
                                R.drawable.img_bottom_item_select
                        );
            } else {
                stickerItemView
                        .setBackgroundResource(R.drawable.img_bottom_item_bg);
            }
        } else if (type == FreeBottomItem.Common) {
            if (isIn) {
                commonItemView
                        .setBackgroundResource(
                                R.drawable.img_bottom_item_select
                        );
            } else {
                commonItemView
                        .setBackgroundResource(R.drawable.img_bottom_item_bg);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null silences the bar.
     */
    public void setOnFreeBottomBarItemClickListener(BottomBarItemListener listener) {
        this.listener = listener;
    }

    public interface BottomBarItemListener {
        public void onBottomItemClick(FreeBottomItem type);
    }
}

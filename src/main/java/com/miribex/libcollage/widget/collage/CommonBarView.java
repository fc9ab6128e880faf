package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miribex.libcollage.R;

/**
 * A row of the common tools, each reporting its type: 0 reset, 1 ratio, 2 blur, 3 gradient,
 * 4 shadow (the order of the collage_common_items strings).
 */
public class CommonBarView extends LinearLayout {

    public interface OnCommonClickedListener {
        void CommonClicked(int type);
    }

    private OnCommonClickedListener listener;
    private TextView blurItem;

    public CommonBarView(Context context) {
        super(context);
        setBackgroundResource(R.color.collage_panel);
        String[] names = getResources().getStringArray(R.array.collage_common_items);
        for (int i = 0; i < names.length; i++) {
            final int type = i;
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setTextColor(getResources().getColor(R.color.collage_text));
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.CommonClicked(type);
                    }
                }
            });
            addView(item, new LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.collage_item_height), 1));
            if (type == 2) {
                blurItem = item;
            }
        }
    }

    public void setOnCommonClickedListener(OnCommonClickedListener listener) {
        this.listener = listener;
    }

    /** Shows the picture that the blur background is made of on the blur item. */
    public void setBlurImage(Bitmap bitmap) {
        BitmapDrawable icon = new BitmapDrawable(getResources(), bitmap);
        int side = getResources().getDimensionPixelSize(R.dimen.collage_item_height) / 2;
        icon.setBounds(0, 0, side, side);
        blurItem.setCompoundDrawables(null, icon, null, null);
    }

    /** Marks the blur item with a "+" while another tap on it picks a new picture. */
    public void setImgAddVisible(boolean visible) {
        String name = getResources().getStringArray(R.array.collage_common_items)[2];
        blurItem.setText(visible ? name + " +" : name);
    }
}

/*
 * A horizontal Gallery of ColorTable colors that reports the color at the selection to an
 * OnColorChangedListener. initView builds the ColorResAdapter and starts the selection in the
 * middle of the table. It then installs a selection listener that converts positions to colors.
 */
package org.cyvirix.photoeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;

import org.cyvirix.lib.widget.color.OnColorChangedListener;
import org.cyvirix.photoeditor.R;
import org.cyvirix.photoeditor.color.ColorTable;

public class ColorSelectBarView extends FrameLayout {
    private Gallery gallery;
    private ColorResAdapter adapter;

    private OnColorChangedListener colorChangedListener;

    // the first selection comes from the initial setSelection call and is not reported
    private boolean ignoreNextSelection = true;

    public ColorSelectBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView() {

        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_photoeditr_color_select_bar, this, true);
        adapter = new ColorResAdapter(getContext());
        gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setAdapter(adapter);
        gallery.setUnselectedAlpha(1.1f);
        // The 60 by 40 dp size is set inside initView, before the gallery lays out any items,
        // because the adapter applies sizes only to new views.
        adapter.setItemSize(60, 40);
        gallery.setSpacing(0);
        // Integer division picks the middle item, so a table of 9 colors starts at index 4.
        gallery.setSelection(ColorTable.count / 2);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The first event only clears the flag, whether or not a listener exists. Every
                // later event is passed on as a color only while a listener is set.
                if (colorChangedListener != null && !ignoreNextSelection) {
                    colorChangedListener.onColorChanged(ColorTable.getColor(position));
                } else {
                    ignoreNextSelection = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public OnColorChangedListener getOnColorChangedListener() {
        return colorChangedListener;
    }

    public void setOnColorChangedListener(OnColorChangedListener colorChangedListener) {
        this.colorChangedListener = colorChangedListener;

    }


}

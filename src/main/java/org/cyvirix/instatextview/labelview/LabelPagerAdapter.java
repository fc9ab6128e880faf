/*
 * Each page lists one resource string array as ImageViews whose tag is a TextDrawer styled for
 * that page. Every instantiated ImageView is tracked in labels, and the loaded flag decides
 * whether it gets a bitmap: loadImage and releaseImage toggle the flag and draw or recycle bitmaps
 * for the tracked views, instantiateItem draws at once when loaded, and destroyItem recycles and
 * untracks a page's views.
 */
package org.cyvirix.instatextview.labelview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.text.TextDrawer;
import org.cyvirix.res.R;

/**
 * The label pages: 0 new year, 1 love, 2 label. Each shows its ready-made texts as pictures, made
 * while the list is shown (loadImage) and freed while it is hidden (releaseImage); a tap opens the
 * label in the editor.
 */
public class LabelPagerAdapter extends PagerAdapter {
    /**
     * Indexed by page position; COLORS must be at least as long as TEXTS, whose length is the page
     * count.
     */
    private static final int[] TEXTS = {R.array.text_labels_new_year, R.array.text_labels_love, R.array.text_labels_label};
    private static final int[] COLORS = {R.color.text_label_new_year, R.color.text_label_love, R.color.text_label_label};
    private final ListLabelView listLabelView;
    private final List<ImageView> labels = new ArrayList<ImageView>();
    private boolean loaded;

    public LabelPagerAdapter(ListLabelView listLabelView) {
        this.listLabelView = listLabelView;
    }

    @Override
    public int getCount() {
        return TEXTS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private static TextDrawer label(Context context, int page, String text) {
        TextDrawer drawer = new TextDrawer(text);
        drawer.setTypeface(Typeface.DEFAULT_BOLD);
        drawer.setColor(context.getResources().getColor(COLORS[page]));
        return drawer;
    }

    private static void show(ImageView view) {
        float size = view.getResources().getDimension(R.dimen.text_label_size);
        // A new bitmap each time; the tag drawer is kept so the picture can be remade after free.
        view.setImageBitmap(((TextDrawer) view.getTag()).createBitmap(size));
    }

    private static void free(ImageView view) {
        BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
        // Cleared before recycling so the view never draws a recycled bitmap; a view with no
        // picture is skipped.
        view.setImageDrawable(null);
        if (drawable != null) {
            drawable.getBitmap().recycle();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Context context = container.getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        for (final String text : context.getResources().getStringArray(TEXTS[position])) {
            ImageView view = new ImageView(context);
            view.setTag(label(context, position, text));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh drawer, not the tag one, so editing the chosen label leaves the
                    // page's picture unchanged.
                    listLabelView.editLabel(label(context, position, text));
                }
            });
            if (loaded) {
                show(view);
            }
            labels.add(view);
            page.addView(view);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewGroup page = (ViewGroup) object;
        for (int i = 0; i < page.getChildCount(); i++) {
            ImageView view = (ImageView) page.getChildAt(i);
            free(view);
            // Untracked so later loadImage and releaseImage calls skip views of pages the pager
            // has dropped.
            labels.remove(view);
        }
        container.removeView(page);
    }

    public void loadImage() {
        loaded = true;
        for (ImageView view : labels) {
            // Views already holding a picture are skipped, so calling loadImage twice makes no
            // extra bitmaps.
            if (view.getDrawable() == null) {
                show(view);
            }
        }
    }

    public void releaseImage() {
        loaded = false;
        // Views stay tracked, so the next loadImage can draw them again.
        for (ImageView view : labels) {
            free(view);
        }
    }
}

package org.cyvirix.instafilter.res;

import android.graphics.Bitmap;

import org.cyvirix.instafilter.resource.FilterResource;
import org.cyvirix.lib.filter.gpu.GPUFilterFactory;

/**
 * A preset in the filter bars. Its icon is the source picture set here, run through the preset's
 * filter; with no source it is the icon file.
 */
public class FilterRes extends FilterResource {
    private Bitmap src;

    public void setSrc(Bitmap src) {
        this.src = src;
    }

    @Override
    public Bitmap getIconBitmap() {
        Bitmap source = src;
        if (source == null || source.isRecycled()) {
            return super.getIconBitmap();
        }
        return GPUFilterFactory.createFilterForType(getContext(), getFilterType()).apply(source);
    }
}

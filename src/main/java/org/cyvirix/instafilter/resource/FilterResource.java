package org.cyvirix.instafilter.resource;

import android.graphics.Bitmap;

import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.resource.WBImageRes;

/**
 * A filter preset. For a blend preset the resource's image is the picture blended in.
 */
public class FilterResource extends WBImageRes {
    private GPUFilterType filterType = GPUFilterType.NOFILTER;

    public GPUFilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(GPUFilterType filterType) {
        this.filterType = filterType;
    }

    public Bitmap getBlendBitmap() {
        return getImageBitmap();
    }
}

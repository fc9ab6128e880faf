package org.cyvirix.instafilter;

import android.content.Context;
import android.graphics.Bitmap;

import org.cyvirix.lib.filter.gpu.GPUFilterFactory;
import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.filter.gpu.blend.GPUImageScreenBlendFilter;
import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

/**
 * Builds the photo editor's preset and blend filters.
 */
public class FilterFactory {

    public static GPUImageFilter createFilter(Context context, GPUFilterType type) {
        return GPUFilterFactory.createFilterForType(context, type);
    }

    /** A screen blend of the picture with blend. */
    public static GPUImageFilter createBlendFilter(Context context, GPUFilterType type, Bitmap blend) {
        GPUImageScreenBlendFilter filter = new GPUImageScreenBlendFilter();
        filter.setBitmap(blend);
        return filter;
    }
}

/*
 * Stand-in for the OpenGL image-filter renderer (org.cyvirix.lib.filter.gpu), which cannot run
 * here: builds the filter of a preset. The stand-in's filter hands back the picture
 * unchanged, whatever the preset.
 */
package org.cyvirix.lib.filter.gpu;

import android.content.Context;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

public class GPUFilterFactory {

    public static GPUImageFilter createFilterForType(Context context, GPUFilterType type) {
        return new GPUImageFilter();
    }
}

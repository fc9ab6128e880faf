/*
 * Stand-in for the OpenGL image-filter renderer (org.cyvirix.lib.filter.gpu), which cannot run
 * here: keeps the filter's parameters; renders as GPUImageFilter does (the picture unchanged).
 */
package org.cyvirix.lib.filter.gpu.adjust;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}

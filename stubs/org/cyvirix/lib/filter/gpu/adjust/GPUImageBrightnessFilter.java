/*
 * Stand-in for the OpenGL image-filter renderer (org.cyvirix.lib.filter.gpu), which cannot run
 * here: keeps the filter's parameters; renders as GPUImageFilter does (the picture unchanged).
 */
package org.cyvirix.lib.filter.gpu.adjust;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}

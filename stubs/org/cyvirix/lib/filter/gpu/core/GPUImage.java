/*
 * Stand-in for the OpenGL image-filter renderer (org.cyvirix.lib.filter.gpu), which cannot run
 * here: the renderer's owner, holding its renderer and scale type.
 */
package org.cyvirix.lib.filter.gpu.core;

public class GPUImage {
    private final GPUImageRenderer renderer = new GPUImageRenderer();
    private ScaleType scaleType = ScaleType.CENTER_INSIDE;

    public enum ScaleType {
        CENTER_INSIDE
    }

    public GPUImageRenderer getRenderer() {
        return renderer;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}

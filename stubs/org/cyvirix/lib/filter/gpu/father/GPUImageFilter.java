/*
 * Stand-in for the OpenGL image-filter renderer (org.cyvirix.lib.filter.gpu), which cannot run
 * here: the base of every filter. It keeps its parameters and renders nothing:
 * apply hands back the picture it is given, unchanged, as a new mutable bitmap.
 */
package org.cyvirix.lib.filter.gpu.father;

import android.graphics.Bitmap;

public class GPUImageFilter {
    private float mix = 1f;
    private float[] transform;

    public void setMix(float mix) {
        this.mix = mix;
    }

    public void setTransform(float[] transform) {
        this.transform = transform;
    }

    public Bitmap apply(Bitmap src) {
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }
}

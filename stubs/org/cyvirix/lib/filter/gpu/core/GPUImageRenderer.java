/*
 * Stand-in for the OpenGL image-filter renderer (org.cyvirix.lib.filter.gpu), which cannot run
 * here: keeps the rotation, flips and background colour (the picture is shown
 * unturned), and the size of the picture as GPUImageView shows it.
 */
package org.cyvirix.lib.filter.gpu.core;

import org.cyvirix.lib.filter.gpu.util.Rotation;

public class GPUImageRenderer {
    private Rotation rotation = Rotation.NORMAL;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private float[] bgColors;
    private int imageWidth;
    private int imageHeight;

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    public void setGpuBgColors(float r, float g, float b, float a) {
        bgColors = new float[]{r, g, b, a};
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public int getmImageWidth() {
        return imageWidth;
    }

    public int getmImageHeight() {
        return imageHeight;
    }
}

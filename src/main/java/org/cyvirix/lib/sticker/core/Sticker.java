package org.cyvirix.lib.sticker.core;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A picture that lies on a StickerCanvasView; its matrix places it there, and it draws itself
 * from (0,0) to (getWidth, getHeight).
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();

    /** canvasWidth: the width of the canvas the sticker is made for. */
    public Sticker(int canvasWidth) {
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** True for the free collage's photo pieces, which are not counted as stickers. */
    public boolean isFreePuzzle() {
        return false;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);
}

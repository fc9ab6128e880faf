/*
 * Adds a border's drawing settings as plain fields on top of WBBorderRes: corner and edge sizes,
 * edge colour and spacing, background colour and alpha, a built-in flag, and up to eight piece
 * file names. The setters only store values; nothing checks ranges or ties the fields together, so
 * their meaning lies with the callers. The eight pieces share one array, written through numbered
 * setters and read back by a 1-based index.
 */
package org.cyvirix.photoeditor.resource;

import org.cyvirix.lib.border.res.WBBorderRes;

/**
 * A border of the photo editor and the square editor: an image stretched over the picture
 * (BorderType.IMAGE), with the edge and background it sits on, or eight border pieces.
 */
public class BorderItem extends WBBorderRes {
    private int cornerSize;
    private int edgeSize;
    private int edgeColor;
    private int edgeSpace;
    private int backgroundColor;
    private int backgroundAlpha;
    private boolean builtIn;
    /**
     * Slots 0 to 7 hold pieces 1 to 8; a slot never set stays null.
     */
    private final String[] borderImages = new String[8];

    /**
     * Keeps the name as the inherited show text; this class has no field of its own for it.
     */
    public void setDisplayName(String displayName) {
        setShowText(displayName);
    }

    public int getCornerSize() {
        return cornerSize;
    }

    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
    }

    public int getEdgeSize() {
        return edgeSize;
    }

    public void setEdgeSize(int edgeSize) {
        this.edgeSize = edgeSize;
    }

    public int getEdgeColor() {
        return edgeColor;
    }

    public void setEdgeColor(int edgeColor) {
        this.edgeColor = edgeColor;
    }

    public int getEdgeSpace() {
        return edgeSpace;
    }

    public void setEdgeSpace(int edgeSpace) {
        this.edgeSpace = edgeSpace;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }

    /** The eight border pieces, 1 to 8; null where the border has none. */
    public String getBorderImage(int index) {
        // Turns the 1-based index into the slot: getBorderImage(1) reads slot 0 and
        // getBorderImage(8) reads slot 7; 0 or 9 throws ArrayIndexOutOfBoundsException.
        return borderImages[index - 1];
    }

    public void setBorderImage1(String file) {
        borderImages[0] = file;
    }

    public void setBorderImage2(String file) {
        borderImages[1] = file;
    }

    public void setBorderImage3(String file) {
        borderImages[2] = file;
    }

    public void setBorderImage4(String file) {
        borderImages[3] = file;
    }

    public void setBorderImage5(String file) {
        borderImages[4] = file;
    }

    public void setBorderImage6(String file) {
        borderImages[5] = file;
    }

    public void setBorderImage7(String file) {
        borderImages[6] = file;
    }

    public void setBorderImage8(String file) {
        borderImages[7] = file;
    }
}

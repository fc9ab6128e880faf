/*
 * A plain holder with no checks: each setter stores its value as given, null included, and nothing
 * ties the file names to borderType.
 */
package org.cyvirix.lib.border.res;

import org.cyvirix.lib.resource.WBImageRes;

/**
 * A frame: NINE is built from eight asset pieces (four edges, four corners), IMAGE is the one
 * image of WBImageRes.
 */
public class WBBorderRes extends WBImageRes {

    public enum BorderType {
        IMAGE, NINE
    }

    /**
     * Null until setBorderType is called, so a frame may have no type at all.
     */
    private BorderType borderType;
    /**
     * The four edge pieces; each name is kept exactly as given.
     */
    private String leftFileName;
    private String rightFileName;
    private String topFileName;
    private String bottomFileName;
    /**
     * The four corner pieces, each named for the corner it fills; left-top is the upper-left.
     */
    private String leftTopFileName;
    private String rightTopFileName;
    private String leftBottomFileName;
    private String rightBottomFileName;

    public BorderType getBorderType() {
        return borderType;
    }

    /**
     * Changing the type leaves the stored file names as they were.
     */
    public void setBorderType(BorderType borderType) {
        this.borderType = borderType;
    }

    /**
     * Getters return the fields as set, so a NINE frame with an unset piece hands null to its
     * reader.
     */
    public String getLeftFileName() {
        return leftFileName;
    }

    public void setLeftFileName(String fileName) {
        leftFileName = fileName;
    }

    public String getRightFileName() {
        return rightFileName;
    }

    public void setRightFileName(String fileName) {
        rightFileName = fileName;
    }

    public String getTopFileName() {
        return topFileName;
    }

    public void setTopFileName(String fileName) {
        topFileName = fileName;
    }

    public String getBottomFileName() {
        return bottomFileName;
    }

    public void setBottomFileName(String fileName) {
        bottomFileName = fileName;
    }

    public String getLeftTopFileName() {
        return leftTopFileName;
    }

    public void setLeftTopFileName(String fileName) {
        leftTopFileName = fileName;
    }

    public String getRightTopFileName() {
        return rightTopFileName;
    }

    public void setRightTopFileName(String fileName) {
        rightTopFileName = fileName;
    }

    public String getLeftBottomFileName() {
        return leftBottomFileName;
    }

    public void setLeftBottomFileName(String fileName) {
        leftBottomFileName = fileName;
    }

    public String getRightBottomFileName() {
        return rightBottomFileName;
    }

    public void setRightBottomFileName(String fileName) {
        rightBottomFileName = fileName;
    }
}

/*
 * Holds the file names of a border's four edge pictures and four corner pictures, together with a
 * BorderType, on top of an image resource, and exposes them through getters. getBorderBitmap
 * returns the inherited image bitmap.
 */
package meltavik.best.libfreecollage.frame.resource;

import android.graphics.Bitmap;

import org.cyvirix.lib.resource.WBImageRes;

public class FreeFrameBorderRes extends WBImageRes {
	public String getLeft() {
		return left;
	}
	public String getTop() {
		return top;
	}
	public String getBottom() {
		return bottom;
	}
	public String getRight() {
		return right;
	}
	public String getLeftTop() {
		return leftTop;
	}
	public String getLeftBottom() {
		return leftBottom;
	}
	public String getRightTop() {
		return rightTop;
	}
	public String getRightBottom() {
		return rightBottom;
	}
	/** The one picture of an IMAGE frame. */
	public Bitmap getBorderBitmap() {
		return getImageBitmap();
	}
	public BorderType getBorderType() {
		return borderType;
	}
	/**
	 * IMAGE marks a frame drawn from one picture; NINE marks one built from eight pieces.
	 */
	public enum BorderType{
		IMAGE,NINE;
	}

	/**
	 * Each getter returns one of these names as text, not a loaded bitmap.
	 */
	private String left;
	private String right;
	private String top;
	private String bottom;
	private String leftTop;
	private String leftBottom;
	private String rightTop;
	private String rightBottom;

	private BorderType borderType;
}

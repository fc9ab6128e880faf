/*
 * Describes a nine-piece image by the asset paths of four corners and four edges, plus a padding
 * for each side. Each piece getter decodes its picture afresh through loadBitmap, and returns null
 * when the path is unset or loading fails. NinePatchDrawer calls each getter once per render and
 * recycles the result, and computeScale reads the paddings.
 */
package meltavik.best.libfreecollage.resource.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * N图的描述类
 * 
 */
public class NinePatchRes extends AssetImageRes {

	/**
	 * Corner paths. A null path makes the matching getter return null without touching the assets.
	 */
	private String topLeft;

	private String topRight;

	private String bottomRight;

	private String bottomLeft;

	/**
	 * 左边边框
	 */
	private String leftEdge;

	/**
	 * 上边边框
	 */
	private String topEdge;

	/**
	 * 右边边框
	 */
	private String rightEdge;

	/**
	 * 下边边框
	 */
	private String bottomEdge;

	/**
	 * 左边填充大小
	 */
	private int paddingLeft;

	/**
	 * 上边填充大小
	 */
	private int paddingTop;

	/**
	 * 右边填充大小
	 */
	private int paddingRight;

	/**
	 * 下边填充大小
	 */
	private int paddingBottom;

	/**
	 * Used by loadBitmap to open assets and set once by the constructor. A null context makes the
	 * first piece getter throw NullPointerException, because loadBitmap catches only IOException.
	 */
	private Context context;

	public NinePatchRes(Context context) {
		this.context = context;
	}

	/**
	 * Every call decodes a new bitmap, so the caller owns the result and must recycle it, as
	 * drawNinePatch does.
	 */
	public Bitmap getBottomEdge() {
		if (bottomEdge != null) {
			return loadBitmap(context, bottomEdge);
		}
		return null;
	}

	public void setLeftEdge(String leftEdge) {
		this.leftEdge = leftEdge;
	}

	public Bitmap getTopEdge() {
		if (topEdge != null) {
			return loadBitmap(context, topEdge);
		}
		return null;
	}

	public void setRightEdge(String rightEdge) {
		this.rightEdge = rightEdge;
	}

	public Bitmap getLeftEdge() {
		if (leftEdge != null) {
			return loadBitmap(context, leftEdge);
		}
		return null;
	}

	public void setTopEdge(String topEdge) {
		this.topEdge = topEdge;
	}

	public Bitmap getRightEdge() {
		if (rightEdge != null) {
			return loadBitmap(context, rightEdge);
		}
		return null;
	}

	public void setTopLeft(String topLeft) {
		this.topLeft = topLeft;
	}

	public Bitmap getTopLeft() {
		if (topLeft != null) {
			return loadBitmap(context, topLeft);
		}
		return null;
	}

	public void setBottomLeft(String bottomLeft) {
		this.bottomLeft = bottomLeft;
	}

	public Bitmap getBottomLeft() {
		if (bottomLeft != null) {
			return loadBitmap(context, bottomLeft);
		}
		return null;
	}

	public void setTopRight(String topRight) {
		this.topRight = topRight;
	}

	public Bitmap getTopRight() {
		if (topRight != null) {
			return loadBitmap(context, topRight);
		}
		return null;
	}

	public void setBottomRight(String bottomRight) {
		this.bottomRight = bottomRight;
	}

	public Bitmap getBottomRight() {
		if (bottomRight != null) {
			return loadBitmap(context, bottomRight);
		}
		return null;
	}

	public void setBottomEdge(String bottomEdge) {
		this.bottomEdge = bottomEdge;
	}

	/**
	 * computeScale subtracts the left and right paddings, and separately the top and bottom ones,
	 * from maxSize before dividing by the target size.
	 */
	public int getPaddingLeft() {
		return paddingLeft;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

}

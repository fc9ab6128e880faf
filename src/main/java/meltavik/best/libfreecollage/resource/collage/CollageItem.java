/*
 * Holds one collage item's placement as plain public fields: position, rotation, flip state and
 * scale.
 */
package meltavik.best.libfreecollage.resource.collage;

import android.graphics.Point;

public class CollageItem {
	public Point position;
	public float rotation;
	public Boolean flipped;
	public float scale;

}

/*
 * Builds color filters that rotate hue by a given number of degrees. Values are clamped to
 * -180..180 and turned into a color matrix that is multiplied onto any matrix already given.
 */
package meltavik.best.snapphotocollage.effects;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class HueMatrix {


	/**
	 * Clamps to the symmetric range from -limit to limit. For example, clamp(200, 180) gives 180
	 * and clamp(-270, 180) gives -180.
	 */
	protected static float clamp(float value, float limit) {

		return Math.min(limit, Math.max(-limit, value));
	}

	public static ColorFilter createHueFilter(float hue) {
		// Starts from a new identity matrix, so the filter holds only the rotation. A hue of 0
		// yields a filter that leaves colors unchanged.
		ColorMatrix cm = new ColorMatrix();
		applyHue(cm, hue);

		return new ColorMatrixColorFilter(cm);
	}

	public static void applyHue(ColorMatrix cm, float hue) {

		// The three weights add up to 1.0. Together with the constant terms, this makes every
		// color row of the matrix sum to 1 at any angle, so grays stay gray.
		float r = 0.213f;
		float g = 0.715f;
		float b = 0.072f;
		// Degrees become radians after clamping. For example, hue 90 gives pi/2, so hueCos is 0,
		// hueSin is 1, and the first matrix entry becomes 0.787 + 0.213 - 0.213 = 0.787.
		float hueRadians = clamp(hue, 180) / 180f * (float) Math.PI;
		float hueCos = (float) Math.cos(hueRadians);
		float hueSin = (float) Math.sin(hueRadians);

		// At 0 the rotation would be the identity, so cm is left untouched.
		if (hueRadians != 0) {
			// Hue rotation around the luminance axis
			float[] t = new float[] 
			                      {
			                          (1 - r) * hueCos + r + -r * hueSin,
			                          -g * hueCos + g + -g * hueSin,
			                          -b * hueCos + b + (1 - b) * hueSin,
			                          0,
			                          0,
			            
			                          -r * hueCos + r + 0.143f * hueSin,
			                          (1 - g) * hueCos + g + 0.14f * hueSin,
			                          -b * hueCos + b + -0.283f * hueSin,
			                          0,
			                          0,
			            
			                          -(1 - r) * hueSin + (-r * hueCos + r),
			                          g * hueSin + (-g * hueCos + g),
			                          b * hueSin + (hueCos * (1 - b) + b),
			                          0,
			                          0,
			            
			                          0, 
			                          0, 
			                          0, 
			                          1f, 
			                          0, 
			                          0, 
			                          0, 
			                          0, 
			                          0, 
			                          1f 
			                      };
			ColorMatrix matrix = new ColorMatrix(t);
			// postConcat applies the rotation after whatever cm already does, so earlier
			// adjustments are kept rather than replaced.
			cm.postConcat(matrix);
		}
	}

}

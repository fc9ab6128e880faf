package org.cyvirix.instafilter;

/**
 * Turns the photo editor's slider values (0..100) into filter strengths. Each slider's starting
 * value gives the strength that leaves the picture as it is.
 */
public class AdjustFilterValues {

    /** -0.5..0.5, 0 at 50. */
    public static float toBrightness(int progress) {
        return (progress - 50) / 100f;
    }

    /** 0..2, 1 at 50. */
    public static float toContrast(int progress) {
        return progress / 50f;
    }

    /** 0..2, 1 at 50. */
    public static float toSaturation(int progress) {
        return progress / 50f;
    }

    /** -1..1, 0 at 50. */
    public static float toExposure(int progress) {
        return (progress - 50) / 50f;
    }

    /** -4..4, 0 at 50. */
    public static float toSharpness(int progress) {
        return (progress - 50) / 12.5f;
    }

    /** -200..200, 0 at 50. */
    public static float toTint(int progress) {
        return (progress - 50) * 4f;
    }

    /** 0.02..2, 1 at 50. */
    public static float toGamma(int progress) {
        return Math.max(progress, 1) / 50f;
    }

    /** Degrees 0..360. */
    public static float toHue(int progress) {
        return progress * 3.6f;
    }

    /** 0..1. */
    public static float toShadows(int progress) {
        return progress / 100f;
    }

    /** 1..0. */
    public static float toHighlights(int progress) {
        return 1f - progress / 100f;
    }

    /** 0..2, 1 at 50. */
    public static float toRed(int progress) {
        return progress / 50f;
    }

    public static float toGreen(int progress) {
        return progress / 50f;
    }

    public static float toBlue(int progress) {
        return progress / 50f;
    }

    /** 0.75..0: the darkening starts nearer the centre as the slider rises. */
    public static float toVignetteStart(int progress) {
        return 0.75f * (1f - progress / 100f);
    }
}

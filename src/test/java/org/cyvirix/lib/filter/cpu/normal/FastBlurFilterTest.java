/*
 * Checks FastBlurFilter.blur on a 9x9 black bitmap with one white centre pixel. With the third
 * argument false, the source stays as it was and a new mutable, blurred bitmap comes back. With it
 * true, a mutable source is blurred and returned itself, while an immutable one yields a new
 * mutable bitmap.
 */
package org.cyvirix.lib.filter.cpu.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FastBlurFilterTest {

    /**
     * A single white pixel at (4, 4) on black, so any grey near it can only come from the blur
     * spreading that pixel.
     */
    private static Bitmap dot() {
        Bitmap bmp = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLACK);
        bmp.setPixel(4, 4, Color.WHITE);
        return bmp;
    }

    @Test
    public void keptSourceIsLeftAsItWasAndTheCopyIsBlurred() {
        Bitmap src = dot();
        Bitmap out = FastBlurFilter.blur(src, 1, false);
        assertNotSame(src, out);
        assertTrue(out.isMutable());
        assertEquals(Color.WHITE, src.getPixel(4, 4));
        // (3, 5) is a diagonal neighbour of the white pixel and gets part of its brightness, while
        // the corner (0, 0) is four pixels away and stays black.
        assertEquals(0xFF1C1C1C, out.getPixel(3, 5));
        assertEquals(Color.BLACK, out.getPixel(0, 0));
    }

    @Test
    public void reuseWorksInPlaceOnlyOnAMutableSource() {
        Bitmap src = dot();
        assertSame(src, FastBlurFilter.blur(src, 2, true));
        assertSame(src, FastBlurFilter.blur(src, 0, true));
        // An immutable copy can't be written in place, so even with reuse asked for, the filter
        // has to hand back another bitmap.
        Bitmap fixed = src.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap out = FastBlurFilter.blur(fixed, 0, true);
        assertNotSame(fixed, out);
        assertTrue(out.isMutable());
    }
}

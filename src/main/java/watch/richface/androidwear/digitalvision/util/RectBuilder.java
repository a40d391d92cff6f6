/*
 * Turns a design point into a square screen Rect: the square spans TAP_SIZE design units around
 * the point, and every edge is scaled and rounded.
 */
package watch.richface.androidwear.digitalvision.util;

import android.graphics.Rect;

/**
 * Builds tap areas from design coordinates (0..480 from the top-left).
 */
public class RectBuilder {

    /**
     * Side of every tap area in design units.
     */
    private static final int TAP_SIZE = 80;

    /**
     * A square of TAP_SIZE centred on the design point (x, y), scaled to the screen.
     */
    public static Rect createRect(int x, int y, float scale) {
        // Example: (240, 240) at scale 0.75 gives edges 150, 150, 210 and 210.
        float half = TAP_SIZE / 2f;
        return new Rect(Math.round((x - half) * scale), Math.round((y - half) * scale),
                Math.round((x + half) * scale), Math.round((y + half) * scale));
    }
}

/*
 * Pairs a screen Rect with the id that a tap reports when its point falls inside.
 */
package watch.richface.androidwear.digitalvision.util;

import android.graphics.Rect;

/**
 * A tap area on the screen and the id CoreWatchFace.onTapCommand switches on.
 */
public class TapPosition {

    private final Rect rect;
    public final int positionId;

    public TapPosition(Rect rect, int positionId) {
        this.rect = rect;
        this.positionId = positionId;
    }

    /**
     * Rect.contains counts the left and top edges but not the right and bottom ones.
     */
    public boolean isTouched(int x, int y) {
        return rect.contains(x, y);
    }
}

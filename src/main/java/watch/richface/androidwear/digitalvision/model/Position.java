/*
 * Immutable coordinate pair; both values are set once at construction and are only read back
 * afterwards.
 */
package watch.richface.androidwear.digitalvision.model;

/**
 * A point in design units (the 480-unit face), measured from the face's centre.
 */
public class Position {

    private final float x;
    private final float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

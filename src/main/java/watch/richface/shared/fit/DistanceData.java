/*
 * Read-only holder of a day's distance; a new instance holds 0.
 */
package watch.richface.shared.fit;

/**
 * The distance of one day, in metres.
 */
public class DistanceData {

    private float distance;

    public float getDistance() {
        return distance;
    }
}

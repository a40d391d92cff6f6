package watch.richface.shared.fit;

/**
 * Converts metres into kilometres or miles, rounded to two decimals.
 */
public class DistanceUtil {

    private static final float METRES_IN_KM = 1000f;
    /**
     * The international mile, so 1609.344 m converts to exactly 1.0.
     */
    private static final float METRES_IN_MILE = 1609.344f;

    private DistanceUtil() {
    }

    public static float convertDistanceInKm(float metres) {
        return round(metres / METRES_IN_KM);
    }

    public static float convertDistanceInMiles(float metres) {
        return round(metres / METRES_IN_MILE);
    }

    private static float round(float value) {
        // Rounds to the nearest hundredth. For 1234 m: 1.234 km, times 100 is 123.4, rounded is
        // 123, so 1.23.
        return Math.round(value * 100f) / 100f;
    }
}

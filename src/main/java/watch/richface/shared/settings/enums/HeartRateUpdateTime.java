/*
 * Maps each heart rate interval to its length and a stored name back to an interval.
 */
package watch.richface.shared.settings.enums;

/**
 * How often the heart rate is measured automatically. getTime() is in milliseconds.
 */
public enum HeartRateUpdateTime {
    /**
     * The L makes the product a long: 10 * 60 * 1000 = 600000 ms.
     */
    MINUTES_10(10 * 60 * 1000L),
    MINUTES_30(30 * 60 * 1000L),
    HOUR_1(60 * 60 * 1000L);

    private final long time;

    HeartRateUpdateTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    /**
     * Null or unknown names fall back to MINUTES_30.
     */
    public static HeartRateUpdateTime getTimeByName(String name) {
        for (HeartRateUpdateTime value : HeartRateUpdateTime.values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        // MINUTES_30 is also the default GoogleFitConstants stores for the heart rate time.
        return MINUTES_30;
    }
}

/*
 * Maps each weather refresh interval to its length and a stored name back to an interval.
 */
package watch.richface.shared.settings.enums;

/**
 * How often the watch asks the phone for weather. getTime() is in seconds.
 */
public enum WeatherUpdateTime {
    /**
     * No L suffix is needed: 4 * 60 * 60 = 14400 fits an int before widening to long.
     */
    MINUTES_30(30 * 60),
    HOUR_1(60 * 60),
    HOURS_2(2 * 60 * 60),
    HOURS_4(4 * 60 * 60);

    private final long time;

    WeatherUpdateTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    /**
     * Null or unknown names fall back to HOUR_1.
     */
    public static WeatherUpdateTime getTimeByName(String name) {
        for (WeatherUpdateTime value : WeatherUpdateTime.values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        // HOUR_1 matches the default stored by WeatherConstants.
        return HOUR_1;
    }
}

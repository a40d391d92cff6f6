/*
 * Lists what a sub view can show and turns a stored name into one of them.
 */
package watch.richface.shared.settings.enums;

/**
 * The views the face can show, and the metrics of the small activity chart.
 */
public enum WatchOption {
    CLOCK,
    FORECAST,
    STOPWATCH,
    ACTIVITY_WALKING,
    ACTIVITY_RUNNING,
    ACTIVITY_BIKING,
    STEPS,
    CALORIES,
    DISTANCE,
    TODAY_VIEW,
    WEEK_VIEW,
    MONTH_VIEW;

    /**
     * Null or unknown names fall back to CLOCK.
     */
    public static WatchOption getOptionByName(String name) {
        // WatchConstants resolves both sub view settings here, so a stale stored name shows CLOCK.
        for (WatchOption option : WatchOption.values()) {
            if (option.name().equals(name)) {
                return option;
            }
        }
        return CLOCK;
    }
}

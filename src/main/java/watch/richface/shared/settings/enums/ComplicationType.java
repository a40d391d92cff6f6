/*
 * Lists every complication a slot can show, each pairing a settings icon with a title string
 * resource, and turns a saved name back into a constant. Lookup by name falls back to NONE, so an
 * unknown or missing name gives an empty slot rather than an exception.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum ComplicationType {

    EXTERNAL(R.drawable.ic_settings_external_complications, R.string.title_complication_external),
    NONE(R.drawable.ic_none, R.string.title_complication_none),
    DATE(R.drawable.ic_settings_date, R.string.title_complication_date),
    DIGITAL_TIME(R.drawable.ic_settings_digital_time, R.string.title_complication_digital_time),
    ANALOG_TIME(R.drawable.ic_settings_analog_time, R.string.title_complication_analog_time),
    WEATHER(R.drawable.ic_settings_weather, R.string.title_complication_weather),
    WATCH_BATTERY(R.drawable.ic_settings_watch_battery, R.string.title_complication_watch_battery),
    PHONE_BATTERY(R.drawable.ic_settings_phone_battery, R.string.title_complication_phone_battery),
    WATCH_PHONE_BATTERY(R.drawable.ic_settings_phone_watch_battery, R.string.title_complication_watch_phone_battery),
    FIT_STEPS(R.drawable.ic_settings_steps, R.string.title_complication_steps),
    FIT_DISTANCE(R.drawable.ic_settings_distance, R.string.title_complication_distance),
    FIT_WALKING(R.drawable.ic_settings_walking, R.string.title_complication_walking),
    FIT_RUNNING(R.drawable.ic_settings_running, R.string.title_complication_running),
    FIT_BIKING(R.drawable.ic_settings_biking, R.string.title_complication_biking),
    FIT_CALORIES(R.drawable.ic_settings_calories, R.string.title_complication_calories),
    FIT_STATS(R.drawable.ic_settings_stats, R.string.title_complication_stats),
    STOPWATCH(R.drawable.ic_settings_stopwatch, R.string.title_complication_stopwatch),
    COFFEE_COUNTER(R.drawable.ic_settings_coffee_counter, R.string.title_complication_coffee_counter),
    WATER_COUNTER(R.drawable.ic_settings_water_counter, R.string.title_complication_water_counter),
    HEART_RATE(R.drawable.ic_settings_heart_rate, R.string.title_complication_heart_rate),
    /**
     * Shares its icon with FIT_STEPS, so only the title resource tells the two apart in the
     * settings list.
     */
    BUILT_IN_STEPS(R.drawable.ic_settings_steps, R.string.title_complication_built_in_steps);

    private int resourceId;
    private int iconId;

    /**
     * Arguments run icon first, then title, which is the reverse of InvertType, so keep this order
     * when adding entries.
     */
    ComplicationType(int icon, int resourceId) {
        iconId = icon;
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Compares against toString(), which this enum does not override, so it matches the exact
     * constant name and is case-sensitive. A null or unrecognised name, such as "Weather", returns
     * NONE.
     */
    public static ComplicationType getComplicationByName(String name) {
        for (ComplicationType type : ComplicationType.values()) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        return NONE;
    }

}

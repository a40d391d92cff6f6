/*
 * Base class for the settings groups. Each subclass fills a key-to-default map in loadValues and
 * copies stored values into ConfigData in setConfigValue, and the map also serves as the list of
 * keys that group owns. Also holds shared text, action and data-path strings, the paths all built
 * on the PATH prefix; for example, WEATHER_DATA_PATH is "/digitalvision_wear_weather_data".
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

public abstract class CommonConstants {

    public static final String COMMA = ",";
    public static final String COLON = ":";
    public static final String DASH = "-";
    public static final String ZERO = "0";
    public static final String DEGREE = "\u00B0";
    /**
     * Holds a single space, not an empty string.
     */
    public static final String EMPTY = " ";
    public static final String AM = "AM";
    public static final String PM = "PM";

    public static final String REGISTER_TOKEN = "token";
    protected static final String ACTION = "ACTION_";
    protected static final String EXTRA = "EXTRA_";
    public static final String INTERACTIVE = EXTRA + "INTERACTIVE";
    public static final String ACTION_UPDATE_WEATHER = ACTION + "UPDATE_WEATHER";
    public static final String ACTION_UPDATE_GOOGLE_FIT = ACTION + "UPDATE_GOOGLE_FIT";

    public static final String PERCENTAGE = "%";
    public static final String WEAR_2 = "wear2";
    public static final String PATH = "/digitalvision_wear";
    public static final String KEY_CONFIG_DATA = "KEY_CONFIG_DATA";
    public static final String WEATHER_DATA_PATH = PATH + "_weather_data";
    public static final String GOOGLE_FIT_DATA_PATH = PATH + "_google_fit_data";
    public static final String PHONE_BATTERY_PATH = PATH + "_phone_battery_data";
    public static final String KEY_PHONE_BATTERY_LEVEL = "PHONE_BATTERY_LEVEL";
    public static final String START_WATCH_FACE_PATH = PATH + "_start_watchface";
    public static final String STOP_WATCH_FACE_PATH = PATH + "_stop_watchface";
    public static final String REQUEST_WEATHER_PATH = PATH + "_request_weather";
    public static final String REQUEST_GOOGLE_FIT_PATH = PATH + "_request_google_fit";
    public static final String OPEN_SETTINGS_ON_PHONE_PATH = PATH + "_open_settings_on_phone";

    public static final String FIT_DATA_FROM_PHONE = "FIT_DATA_FROM_PHONE";
    public static final String SETTINGS_DATA_PATH = PATH + "_settings_data";

    public static final String STARTED = "started";
    public static final String STOPPED = "stopped";

    public static final String PREMIUM_SKU = "premium_digitalvision_sku";
    public static final String KEY_BUY_PREMIUM = "BUY_PREMIUM";

    /**
     * The constructor replaces this initializer map with its argument before loadValues runs, so
     * the defaults always land in the map passed in.
     */
    ArrayMap<String, Object> defaultValueMap = new ArrayMap<>();

    protected CommonConstants(ArrayMap<String, Object> defaultValueMap) {

        this.defaultValueMap = defaultValueMap;
        // Called from the constructor, so a subclass's loadValues runs before that subclass's own
        // instance fields are set and may use only static values.
        this.loadValues();
    }

    protected abstract void loadValues();

    protected void putKeyValue(String key, Object value) {

        defaultValueMap.put(key, value);
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException only where the caller uses
     * the result. An unknown key returns null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getDefaultValue(String key) {

        if (defaultValueMap.containsKey(key)) {

            return (T) defaultValueMap.get(key);
        }

        return null;
    }

    public abstract void setConfigValue(Context context, String key);

    /**
     * Returns the field itself, so callers iterating its keys see the live defaults and could
     * change them.
     */
    public ArrayMap<String, Object> getDefaultValueMap() {
        return defaultValueMap;
    }
}

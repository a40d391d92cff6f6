/*
 * Gives the weather unit and update time their defaults, Celsius and one hour, and copies a stored
 * one into ConfigData by key. Both are kept as raw enum names. WeatherUnit.getUnitTimeByName and
 * WeatherUpdateTime.getTimeByName map names they do not know to CELSIUS and HOUR_1, the same
 * values as these defaults.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

/**
 * Weather settings, stored as enum names.
 */
public class WeatherConstants extends CommonConstants {

    public static final String KEY_WEATHER_UNIT = "WEATHER_UNIT";
    private static final String DEFAULT_VALUE_WEATHER_UNIT = WeatherUnit.CELSIUS.name();

    public static final String KEY_WEATHER_UPDATE_TIME = "WEATHER_UPDATE_TIME";
    private static final String DEFAULT_VALUE_WEATHER_UPDATE_TIME = WeatherUpdateTime.HOUR_1.name();

    private WeatherConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    private static WeatherConstants instance;

    @Override
    protected void loadValues() {

        putKeyValue(KEY_WEATHER_UNIT, DEFAULT_VALUE_WEATHER_UNIT);
        putKeyValue(KEY_WEATHER_UPDATE_TIME, DEFAULT_VALUE_WEATHER_UPDATE_TIME);
    }

    @Override
    public void setConfigValue(Context context, String key) {

        ConfigData configData = ConfigData.get();

        // A null key throws a NullPointerException here; other keys change nothing.
        switch (key) {

            case KEY_WEATHER_UNIT:

                // No check against WeatherUnit happens here; the name is copied as stored.
                configData.weatherUnit = PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));

                break;

            case KEY_WEATHER_UPDATE_TIME:

                configData.weatherUpdateTime = PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));

                break;

            default:
                break;
        }
    }

    public static WeatherConstants getInstance() {

        if (instance == null) {

            // Created on the first call with an empty map for the defaults.
            instance = new WeatherConstants(new ArrayMap<String, Object>());
        }

        return instance;
    }
}

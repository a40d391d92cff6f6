/*
 * Holds the default complication type of each of the four slots and reads a slot's stored type
 * name from preferences, falling back to that default. The defaults go into the inherited map
 * through putKeyValue in loadValues, and getComplicationTypeName looks them up by the same slot
 * key. Both sides must therefore use getKeyValue() of the same position.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

/**
 * The built-in complication type of each slot, keyed by ComplicationPosition.getKeyValue() and
 * stored as a ComplicationType name. The defaults need no data from the phone.
 */
public class ComplicationConstants extends CommonConstants {

    /**
     * Left shows steps and right the watch battery; top and bottom start empty as NONE.
     */
    private static final String DEFAULT_VALUE_LEFT = ComplicationType.FIT_STEPS.name();
    private static final String DEFAULT_VALUE_RIGHT = ComplicationType.WATCH_BATTERY.name();
    private static final String DEFAULT_VALUE_TOP = ComplicationType.NONE.name();
    private static final String DEFAULT_VALUE_BOTTOM = ComplicationType.NONE.name();

    private ComplicationConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    private static ComplicationConstants instance;

    @Override
    protected void loadValues() {

        putKeyValue(ComplicationPosition.LEFT.getKeyValue(), DEFAULT_VALUE_LEFT);
        putKeyValue(ComplicationPosition.RIGHT.getKeyValue(), DEFAULT_VALUE_RIGHT);
        putKeyValue(ComplicationPosition.TOP.getKeyValue(), DEFAULT_VALUE_TOP);
        putKeyValue(ComplicationPosition.BOTTOM.getKeyValue(), DEFAULT_VALUE_BOTTOM);
    }

    /**
     * The slots read their type through getComplicationTypeName, so there is no ConfigData field
     * to fill.
     */
    @Override
    public void setConfigValue(Context context, String key) {
    }

    /**
     * The stored ComplicationType name of the slot, or its default.
     */
    public String getComplicationTypeName(final Context context, String key) {

        // The String type argument must match the String names put in loadValues.
        return PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));
    }

    public static ComplicationConstants getInstance() {

        if (instance == null) {

            // The map starts empty and holds the defaults put by loadValues.
            instance = new ComplicationConstants(new ArrayMap<String, Object>());
        }

        return instance;
    }
}

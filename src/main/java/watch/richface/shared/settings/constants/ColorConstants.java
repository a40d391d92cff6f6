/*
 * Registers the color settings: interactive and ambient background and text colors as ARGB ints,
 * plus invert modes and watch color names as enum name strings. setConfigValue copies each stored
 * value or its default into the matching ConfigData field. The getters read a preference and
 * convert it to an int, PresetColor, InvertType or WatchColors. Interactive and ambient defaults
 * are equal, so both modes start alike until changed. One lazily created instance serves all
 * callers.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.InvertType;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WatchColors;

public class ColorConstants extends CommonConstants {

    public static final String KEY_BG_INTERACTIVE_COLOR = "BG_INTERACTIVE_COLOR";
    /**
     * Color.parseColor with six hex digits yields an opaque ARGB int, so this default is
     * 0xFFBDDAE8.
     */
    private static final int DEFAULT_VALUE_BG_INTERACTIVE_COLOR = Color.parseColor("#BDDAE8");

    public static final String KEY_BG_AMBIENT_COLOR = "BG_AMBIENT_COLOR";
    private static final int DEFAULT_VALUE_BG_AMBIENT_COLOR = Color.parseColor("#BDDAE8");

    public static final String KEY_TEXT_INTERACTIVE_COLOR = "TEXT_INTERACTIVE_COLOR";
    private static final int DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR = Color.parseColor("#333333");

    public static final String KEY_TEXT_AMBIENT_COLOR = "TEXT_AMBIENT_COLOR";
    private static final int DEFAULT_VALUE_TEXT_AMBIENT_COLOR = Color.parseColor("#333333");

    public static final String KEY_INVERT_INTERACTIVE_TYPE = "KEY_INVERT_INTERACTIVE_TYPE";
    /**
     * Stored as the enum name string, the form that getInvertType converts back from.
     */
    private static final String DEFAULT_VALUE_KEY_INVERT_INTERACTIVE_TYPE = InvertType.NORMAL.name();

    public static final String KEY_INVERT_AMBIENT_TYPE = "KEY_INVERT_AMBIENT_TYPE";
    private static final String DEFAULT_VALUE_KEY_INVERT_AMBIENT_TYPE = InvertType.NORMAL.name();

    public static final String KEY_WATCH_COLOR_NAME_AMBIENT_TYPE = "KEY_WATCH_COLOR_NAME_AMBIENT_TYPE";
    private static final String DEFAULT_VALUE_KEY_BG_NAME_AMBIENT_TYPE = WatchColors.WATCH_COLOR_1.name();

    public static final String KEY_WATCH_COLOR_NAME_INTERACTIVE_TYPE = "KEY_WATCH_COLOR_NAME_INTERACTIVE_TYPE";
    private static final String DEFAULT_VALUE_KEY_BG_NAME_INTERACTIVE_TYPE = WatchColors.WATCH_COLOR_1.name();

    /**
     * Protected rather than private. super runs loadValues, which reads only static defaults, and
     * those are set during class initialization before any instance exists.
     */
    protected ColorConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {

        putKeyValue(KEY_BG_INTERACTIVE_COLOR, DEFAULT_VALUE_BG_INTERACTIVE_COLOR);
        putKeyValue(KEY_BG_AMBIENT_COLOR, DEFAULT_VALUE_BG_AMBIENT_COLOR);
        putKeyValue(KEY_TEXT_INTERACTIVE_COLOR, DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR);
        putKeyValue(KEY_TEXT_AMBIENT_COLOR, DEFAULT_VALUE_TEXT_AMBIENT_COLOR);
        putKeyValue(KEY_INVERT_INTERACTIVE_TYPE, DEFAULT_VALUE_KEY_INVERT_INTERACTIVE_TYPE);
        putKeyValue(KEY_INVERT_AMBIENT_TYPE, DEFAULT_VALUE_KEY_INVERT_AMBIENT_TYPE);
        putKeyValue(KEY_WATCH_COLOR_NAME_AMBIENT_TYPE, DEFAULT_VALUE_KEY_BG_NAME_AMBIENT_TYPE);
        putKeyValue(KEY_WATCH_COLOR_NAME_INTERACTIVE_TYPE, DEFAULT_VALUE_KEY_BG_NAME_INTERACTIVE_TYPE);
    }

    /**
     * Integer defaults go with the four color keys and String defaults with the other four. Each
     * type argument must match what loadValues stored, or the cast fails where the value is used.
     * Defaults are read through getInstance() rather than this.
     */
    @Override
    public void setConfigValue(Context context, String key) {

        ConfigData configData = ConfigData.get();

        switch (key) {

            case KEY_TEXT_AMBIENT_COLOR:

                configData.textColorAmbient = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));

                break;

            case KEY_TEXT_INTERACTIVE_COLOR:

                configData.textColor = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));

                break;

            case KEY_BG_AMBIENT_COLOR:

                configData.backgroundAmbientColor = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));

                break;

            case KEY_BG_INTERACTIVE_COLOR:

                configData.backgroundColor = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));

                break;

            case KEY_WATCH_COLOR_NAME_AMBIENT_TYPE:

                configData.colorNameAmbient = PreferencesUtil.getPrefs(context, key, getInstance().<String>getDefaultValue(key));

                break;

            case KEY_WATCH_COLOR_NAME_INTERACTIVE_TYPE:

                configData.colorName = PreferencesUtil.getPrefs(context, key, getInstance().<String>getDefaultValue(key));

                break;

            case KEY_INVERT_INTERACTIVE_TYPE:

                configData.invertType = PreferencesUtil.getPrefs(context, key, getInstance().<String>getDefaultValue(key));

                break;

            case KEY_INVERT_AMBIENT_TYPE:

                configData.invertTypeAmbient = PreferencesUtil.getPrefs(context, key, getInstance().<String>getDefaultValue(key));

                break;

            // Keys this group does not own change nothing.
            default:
                break;
        }
    }

    private static ColorConstants instance;

    public static ColorConstants getInstance() {

        if (instance == null) {

            instance = new ColorConstants(new ArrayMap<String, Object>());
        }

        return instance;
    }

    /**
     * Only color keys fit here, since the fallback default is read as Integer; a key with a String
     * default would fail that cast.
     */
    public int getColorByKey(final Context context, String key) {

        return PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
    }

    /**
     * Reads an int preference and maps it to a PresetColor through getPresetColorById; the key
     * must have an Integer default.
     */
    public PresetColor getColorBgHueSatByKey(final Context context, String key) {

        return PresetColor.getPresetColorById(PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key)));
    }

    /**
     * Converts a stored invert mode name; with nothing stored, the NORMAL name default is what
     * reaches getInvertType.
     */
    public InvertType getInvertType(final Context context, String key) {

        return InvertType.getInvertType(PreferencesUtil.getPrefs(context, key, getInstance().<String>getDefaultValue(key)));
    }

    /**
     * Follows the same pattern for watch color names, with the WATCH_COLOR_1 name as the default.
     */
    public WatchColors getWatchColor(final Context context, String key) {

        return WatchColors.getByName(PreferencesUtil.getPrefs(context, key, getInstance().<String>getDefaultValue(key)));
    }
}

/*
 * Holds the four corner bezel shortcut settings, each defaulting to the toString form of a
 * BezelShortcutType. setConfigValue copies the stored or default string into the matching
 * ConfigData field, and the getters turn a stored name back into a BezelShortcutType. The single
 * instance is built lazily by getInstance, and construction fills the default map through
 * loadValues.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BezelShortcutType;

public class BezelShortcutConstants extends CommonConstants {

    public static final String KEY_TOP_RIGHT_SHORTCUT = "top_right_shortcut";
    public static final String KEY_DEFAULT_VALUE_TOP_RIGHT_SHORTCUT = BezelShortcutType.ALARM.toString();

    public static final String KEY_BOTTOM_RIGHT_SHORTCUT = "bottom_right_shortcut";
    public static final String KEY_DEFAULT_VALUE_BOTTOM_RIGHT_SHORTCUT = BezelShortcutType.SETTINGS.toString();

    public static final String KEY_TOP_LEFT_SHORTCUT = "top_left_shortcut";
    public static final String KEY_DEFAULT_VALUE_TOP_LEFT_SHORTCUT = BezelShortcutType.FLASHLIGHT.toString();

    public static final String KEY_BOTTOM_LEFT_SHORTCUT = "bottom_left_shortcut";
    public static final String KEY_DEFAULT_VALUE_BOTTOM_LEFT_SHORTCUT = BezelShortcutType.SETTINGS.toString();

    /**
     * Private, so instances come only from getInstance; super calls loadValues before this
     * constructor returns.
     */
    private BezelShortcutConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    private static BezelShortcutConstants instance;

    @Override
    protected void loadValues() {

        this.putKeyValue(KEY_TOP_RIGHT_SHORTCUT, KEY_DEFAULT_VALUE_TOP_RIGHT_SHORTCUT);
        this.putKeyValue(KEY_BOTTOM_RIGHT_SHORTCUT, KEY_DEFAULT_VALUE_BOTTOM_RIGHT_SHORTCUT);
        this.putKeyValue(KEY_TOP_LEFT_SHORTCUT, KEY_DEFAULT_VALUE_TOP_LEFT_SHORTCUT);
        this.putKeyValue(KEY_BOTTOM_LEFT_SHORTCUT, KEY_DEFAULT_VALUE_BOTTOM_LEFT_SHORTCUT);
    }

    /**
     * Every key is read with a String default. Keys outside the four corners fall through to
     * default and change nothing, which lets setConstantsValue pass any of this group's keys.
     */
    @Override
    public void setConfigValue(Context context, String key) {

        ConfigData configData = ConfigData.get();

        switch (key) {

            case KEY_TOP_RIGHT_SHORTCUT:

                configData.topRightBezelShortcut = PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));

                break;

            case KEY_BOTTOM_RIGHT_SHORTCUT:

                configData.bottomRightBezelShortcut = PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));

                break;

            case KEY_TOP_LEFT_SHORTCUT:

                configData.topLeftBezelShortcut = PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));

                break;

            case KEY_BOTTOM_LEFT_SHORTCUT:

                configData.bottomLeftBezelShortcut = PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));

                break;

            default:
                break;
        }
    }

    /**
     * Returns the stored name string, passing the key's default as the fallback argument; for a
     * key not in the map that fallback is null.
     */
    public String getBezelShortcutTypeName(final Context context, String key) {

        return PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));
    }

    /**
     * Maps the stored name to a BezelShortcutType through getShortcutByName.
     */
    public BezelShortcutType getBezelShortcutType(final Context context, String key) {

        return BezelShortcutType.getShortcutByName(this.getBezelShortcutTypeName(context, key));
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static BezelShortcutConstants getInstance() {

        if (instance == null) {

            instance = new BezelShortcutConstants(new ArrayMap<String, Object>());
        }

        return instance;
    }
}

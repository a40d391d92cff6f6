/*
 * Defines the face's display switches, its two sub view choices and the premium flag, each with a
 * default, and copies one stored setting at a time into ConfigData. loadValues pairs each key with
 * its default. setConfigValue reads the preference with that default as the fallback. Booleans are
 * read with the Boolean type argument, and the sub views are turned into WatchOption values as
 * they are read.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WatchOption;

/**
 * Display and behaviour settings of the face, and whether the user bought premium (which only the
 * phone app knows and sends as BUY_PREMIUM).
 */
public class WatchConstants extends CommonConstants {

    public static final String KEY_FULL_AMBIENT = "FULL_AMBIENT";
    /**
     * Of the boolean switches only SHOW_HANDS and COLOR_ON_TAP default to true; the rest start
     * false.
     */
    private static final boolean DEFAULT_VALUE_FULL_AMBIENT = false;

    public static final String KEY_SHOW_HANDS = "SHOW_HANDS";
    private static final boolean DEFAULT_VALUE_SHOW_HANDS = true;

    public static final String KEY_SMOOTH_SECONDS = "SMOOTH_SECONDS";
    private static final boolean DEFAULT_VALUE_SMOOTH_SECONDS = false;

    public static final String KEY_USE_24H_FORMAT = "USE_24H_FORMAT";
    private static final boolean DEFAULT_VALUE_USE_24H_FORMAT = false;

    public static final String KEY_LEADING_ZERO = "LEADING_ZERO";
    private static final boolean DEFAULT_VALUE_LEADING_ZERO = false;

    public static final String KEY_COLOR_ON_TAP = "COLOR_ON_TAP";
    private static final boolean DEFAULT_VALUE_COLOR_ON_TAP = true;

    /**
     * Both sub view options are stored as WatchOption names.
     */
    public static final String KEY_SUB_VIEW_LEFT_BOTTOM_OPTION = "SUB_VIEW_LEFT_BOTTOM_OPTION";
    private static final String DEFAULT_VALUE_SUB_VIEW_LEFT_BOTTOM_OPTION = WatchOption.STEPS.name();

    public static final String KEY_SUB_VIEW_BOTTOM_OPTION = "SUB_VIEW_BOTTOM_OPTION";
    private static final String DEFAULT_VALUE_SUB_VIEW_BOTTOM_OPTION = WatchOption.CLOCK.name();

    /**
     * No KEY_BUY_PREMIUM is declared here, so the key is the inherited one; its case label needs
     * it to be a compile-time constant.
     */
    private static final boolean DEFAULT_VALUE_BUY_PREMIUM = false;

    private WatchConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    private static WatchConstants instance;

    @Override
    protected void loadValues() {

        putKeyValue(KEY_FULL_AMBIENT, DEFAULT_VALUE_FULL_AMBIENT);
        putKeyValue(KEY_SHOW_HANDS, DEFAULT_VALUE_SHOW_HANDS);
        putKeyValue(KEY_SMOOTH_SECONDS, DEFAULT_VALUE_SMOOTH_SECONDS);
        putKeyValue(KEY_USE_24H_FORMAT, DEFAULT_VALUE_USE_24H_FORMAT);
        putKeyValue(KEY_LEADING_ZERO, DEFAULT_VALUE_LEADING_ZERO);
        putKeyValue(KEY_COLOR_ON_TAP, DEFAULT_VALUE_COLOR_ON_TAP);
        putKeyValue(KEY_SUB_VIEW_LEFT_BOTTOM_OPTION, DEFAULT_VALUE_SUB_VIEW_LEFT_BOTTOM_OPTION);
        putKeyValue(KEY_SUB_VIEW_BOTTOM_OPTION, DEFAULT_VALUE_SUB_VIEW_BOTTOM_OPTION);
        putKeyValue(KEY_BUY_PREMIUM, DEFAULT_VALUE_BUY_PREMIUM);
    }

    @Override
    public void setConfigValue(Context context, String key) {

        ConfigData configData = ConfigData.get();

        // A null key throws a NullPointerException in this switch; unknown keys fall to default
        // and leave ConfigData as it was.
        switch (key) {

            case KEY_FULL_AMBIENT:

                // Each boolean is read with Boolean, so the type matches the boxed default put in
                // loadValues.
                configData.fullAmbient = PreferencesUtil.getPrefs(context, key, this.<Boolean>getDefaultValue(key));

                break;

            case KEY_SHOW_HANDS:

                configData.showHands = PreferencesUtil.getPrefs(context, key, this.<Boolean>getDefaultValue(key));

                break;

            case KEY_SMOOTH_SECONDS:

                configData.smoothSeconds = PreferencesUtil.getPrefs(context, key, this.<Boolean>getDefaultValue(key));

                break;

            case KEY_USE_24H_FORMAT:

                configData.use24hFormat = PreferencesUtil.getPrefs(context, key, this.<Boolean>getDefaultValue(key));

                break;

            case KEY_LEADING_ZERO:

                configData.leadingZero = PreferencesUtil.getPrefs(context, key, this.<Boolean>getDefaultValue(key));

                break;

            case KEY_COLOR_ON_TAP:

                configData.colorOnTap = PreferencesUtil.getPrefs(context, key, this.<Boolean>getDefaultValue(key));

                break;

            case KEY_SUB_VIEW_LEFT_BOTTOM_OPTION:

                // Unlike the other string settings, the stored name is resolved at once: an
                // unknown name becomes CLOCK instead of failing.
                configData.subViewLeftBottomOption = WatchOption.getOptionByName(PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key)));

                break;

            case KEY_SUB_VIEW_BOTTOM_OPTION:

                // Same resolution as the left bottom view, so the default CLOCK and an unknown
                // name look alike in ConfigData.
                configData.subViewBottomOption = WatchOption.getOptionByName(PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key)));

                break;

            case KEY_BUY_PREMIUM:

                // The premium flag is read like the display switches, with false as the default
                // from loadValues.
                configData.buyPremium = PreferencesUtil.getPrefs(context, key, this.<Boolean>getDefaultValue(key));

                break;

            default:
                break;
        }
    }

    public static WatchConstants getInstance() {

        if (instance == null) {

            // Created on the first call with an empty map for the defaults.
            instance = new WatchConstants(new ArrayMap<String, Object>());
        }

        return instance;
    }
}

/*
 * Keeps default values for the fitness settings and copies one stored setting at a time into
 * ConfigData. loadValues registers each key with its default. setConfigValue reads the preference
 * for the key, passing the registered default so an unset preference yields it. The type of each
 * default in loadValues decides the type argument used when reading it back.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.HeartRateUpdateTime;

/**
 * Fitness settings: the distance unit, the daily goals and the update times.
 */
public class GoogleFitConstants extends CommonConstants {

    public static final String KEY_DISTANCE_UNIT = "DISTANCE_UNIT";
    private static final String DEFAULT_VALUE_DISTANCE_UNIT = DistanceUnit.KM.name();

    public static final String KEY_GOAL_STEPS = "GOAL_STEPS";
    /**
     * Integer settings: the steps goal and, below, the calories and activity goals are boxed to
     * Integer in the default map.
     */
    private static final int DEFAULT_VALUE_GOAL_STEPS = 10000;

    public static final String KEY_GOAL_CALORIES = "GOAL_CALORIES";
    private static final int DEFAULT_VALUE_GOAL_CALORIES = 2000;

    /**
     * In the chosen distance unit.
     */
    public static final String KEY_GOAL_DISTANCE = "GOAL_DISTANCE";
    /**
     * The only float setting, so it is read back with Float rather than Integer.
     */
    private static final float DEFAULT_VALUE_GOAL_DISTANCE = 5f;

    /**
     * The activity goals are in minutes.
     */
    public static final String KEY_GOAL_WALKING = "GOAL_WALKING";
    private static final int DEFAULT_VALUE_GOAL_WALKING = 30;

    public static final String KEY_GOAL_RUNNING = "GOAL_RUNNING";
    private static final int DEFAULT_VALUE_GOAL_RUNNING = 30;

    public static final String KEY_GOAL_BIKING = "GOAL_BIKING";
    private static final int DEFAULT_VALUE_GOAL_BIKING = 30;

    /**
     * Both update times are stored as HeartRateUpdateTime names; JobTrigger only logs the fit one.
     */
    public static final String KEY_GOOGLE_FIT_UPDATE_TIME = "GOOGLE_FIT_UPDATE_TIME";
    /**
     * The fit and heart rate defaults differ: 10 minutes against 30.
     */
    private static final String DEFAULT_VALUE_GOOGLE_FIT_UPDATE_TIME = HeartRateUpdateTime.MINUTES_10.name();

    public static final String KEY_HEART_RATE_UPDATE_TIME = "HEART_RATE_UPDATE_TIME";
    private static final String DEFAULT_VALUE_HEART_RATE_UPDATE_TIME = HeartRateUpdateTime.MINUTES_30.name();

    private GoogleFitConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    private static GoogleFitConstants instance;

    @Override
    protected void loadValues() {

        putKeyValue(KEY_DISTANCE_UNIT, DEFAULT_VALUE_DISTANCE_UNIT);
        putKeyValue(KEY_GOAL_STEPS, DEFAULT_VALUE_GOAL_STEPS);
        putKeyValue(KEY_GOAL_CALORIES, DEFAULT_VALUE_GOAL_CALORIES);
        putKeyValue(KEY_GOAL_DISTANCE, DEFAULT_VALUE_GOAL_DISTANCE);
        putKeyValue(KEY_GOAL_WALKING, DEFAULT_VALUE_GOAL_WALKING);
        putKeyValue(KEY_GOAL_RUNNING, DEFAULT_VALUE_GOAL_RUNNING);
        putKeyValue(KEY_GOAL_BIKING, DEFAULT_VALUE_GOAL_BIKING);
        putKeyValue(KEY_GOOGLE_FIT_UPDATE_TIME, DEFAULT_VALUE_GOOGLE_FIT_UPDATE_TIME);
        putKeyValue(KEY_HEART_RATE_UPDATE_TIME, DEFAULT_VALUE_HEART_RATE_UPDATE_TIME);
    }

    @Override
    public void setConfigValue(Context context, String key) {

        // Only the field named by the key changes; the other fields of the object from
        // ConfigData.get() keep their values.
        ConfigData configData = ConfigData.get();

        // A switch on a null String throws a NullPointerException, so key must not be null; a key
        // not listed here reaches default and changes nothing.
        switch (key) {

            case KEY_DISTANCE_UNIT:

                // The unit is stored as a raw DistanceUnit name and is not checked against the
                // enum here.
                configData.distanceUnit = PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));

                break;

            case KEY_GOAL_STEPS:

                // The Integer type argument matches the boxed int from loadValues, e.g. 10000
                // steps when nothing is stored.
                configData.goalSteps = PreferencesUtil.getPrefs(context, key, this.<Integer>getDefaultValue(key));

                break;

            case KEY_GOAL_CALORIES:

                configData.goalCalories = PreferencesUtil.getPrefs(context, key, this.<Integer>getDefaultValue(key));

                break;

            case KEY_GOAL_DISTANCE:

                // Read with Float to match 5f; reading it as Integer would not match the boxed
                // value in the default map.
                configData.goalDistance = PreferencesUtil.getPrefs(context, key, this.<Float>getDefaultValue(key));

                break;

            case KEY_GOAL_WALKING:

                configData.goalWalking = PreferencesUtil.getPrefs(context, key, this.<Integer>getDefaultValue(key));

                break;

            case KEY_GOAL_RUNNING:

                configData.goalRunning = PreferencesUtil.getPrefs(context, key, this.<Integer>getDefaultValue(key));

                break;

            case KEY_GOAL_BIKING:

                configData.goalBiking = PreferencesUtil.getPrefs(context, key, this.<Integer>getDefaultValue(key));

                break;

            case KEY_GOOGLE_FIT_UPDATE_TIME:

                // Like the heart rate time below, the name is copied as stored;
                // HeartRateUpdateTime.getTimeByName is what maps unknown names to MINUTES_30.
                configData.googleFitUpdateTime = PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));

                break;

            case KEY_HEART_RATE_UPDATE_TIME:

                configData.heartRateUpdateTime = PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));

                break;

            default:
                break;
        }
    }

    public static GoogleFitConstants getInstance() {

        if (instance == null) {

            // Created on the first call with an empty map for the defaults.
            instance = new GoogleFitConstants(new ArrayMap<String, Object>());
        }

        return instance;
    }
}

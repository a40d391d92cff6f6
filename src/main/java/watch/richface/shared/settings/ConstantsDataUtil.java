/*
 * Routes settings between SharedPreferences, the shared ConfigData object and Wearable DataMaps.
 * The six constants groups (color, complication, watch, weather, Google Fit, bezel shortcut) act
 * as the registry of known keys. A group's default map decides which keys it owns, and that
 * group's setConfigValue copies the stored preference into ConfigData. Settings go out as one
 * DataMap built from all preferences. They come in by saving a DataMap to preferences and then
 * reloading its keys, so saving must come first. Weather and fitness payloads arrive as JSON
 * strings, are parsed into ConfigData, and fitness totals are then split into per-activity
 * durations.
 */
package watch.richface.shared.settings;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import java.util.Map;

import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.settings.constants.BezelShortcutConstants;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.model.CurrentWeatherData;

public class ConstantsDataUtil {
    private static final String TAG = "ConstantsDataUtil";

    /**
     * Hands the key to the first group, in the order written, whose default map contains it, and
     * only that group reloads the value. A key registered in two groups would therefore reach only
     * the earlier one. Keys found in no group, such as a payload key, are ignored without error.
     */
    public static void setConstantsValue(Context context, String key) {

        Log.d(TAG, "setConstantsValue() called with: key = [" + key + "]");

        if (ColorConstants.getInstance().getDefaultValueMap().containsKey(key)) {

            ColorConstants.getInstance().setConfigValue(context, key);

        } else if (ComplicationConstants.getInstance().getDefaultValueMap().containsKey(key)) {

            ComplicationConstants.getInstance().setConfigValue(context, key);

        } else if (WatchConstants.getInstance().getDefaultValueMap().containsKey(key)) {

            WatchConstants.getInstance().setConfigValue(context, key);

        } else if (WeatherConstants.getInstance().getDefaultValueMap().containsKey(key)) {

            WeatherConstants.getInstance().setConfigValue(context, key);

        } else if (GoogleFitConstants.getInstance().getDefaultValueMap().containsKey(key)) {

            GoogleFitConstants.getInstance().setConfigValue(context, key);

        } else if (BezelShortcutConstants.getInstance().getDefaultValueMap().containsKey(key)) {

            BezelShortcutConstants.getInstance().setConfigValue(context, key);
        }
    }

    /**
     * Reloads every registered key of every group into ConfigData. Afterwards ConfigData holds the
     * result of each group's setConfigValue, which passes the stored preference and the group
     * default to PreferencesUtil.getPrefs.
     */
    public static void refreshConfigData(final Context context) {

        Log.d(TAG, "refreshConfigData: ");

        for (String key : ColorConstants.getInstance().getDefaultValueMap().keySet()) {

            ColorConstants.getInstance().setConfigValue(context, key);
        }

        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {

            ComplicationConstants.getInstance().setConfigValue(context, key);
        }

        for (String key : WatchConstants.getInstance().getDefaultValueMap().keySet()) {

            WatchConstants.getInstance().setConfigValue(context, key);
        }

        for (String key : WeatherConstants.getInstance().getDefaultValueMap().keySet()) {

            WeatherConstants.getInstance().setConfigValue(context, key);
        }

        for (String key : GoogleFitConstants.getInstance().getDefaultValueMap().keySet()) {

            GoogleFitConstants.getInstance().setConfigValue(context, key);
        }

        for (String key : BezelShortcutConstants.getInstance().getDefaultValueMap().keySet()) {

            BezelShortcutConstants.getInstance().setConfigValue(context, key);
        }
    }

    /**
     * Overwrites the stored preference of every registered key with its group default, resetting
     * all settings. ConfigData is not touched here, so refreshConfigData must run afterwards for
     * the defaults to reach memory.
     */
    public static void restoreDataOnPhone(final Context context) {

        Log.d(TAG, "restoreDataOnPhone: ");

        for (String key : ColorConstants.getInstance().getDefaultValueMap().keySet()) {

            PreferencesUtil.savePrefs(context, key, ColorConstants.getInstance().getDefaultValue(key));
        }

        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {

            PreferencesUtil.savePrefs(context, key, ComplicationConstants.getInstance().getDefaultValue(key));
        }

        for (String key : WatchConstants.getInstance().getDefaultValueMap().keySet()) {

            PreferencesUtil.savePrefs(context, key, WatchConstants.getInstance().getDefaultValue(key));
        }

        for (String key : GoogleFitConstants.getInstance().getDefaultValueMap().keySet()) {

            PreferencesUtil.savePrefs(context, key, GoogleFitConstants.getInstance().getDefaultValue(key));
        }

        for (String key : WeatherConstants.getInstance().getDefaultValueMap().keySet()) {

            PreferencesUtil.savePrefs(context, key, WeatherConstants.getInstance().getDefaultValue(key));
        }

        for (String key : BezelShortcutConstants.getInstance().getDefaultValueMap().keySet()) {

            PreferencesUtil.savePrefs(context, key, BezelShortcutConstants.getInstance().getDefaultValue(key));
        }
    }

    public static void sendAllPreferencesDataToWatch(Context context) {

        Log.d(TAG, "sendAllPreferencesDataToWatch: ");

        // Takes every stored preference, including keys no constants group knows, so the watch
        // receives the full set.
        Map<String, ?> mapOfPreferences = PreferencesUtil.getSharedPreferences(context).getAll();

        DataMap dataMap = new DataMap();

        for (String key : mapOfPreferences.keySet()) {

            // TypeUtil.saveObject gets each value as an untyped Object and is left to put it into
            // the DataMap.
            TypeUtil.saveObject(dataMap, key, mapOfPreferences.get(key));
        }

        // All settings travel in a single send; with no preferences an empty DataMap is still
        // sent.
        Sender.sendDataMap(context, dataMap);
    }

    /**
     * Only the DataMap's keys are used: each is reloaded from preferences through
     * setConstantsValue. The incoming values must already have been saved, for example by
     * saveAllDataToPreference, or ConfigData keeps the old ones.
     */
    public static void setConstantsValueFromDataMap(Context context, final DataMap dataMap) {

        Log.d(TAG, "setConstantsValueFromDataMap: ");

        for (String key : dataMap.keySet()) {

            ConstantsDataUtil.setConstantsValue(context, key);
        }
    }

    /**
     * Writes every DataMap entry to preferences unfiltered, so payload keys are stored alongside
     * settings keys.
     */
    public static void saveAllDataToPreference(final Context context, final DataMap dataMap) {

        Log.d(TAG, "saveAllDataToPreference() called with: dataMap = [" + dataMap + "]");

        for (String key : dataMap.keySet()) {

            PreferencesUtil.savePrefs(context, key, dataMap.get(key));
        }
    }

    public static void setWeatherData(DataMap dataMap) {

        Log.d(TAG, "setWeatherData: ");

        if (dataMap.containsKey("WEATHER_DATA")) {

            String res = dataMap.getString("WEATHER_DATA");

            try {

                // The JSON under WEATHER_DATA replaces the whole weather object in ConfigData. If
                // parsing throws a NullPointerException, it is logged and the previous object
                // stays in place.
                ConfigData.get().currentWeatherData = GsonUtil.getObject(res, CurrentWeatherData.class);

            } catch (NullPointerException e) {

                Log.e(TAG, "setWeatherData: ", e);
            }
        }
    }

    public static void setFitData(DataMap dataMap) {

        Log.d(TAG, "setFitData: " + dataMap);

        if (dataMap.containsKey("GOOGLE_FIT_DATA")) {

            try {

                String fitData = dataMap.getString("GOOGLE_FIT_DATA");

                ConfigData.get().fitnessDataSummary = GsonUtil.getObject(fitData, FitnessDataSummary.class);
                // The flag is set only after the summary is assigned, so a throw while parsing
                // leaves it unchanged.
                ConfigData.get().loggedFromPhone = true;

                // Must run after the summary is stored, because parseFitData reads the summary
                // from ConfigData rather than taking it as an argument. A NullPointerException
                // inside it is caught by the surrounding block.
                parseFitData();

            } catch (NullPointerException e) {

                Log.d(TAG, "setFitData: ", e);
            }
        }
    }

    /**
     * Splits today's summary held in ConfigData into separate totals. A null summary changes
     * nothing; a summary without today's data zeroes every total.
     */
    public static void parseFitData() {

        FitnessDataSummary fitnessDataSummary = ConfigData.get().fitnessDataSummary;

        if (fitnessDataSummary != null) {

            if (fitnessDataSummary.hasTodayData()) {

                // The flags record which activity types appeared, so types missing from today's
                // list are reset to zero instead of keeping an earlier value.
                boolean walking = false, running = false, biking = false;

                if (fitnessDataSummary.getTodayDataSummary().getActivities() != null) {

                    for (ActivitiesData activitiesData : fitnessDataSummary.getTodayDataSummary().getActivities()) {

                        if ("biking".equals(activitiesData.getType())) {

                            // The value string is parsed as a float and truncated toward zero, so
                            // "1234.9" becomes 1234. When a type appears more than once, the last
                            // entry wins.
                            ConfigData.get().currentBikingDuration = (long) Float.valueOf(activitiesData.getValue()).floatValue();
                            biking = true;

                        } else if ("walking".equals(activitiesData.getType())) {

                            ConfigData.get().currentWalkingDuration = (long) Float.valueOf(activitiesData.getValue()).floatValue();
                            walking = true;

                        } else if ("running".equals(activitiesData.getType())) {

                            ConfigData.get().currentRunningDuration = (long) Float.valueOf(activitiesData.getValue()).floatValue();
                            running = true;
                        }
                    }

                    // These resets sit inside the null check, so a null activity list leaves all
                    // three durations as they were.
                    if (!biking) {

                        ConfigData.get().currentBikingDuration = 0;
                    }

                    if (!walking) {

                        ConfigData.get().currentWalkingDuration = 0;
                    }

                    if (!running) {

                        ConfigData.get().currentRunningDuration = 0;
                    }
                }

                // The totals are copied as given, whether or not the activity list was present.
                ConfigData.get().currentDuration = fitnessDataSummary.getTodayDataSummary().getDuration();
                ConfigData.get().currentDistance = fitnessDataSummary.getTodayDataSummary().getDistance();
                ConfigData.get().currentCalories = fitnessDataSummary.getTodayDataSummary().getCalories();
                ConfigData.get().currentSteps = fitnessDataSummary.getTodayDataSummary().getSteps();

            } else {

                ConfigData.get().currentDuration = 0;
                ConfigData.get().currentRunningDuration = 0;
                ConfigData.get().currentBikingDuration = 0;
                ConfigData.get().currentWalkingDuration = 0;
                ConfigData.get().currentCalories = 0;
                ConfigData.get().currentDistance = 0;
                ConfigData.get().currentSteps = 0;
            }
        }
    }
}

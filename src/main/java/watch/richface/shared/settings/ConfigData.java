/*
 * One shared, mutable object holds everything the face draws from: colours, text and layout
 * options, today's fitness numbers and goals, battery levels and the latest complication data per
 * slot. Its fields are public and written directly by whatever refreshes them, so readers see the
 * last value written. The only logic is the lazy singleton, the premium read and the complication
 * map.
 */
package watch.richface.shared.settings;

import android.support.wearable.complications.ComplicationData;
import android.util.SparseArray;

import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * The runtime state every component reads. The constants groups fill it from preferences
 * (ConstantsDataUtil.refreshConfigData), the phone's data fills the weather and fitness parts.
 */
public class ConfigData {

    /**
     * Created on the first get() call and kept for the life of the process.
     */
    private static ConfigData instance;

    // colours, derived from the colour settings by ColorController
    public int textColor;
    public int textColorAmbient;
    public int textColorBottom;
    public int textColorAmbientBottom;
    public int backgroundColor;
    public int backgroundAmbientColor;
    public int backgroundColorBottom;
    public int backgroundAmbientColorBottom;
    public int colorPreset;

    public String colorName;
    public String colorNameAmbient;
    public String invertType;
    public String invertTypeAmbient;

    public String weatherUnit;
    public String distanceUnit;
    public String weatherUpdateTime;
    public String heartRateUpdateTime;
    public String googleFitUpdateTime;

    public String topRightBezelShortcut;
    public String bottomRightBezelShortcut;
    public String topLeftBezelShortcut;
    public String bottomLeftBezelShortcut;

    public boolean fullAmbient;
    public boolean showHands;
    public boolean smoothSeconds;
    public boolean use24hFormat;
    public boolean leadingZero;
    public boolean colorOnTap;
    public boolean locked;
    public boolean isStopWatchRunning;
    public boolean loggedFromPhone;
    /**
     * The BUY_PREMIUM setting as the phone sent it; read through isPremium().
     */
    public boolean buyPremium;

    /**
     * Start in the clock view, with steps and clock sub-views, until preferences overwrite them.
     */
    public WatchOption viewOption = WatchOption.CLOCK;
    public WatchOption subViewLeftBottomOption = WatchOption.STEPS;
    public WatchOption subViewBottomOption = WatchOption.CLOCK;

    public FitnessDataSummary fitnessDataSummary;
    /**
     * Null until the phone sends weather data.
     */
    public CurrentWeatherData currentWeatherData;

    // today's fitness figures: distance in metres, durations in milliseconds
    public float currentDistance;
    public float currentCalories;
    public long currentDuration;
    public long currentWalkingDuration;
    public long currentRunningDuration;
    public long currentBikingDuration;
    public int currentSteps;

    // goals: the three durations in minutes, the distance in the chosen unit
    public int goalSteps;
    public int goalCalories;
    public float goalDistance;
    public int goalWalking;
    public int goalRunning;
    public int goalBiking;

    /**
     * Boxed Integers starting at 0, so a level reads 0 until a battery report arrives.
     */
    public Integer watchBatteryLevel = 0;
    public Integer phoneBatteryLevel = 0;

    /**
     * Keyed by complication slot id; SparseArray stores the int keys without boxing them.
     */
    private final SparseArray<ComplicationData> complicationData = new SparseArray<>();

    private ConfigData() {
    }

    public static ConfigData get() {
        if (instance == null) {
            instance = new ConfigData();
        }
        return instance;
    }

    /**
     * Only the phone app knows whether the user bought premium; it sends it as BUY_PREMIUM.
     */
    public boolean isPremium() {
        return buyPremium;
    }

    /**
     * The latest data the host sent for the slot id, or null.
     */
    public ComplicationData getComplicationData(int id) {
        return complicationData.get(id);
    }

    public void setComplicationData(int id, ComplicationData data) {
        // A new value for an id replaces the old one. Storing null makes the getter return null
        // for that slot.
        complicationData.put(id, data);
    }
}

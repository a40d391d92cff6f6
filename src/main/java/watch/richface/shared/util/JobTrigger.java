/*
 * Throttles background requests for weather, fitness, battery and heart-rate data by remembering,
 * in one shared instance, when each last fired. Callers ask a shouldTrigger method before
 * requesting, and a true answer also records the current time, so later calls are held back until
 * the interval passes. The set...Now methods record a completed update so that throttling restarts
 * from that moment. Weather and heart-rate intervals come from the current ConfigData values.
 */
package watch.richface.shared.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.HeartRateUpdateTime;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

/**
 * Class to store data and previous job times to avoid unsolicited request.
 */
public final class JobTrigger {

    private static final long UPDATE_FIT_DELAY_IN_MIN = 10;

    private static final long UPDATE_WEATHER_DELAY = TimeUnit.MINUTES.toMillis(20);
    private static final long UPDATE_BATTERY_DELAY = TimeUnit.MINUTES.toMillis(5);

    private static final String TAG = "JobTrigger";
    private static final int MAX_DELAY_COUNT_REQUESTS = 3;

    private long lastGoogleFitRequestTime;
    private long lastWeatherRequestTime;
    private long lastBatteryRequestTime;
    private long lastAutoHeartRateTime;

    /**
     * Zero means weather is on its normal configured interval. A positive value means a request
     * went out and the tracker is in short-interval retry mode until setLastWeatherUpdateTimeNow
     * clears it.
     */
    private int delayCountRequests = 0;

    private WeatherUpdateTime weatherUpdateTime;
    private HeartRateUpdateTime heartRateUpdateTime;

    private static JobTrigger instance = new JobTrigger();

    private JobTrigger() {
    }

    /**
     * Clears the weather and fitness timestamps and the retry count, so the next weather and
     * fitness checks return true at once; battery and heart-rate times are left unchanged.
     */
    public void init() {
        lastWeatherRequestTime = 0;
        lastGoogleFitRequestTime = 0;
        delayCountRequests = 0;

    }

    /**
     * Example: with the count at 0, this returns true once the configured interval passes and sets
     * the count to 1. Without a confirming setLastWeatherUpdateTimeNow, it returns true again
     * every 20 minutes, moving the count to 2, 3 and then 4. At 4 the count exceeds the limit of
     * 3, so the count and timestamp reset and the full configured interval applies again.
     */
    public boolean shouldTriggerWeatherRequest() {

        // Re-resolves the cached interval only when the configured name has changed, so a settings
        // change takes effect on the next check.
        if (weatherUpdateTime == null || !weatherUpdateTime.name().equals(ConfigData.get().weatherUpdateTime)) {
            this.weatherUpdateTime = WeatherUpdateTime.getTimeByName(ConfigData.get().weatherUpdateTime);
        }

        boolean shouldTriggerNow = false;
        if (delayCountRequests > 0) {
            shouldTriggerNow = (System.currentTimeMillis() - lastWeatherRequestTime) > UPDATE_WEATHER_DELAY;
            if (shouldTriggerNow) {
                lastWeatherRequestTime = System.currentTimeMillis();
                delayCountRequests++;

                if (delayCountRequests > MAX_DELAY_COUNT_REQUESTS) {
                    setLastWeatherUpdateTimeNow();
                }
                Log.d(TAG, "next REQUEST for trigger for weather data: " + UPDATE_WEATHER_DELAY + ",  request count is: " + delayCountRequests);
            }
        } else {
            // Here the configured value is treated as seconds.
            shouldTriggerNow = (System.currentTimeMillis() - lastWeatherRequestTime) > TimeUnit.SECONDS.toMillis(this.weatherUpdateTime.getTime());

            if (shouldTriggerNow) {
                delayCountRequests++;
                lastWeatherRequestTime = System.currentTimeMillis();
                Log.d(TAG, "next trigger for weather data: " + ConfigData.get().weatherUpdateTime);
            }
        }

        Log.d(TAG, "Should trigger weather update now: " + shouldTriggerNow);

        return shouldTriggerNow;
    }

    public boolean shouldTriggerGoogleFitRequest() {
        boolean shouldTriggerNow = (System.currentTimeMillis() - lastGoogleFitRequestTime) > TimeUnit.MINUTES.toMillis(UPDATE_FIT_DELAY_IN_MIN);

        if (shouldTriggerNow) {
            lastGoogleFitRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for google fit: " + ConfigData.get().googleFitUpdateTime);

        }

        Log.d(TAG, "Should trigger Google Fit update now: " + shouldTriggerNow);

        return shouldTriggerNow;
    }

    public boolean shouldTriggerBatteryRequest() {
        boolean shouldTriggerNow = (System.currentTimeMillis() - lastBatteryRequestTime) > UPDATE_BATTERY_DELAY;

        if (shouldTriggerNow) {
            lastBatteryRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for battery level: " + TimeUnit.MILLISECONDS.toMinutes(UPDATE_BATTERY_DELAY));

        }

        Log.d(TAG, "Should trigger Battery update now: " + shouldTriggerNow);

        return shouldTriggerNow;
    }

    public boolean shouldTriggerAutoHeartRateRequest() {

        if (heartRateUpdateTime == null || !heartRateUpdateTime.name().equals(ConfigData.get().heartRateUpdateTime)) {
            this.heartRateUpdateTime = HeartRateUpdateTime.getTimeByName(ConfigData.get().heartRateUpdateTime);
        }

        // The configured value is compared directly with elapsed milliseconds, unlike the weather
        // check, which converts from seconds.
        boolean shouldTriggerNow = (System.currentTimeMillis() - lastAutoHeartRateTime) > heartRateUpdateTime.getTime();

        if (shouldTriggerNow) {
            lastAutoHeartRateTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for HR data: " + ConfigData.get().heartRateUpdateTime);

        }

        Log.d(TAG, "Should trigger HeartRate update now: " + shouldTriggerNow);

        return shouldTriggerNow;
    }

    public void setLastGoogleFitUpdateTimeNow() {
        lastGoogleFitRequestTime = System.currentTimeMillis();
    }

    public void setLastWeatherUpdateTimeNow() {
        Log.d(TAG, "setLastWeatherUpdateTimeNow:");
        lastWeatherRequestTime = System.currentTimeMillis();
        delayCountRequests = 0;
    }

    public void setLastBatteryUpdateTimeNow() {
        lastBatteryRequestTime = System.currentTimeMillis();
    }

    public void setLastHearRateUpdateTimeNow() {
        lastAutoHeartRateTime = System.currentTimeMillis();
    }

    /**
     * Recreates the instance if onDestroy cleared it, which also resets every timestamp to 0 so
     * each check fires on its first call.
     */
    public static JobTrigger get() {
        if (instance == null) {
            instance = new JobTrigger();
        }
        return instance;
    }

    public void onDestroy() {
        instance = null;
    }
}

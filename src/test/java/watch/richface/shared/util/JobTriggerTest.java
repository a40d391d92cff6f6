/*
 * Checks when JobTrigger reports a weather or heart-rate request as due, moving Robolectric's
 * clock minute by minute. setUp advances the clock, replaces the JobTrigger singleton, and loads
 * the default settings into ConfigData. The weather interval then follows the stored update-time
 * setting, and an unanswered request is retried on a shorter period.
 */
package watch.richface.shared.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.WeatherConstants;

/**
 * The timing of the watch's weather requests. JobTrigger is instrumented so that its
 * System.currentTimeMillis() follows Robolectric's clock, which the test moves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "watch.richface.shared.util")
public class JobTriggerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private JobTrigger trigger;

    @Before
    public void setUp() {
        // Robolectric's clock starts near 0; a real wall clock is far past every interval
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        // fresh timers, and the default settings (weather every hour) in ConfigData
        JobTrigger.get().onDestroy();
        trigger = JobTrigger.get();
        ConstantsDataUtil.refreshConfigData(context);
    }

    private static void advanceMinutes(long minutes) {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes));
    }

    @Test
    public void firstCheckTriggersThenTheIntervalComesFromTheSetting() {
        // No update has been recorded yet, so the first check is due at once;
        // setLastWeatherUpdateTimeNow then starts the hourly wait.
        assertTrue(trigger.shouldTriggerWeatherRequest());
        trigger.setLastWeatherUpdateTimeNow();

        // 59 minutes is under the hour and 61 minutes is over it, which brackets the interval from
        // both sides.
        advanceMinutes(59);
        assertFalse(trigger.shouldTriggerWeatherRequest());
        advanceMinutes(2);
        assertTrue(trigger.shouldTriggerWeatherRequest());
        trigger.setLastWeatherUpdateTimeNow();

        PreferencesUtil.savePrefs(context, WeatherConstants.KEY_WEATHER_UPDATE_TIME, "MINUTES_30");
        // Loads only this key into ConfigData; after that, the 30-minute interval counts from the
        // update just recorded.
        ConstantsDataUtil.setConstantsValue(context, WeatherConstants.KEY_WEATHER_UPDATE_TIME);
        advanceMinutes(29);
        assertFalse(trigger.shouldTriggerWeatherRequest());
        advanceMinutes(2);
        assertTrue(trigger.shouldTriggerWeatherRequest());
    }

    @Test
    public void aPendingRequestIsRetriedEveryTwentyMinutesAndResetAfterThree() {
        // No update is recorded after this check, so the request stays pending.
        assertTrue(trigger.shouldTriggerWeatherRequest());
        // no answer from the phone
        advanceMinutes(19);
        // 19 and then 21 minutes bracket the 20-minute retry period.
        assertFalse(trigger.shouldTriggerWeatherRequest());
        advanceMinutes(2);
        assertTrue(trigger.shouldTriggerWeatherRequest());
        advanceMinutes(21);
        assertTrue(trigger.shouldTriggerWeatherRequest());
        // the third retry also resets the pending count
        advanceMinutes(21);
        assertTrue(trigger.shouldTriggerWeatherRequest());

        // back on the hourly interval
        advanceMinutes(21);
        // 21 minutes after the reset the hourly wait applies, so the next request is due only at
        // 61 minutes.
        assertFalse(trigger.shouldTriggerWeatherRequest());
        advanceMinutes(40);
        assertTrue(trigger.shouldTriggerWeatherRequest());
    }

    @Test
    public void aHeartRateMeasurementJustTakenWaitsForTheInterval() {
        // Recording a measurement now makes the check wait out the 30-minute interval instead of
        // triggering at once.
        trigger.setLastHearRateUpdateTimeNow();
        advanceMinutes(29);
        assertFalse(trigger.shouldTriggerAutoHeartRateRequest());
        advanceMinutes(2);
        assertTrue(trigger.shouldTriggerAutoHeartRateRequest());
    }
}

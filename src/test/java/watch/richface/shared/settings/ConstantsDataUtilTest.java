/*
 * Tests how ConstantsDataUtil turns the phone's weather and fitness JSON, carried as strings in a
 * DataMap, into fields of the shared ConfigData singleton. ConfigData survives between tests, so
 * each test writes a payload, reads what setWeatherData or setFitData filled in, and tearDown
 * clears it again. The checks cover parsing, keeping the old weather when a map carries none, and
 * resetting or zeroing today's figures.
 */
package watch.richface.shared.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.wearable.DataMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * The rules for the phone's weather and fitness payloads.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstantsDataUtilTest {

    /**
     * Durations are in milliseconds; running is 2700000.7 and the test expects 2700000, so the
     * fraction is dropped, not rounded up, when stored as a long.
     */
    private static final String TODAY_ALL = "{\"todayDataSummary\":{\"duration\":5400000,\"distance\":4200.5,"
            + "\"calories\":350.5,\"steps\":6100,\"activities\":[{\"type\":\"walking\",\"value\":1800000},"
            + "{\"type\":\"running\",\"value\":2700000.7},{\"type\":\"biking\",\"value\":900000}]}}";
    /**
     * Has only a walking activity, so loading it after TODAY_ALL shows running and biking going
     * back to 0.
     */
    private static final String TODAY_WALKING = "{\"todayDataSummary\":{\"duration\":600000,\"distance\":800,"
            + "\"calories\":40,\"steps\":900,\"activities\":[{\"type\":\"walking\",\"value\":600000}]}}";

    /**
     * Wraps one JSON string under the key that the method being tested reads.
     */
    private static DataMap map(String key, String json) {
        DataMap dataMap = new DataMap();
        dataMap.putString(key, json);
        return dataMap;
    }

    @After
    public void tearDown() {
        // ConfigData outlives the test: leave no phone data behind ("{}" has no today data)
        ConstantsDataUtil.setFitData(map("GOOGLE_FIT_DATA", "{}"));
        ConfigData.get().fitnessDataSummary = null;
        ConfigData.get().loggedFromPhone = false;
        ConfigData.get().currentWeatherData = null;
    }

    @Test
    public void weatherIsParsedAndKeptWhenAMapHasNoWeather() {
        ConstantsDataUtil.setWeatherData(map("WEATHER_DATA", "{\"temperature\":20.3,\"symbol\":4,\"city\":\"Oslo\","
                + "\"weatherText\":\"Cloudy\",\"dayForecasts\":[{\"max\":21.5,\"min\":10,\"symbolIcon\":2,\"timestamp\":1000}]}"));
        CurrentWeatherData weather = ConfigData.get().currentWeatherData;
        assertEquals("Oslo", weather.city);
        assertEquals(4, weather.symbol);
        assertEquals(21.5, weather.dayForecasts.get(0).max, 0);
        // With FAHRENHEIT, 20.3 becomes 20.3 × 1.8 + 32 = 68.54, and the zero-tolerance assertion
        // shows the result is cut to one decimal, 68.5.
        weather.unit = "FAHRENHEIT";
        assertEquals(68.5f, weather.getCurrentTemp(), 0f);
        weather.unit = "CELSIUS";
        assertEquals(20.3f, weather.getCurrentTemp(), 0f);

        // A map without WEATHER_DATA leaves the same object in place, neither replaced nor set to
        // null.
        ConstantsDataUtil.setWeatherData(new DataMap());
        assertSame(weather, ConfigData.get().currentWeatherData);

        // A payload without dayForecasts still yields an empty list rather than null.
        ConstantsDataUtil.setWeatherData(map("WEATHER_DATA", "{\"city\":\"Bergen\"}"));
        assertTrue(ConfigData.get().currentWeatherData.dayForecasts.isEmpty());
    }

    @Test
    public void todaysFiguresAreCopiedAndAMissingActivityTypeIsReset() {
        ConstantsDataUtil.setFitData(map("GOOGLE_FIT_DATA", TODAY_ALL));
        ConfigData data = ConfigData.get();
        assertTrue(data.loggedFromPhone);
        assertEquals(6100, data.currentSteps);
        assertEquals(4200.5f, data.currentDistance, 0f);
        assertEquals(350.5f, data.currentCalories, 0f);
        assertEquals(5400000L, data.currentDuration);
        assertEquals(1800000L, data.currentWalkingDuration);
        assertEquals(2700000L, data.currentRunningDuration);
        assertEquals(900000L, data.currentBikingDuration);

        // Replaces rather than merges, so figures absent from this payload go back to 0.
        ConstantsDataUtil.setFitData(map("GOOGLE_FIT_DATA", TODAY_WALKING));
        assertEquals(600000L, data.currentWalkingDuration);
        assertEquals(0L, data.currentRunningDuration);
        assertEquals(0L, data.currentBikingDuration);
        assertEquals(900, data.currentSteps);
    }

    @Test
    public void aSummaryWithoutTodayDataZeroesTodaysFigures() {
        ConstantsDataUtil.setFitData(map("GOOGLE_FIT_DATA", TODAY_ALL));

        // Valid JSON without todayDataSummary zeroes every figure the first call set.
        ConstantsDataUtil.setFitData(map("GOOGLE_FIT_DATA", "{\"dataSummaries\":[]}"));

        ConfigData data = ConfigData.get();
        assertEquals(0, data.currentSteps);
        assertEquals(0f, data.currentDistance, 0f);
        assertEquals(0f, data.currentCalories, 0f);
        assertEquals(0L, data.currentDuration);
        assertEquals(0L, data.currentWalkingDuration);
        assertEquals(0L, data.currentRunningDuration);
        assertEquals(0L, data.currentBikingDuration);
    }
}

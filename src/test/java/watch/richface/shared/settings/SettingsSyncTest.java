/*
 * Exercises settings sync as the phone side runs it. restoreDataOnPhone writes the default
 * preferences, refreshConfigData copies them into the ConfigData singleton, and
 * sendAllPreferencesDataToWatch puts every stored preference into one data item. A DataClient
 * listener collects the resulting events, and tearDown removes it so that later tests receive
 * none. The test idles the main looper before counting events.
 */
package watch.richface.shared.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WatchOption;

/**
 * L1: settings sync as the phone app drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSyncTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the listener and read only after idling the main looper; JUnit builds a new
     * instance, and so a new list, for each test.
     */
    private final List<DataEvent> received = new ArrayList<>();
    private final DataClient.OnDataChangedListener listener = new DataClient.OnDataChangedListener() {
        @Override
        public void onDataChanged(DataEventBuffer dataEvents) {
            for (DataEvent event : dataEvents) {
                received.add(event);
            }
        }
    };

    @After
    public void tearDown() {
        Wearable.getDataClient(context).removeListener(listener);
    }

    @Test
    public void restoreWritesDefaultsAndRefreshLoadsThemIntoConfigData() {
        // a previous state that refresh must replace
        ConfigData.get().subViewLeftBottomOption = WatchOption.DISTANCE;
        // A null unit, so the CELSIUS check below proves that refresh set it.
        ConfigData.get().weatherUnit = null;

        ConstantsDataUtil.restoreDataOnPhone(context);

        // getAll returns the values with their stored types, so these check type as well as value,
        // for example Integer 10000 and Boolean.FALSE.
        Map<String, ?> stored = PreferencesUtil.getSharedPreferences(context).getAll();
        assertEquals(10000, stored.get(GoogleFitConstants.KEY_GOAL_STEPS));
        assertEquals(Boolean.FALSE, stored.get(CommonConstants.KEY_BUY_PREMIUM));
        assertEquals("FIT_STEPS", stored.get(ComplicationPosition.LEFT.getKeyValue()));
        assertEquals("ALARM", stored.get("top_right_shortcut"));
        // The same value as textColor below: the stored interactive text colour reaches ConfigData
        // unchanged.
        assertEquals(0xFF333333, stored.get("TEXT_INTERACTIVE_COLOR"));

        ConstantsDataUtil.refreshConfigData(context);

        ConfigData data = ConfigData.get();
        assertEquals(0xFF333333, data.textColor);
        assertEquals(0xFFBDDAE8, data.backgroundAmbientColor);
        assertEquals("NORMAL", data.invertTypeAmbient);
        assertEquals("WATCH_COLOR_1", data.colorName);
        assertEquals("CELSIUS", data.weatherUnit);
        assertEquals("KM", data.distanceUnit);
        // DISTANCE, set before the restore, is now STEPS, so refresh overwrites existing fields
        // rather than keeping them.
        assertEquals(WatchOption.STEPS, data.subViewLeftBottomOption);
        assertEquals(WatchOption.CLOCK, data.subViewBottomOption);
        assertEquals(30, data.goalRunning);
        assertEquals(5f, data.goalDistance, 0f);
        assertTrue(data.showHands);
        assertFalse(data.isPremium());
        // These fields only have to be set; this test fixes none of their default values.
        for (String field : new String[]{data.colorNameAmbient, data.invertType, data.weatherUpdateTime,
                data.heartRateUpdateTime, data.googleFitUpdateTime, data.topLeftBezelShortcut,
                data.topRightBezelShortcut, data.bottomLeftBezelShortcut, data.bottomRightBezelShortcut}) {
            assertNotNull(field);
        }
        // Reads the RIGHT default back through ComplicationConstants, using the same key form as
        // LEFT above.
        assertEquals("WATCH_BATTERY", ComplicationConstants.getInstance()
                .getComplicationTypeName(context, ComplicationPosition.RIGHT.getKeyValue()));
    }

    @Test
    public void sendAllPreferencesHandsEveryStoredPreferenceToADataListener() {
        Wearable.getDataClient(context).addListener(listener);
        ConstantsDataUtil.restoreDataOnPhone(context);
        // a preference no group declares travels too
        PreferencesUtil.savePrefs(context, "BG_HOVER_NUMBER", 2);
        // A boolean next to the int, so both value types are checked after the transfer.
        PreferencesUtil.savePrefs(context, WatchConstants.KEY_FULL_AMBIENT, true);

        ConstantsDataUtil.sendAllPreferencesDataToWatch(context);
        // Runs the posted delivery so that the listener has been called before the count is
        // checked.
        ShadowLooper.idleMainLooper();

        // All preferences travel in one data item, not one per key.
        assertEquals(1, received.size());
        assertEquals(CommonConstants.SETTINGS_DATA_PATH, received.get(0).getDataItem().getUri().getPath());
        DataMap dataMap = DataMapItem.fromDataItem(received.get(0).getDataItem()).getDataMap();
        Map<String, ?> stored = PreferencesUtil.getSharedPreferences(context).getAll();
        // Equal key sets mean nothing was dropped or added on the way; the loop then compares each
        // value.
        assertEquals(stored.keySet(), dataMap.keySet());
        for (String key : stored.keySet()) {
            assertEquals(key, stored.get(key), dataMap.get(key));
        }
        assertEquals(2, dataMap.getInt("BG_HOVER_NUMBER"));
        assertTrue(dataMap.getBoolean(WatchConstants.KEY_FULL_AMBIENT));
    }
}

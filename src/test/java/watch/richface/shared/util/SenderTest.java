/*
 * Checks that Sender's weather and fitness pushes reach a MessageClient listener in the order
 * sent, each on its own path, with its payload in a DataMap serialised to bytes. The listener is
 * added in the test and removed in tearDown. The main looper is idled so that delivery has
 * happened before the assertions.
 */
package watch.richface.shared.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import watch.richface.shared.settings.constants.CommonConstants;

/**
 * L2: the phone's pushes through Sender reach a message listener on their paths.
 */
@RunWith(RobolectricTestRunner.class)
public class SenderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<MessageEvent> received = new ArrayList<>();
    private final MessageClient.OnMessageReceivedListener listener = new MessageClient.OnMessageReceivedListener() {
        @Override
        public void onMessageReceived(MessageEvent messageEvent) {
            received.add(messageEvent);
        }
    };

    @After
    public void tearDown() {
        Wearable.getMessageClient(context).removeListener(listener);
    }

    @Test
    public void weatherAndFitPushesReachTheListenerWithTheirPayload() {
        Wearable.getMessageClient(context).addListener(listener);
        DataMap fit = new DataMap();
        // The fitness push takes a whole DataMap, while the weather push takes the JSON string and
        // is read back under WEATHER_DATA.
        fit.putString("GOOGLE_FIT_DATA", "{\"dataSummaries\":[]}");

        Sender.sendWeatherDataToWear(context, "{\"city\":\"Oslo\"}");
        Sender.sendGoogleFitDataToWear(context, fit);
        ShadowLooper.idleMainLooper();

        // Two messages in send order: index 0 is the weather push and index 1 the fitness push.
        assertEquals(2, received.size());
        assertEquals(CommonConstants.WEATHER_DATA_PATH, received.get(0).getPath());
        assertEquals("{\"city\":\"Oslo\"}", DataMap.fromByteArray(received.get(0).getData()).getString("WEATHER_DATA"));
        assertEquals(CommonConstants.GOOGLE_FIT_DATA_PATH, received.get(1).getPath());
        assertEquals("{\"dataSummaries\":[]}", DataMap.fromByteArray(received.get(1).getData()).getString("GOOGLE_FIT_DATA"));
    }
}

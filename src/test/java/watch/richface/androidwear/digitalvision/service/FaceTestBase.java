/*
 * Builds a CoreWatchFace under Robolectric before each test and drives it the way the Wear host
 * and the phone would. startFace resets the shared ConfigData and JobTrigger singletons, creates
 * the service and its engine on a SIZE-square surface, and registers listeners on the same
 * application's message and data clients, so phoneMessages and phoneSettings collect what the face
 * sends out. The helpers then tap, send phone data or draw, and each one idles the main looper
 * afterwards so the posted handling has run before a test asserts. Every frame is drawn into a
 * fresh TextCanvas, which keeps both the pixels and the strings drawn.
 */
package watch.richface.androidwear.digitalvision.service;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.Wearable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.JobTrigger;
import watch.richface.shared.util.Sender;

/**
 * Plays the Wear host and the phone for the face tests: starts CoreWatchFace on a 480 px surface,
 * taps at the design points of CoreWatchFace.onInitComponents, draws frames on its own bitmap and
 * records the text drawn, and sends the phone's data through the shared Sender and data layer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class FaceTestBase {

    /**
     * Surface side in pixels; the design points below are given on a 480 grid, so at 480 they map
     * one to one onto pixels.
     */
    static final int SIZE = 480;

    // tap areas, design points of CoreWatchFace.onInitComponents
    static final int[] CENTER = {240, 240};
    static final int[] TOP = {246, 136};
    static final int[] RIGHT = {345, 244};
    static final int[] BOTTOM = {247, 351};
    static final int[] LEFT = {133, 242};
    static final int[] LOCKER = {28, 277};
    static final int[] GRAPH_SWITCH = {400, 80};
    static final int[] FLASHLIGHT = {63, 105};
    static final int[] STOPWATCH = {72, 380};
    static final int[] STOPWATCH_START = {200, 159};
    static final int[] STOPWATCH_RESET = {300, 159};
    static final int[] WEATHER = {398, 386};

    /**
     * Current temperature 21.5 and four forecast days; the first day's max 24 and min 12 are what
     * the forecast test reads as "24°" and "12°".
     */
    static final String WEATHER_JSON = "{\"temperature\":21.5,\"symbol\":1,\"city\":\"Graz\",\"weatherText\":\"Sunny\","
            + "\"dayForecasts\":[" + day(24, 12) + "," + day(25, 13) + "," + day(22, 11) + "," + day(20, 9) + "]}";

    /** Three days, oldest first; today has 8000 steps and a 1:05 walk. */
    static final String FIT_JSON = "{\"dataSummaries\":["
            + fitDay(1700000000000L, 4000, "") + "," + fitDay(1700086400000L, 6000, "") + ","
            + fitDay(1700172800000L, 8000, "{\"type\":\"walking\",\"value\":3900000}") + "],"
            + "\"todayDataSummary\":" + total(3900000, 8000) + ","
            + "\"weekDataSummary\":" + total(20000000, 42000) + ","
            + "\"monthDataSummary\":" + total(90000000, 180000) + "}";

    /**
     * Set anew by startFace for every test; f9 swaps face and engine for a larger surface, and
     * stopFace then destroys the replacement.
     */
    Application app;
    CoreWatchFace face;
    CanvasWatchFaceService.Engine engine;

    /** Paths of the messages on the link, and the settings maps put on it, as the phone sees them. */
    final List<String> phoneMessages = new ArrayList<>();
    final List<DataMap> phoneSettings = new ArrayList<>();
    /**
     * Both listeners sit on the same application the face sends from, so they record the face's
     * own outgoing traffic as the phone would receive it.
     */
    private final MessageClient.OnMessageReceivedListener phoneMessageListener = event -> phoneMessages.add(event.getPath());
    private final DataClient.OnDataChangedListener phoneDataListener = events -> {
        for (DataEvent event : events) {
            // Each changed data item adds its whole DataMap, so tests read the last entry to get
            // the newest settings the face put out.
            phoneSettings.add(DataMapItem.fromDataItem(event.getDataItem()).getDataMap());
        }
    };

    @Before
    public void startFace() {
        app = RuntimeEnvironment.getApplication();
        // Runtime state of the singletons outlives one face in this JVM.
        JobTrigger.get().onDestroy();
        // Reset so each face starts unlocked, with the stopwatch stopped and no weather or fit
        // data; the "No forecast" and "NO DATA" checks depend on this.
        ConfigData.get().locked = false;
        ConfigData.get().isStopWatchRunning = false;
        ConfigData.get().currentWeatherData = null;
        ConfigData.get().fitnessDataSummary = null;

        // Service creation, engine, onCreate and onSurfaceChanged follow the host's order; the
        // size given here is the surface that taps and frames are measured against.
        face = Robolectric.buildService(CoreWatchFace.class).create().get();
        engine = face.onCreateEngine();
        engine.onCreate(null);
        engine.onSurfaceChanged(null, 0, SIZE, SIZE);
        // Every test starts from the clock view, whatever view the singleton held before.
        face.setOptionView(WatchOption.CLOCK);
        Wearable.getMessageClient(app).addListener(phoneMessageListener);
        Wearable.getDataClient(app).addListener(phoneDataListener);
        // Runs the work that setup posted, so a test starts with no pending handler messages.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopFace() {
        // Listeners are removed before the engine goes, so no later traffic lands in this test's
        // lists.
        Wearable.getMessageClient(app).removeListener(phoneMessageListener);
        Wearable.getDataClient(app).removeListener(phoneDataListener);
        engine.onDestroy();
    }

    /** A tap at a design point, scaled to the surface. */
    void tap(int[] point) {
        // Multiplying before dividing keeps integer precision; at SIZE 480 a point such as TOP
        // (246, 136) stays (246, 136). The last argument is the event time, given as 0.
        engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, point[0] * SIZE / 480, point[1] * SIZE / 480, 0);
        ShadowLooper.idleMainLooper();
    }

    /** The phone sends settings (key, value, key, value...) as it syncs them. */
    void phoneSends(Object... keysAndValues) {
        DataMap dataMap = new DataMap();
        // Keys sit at even indexes with their values after them, so the arguments must come in
        // pairs with a String key, or the cast or the index i + 1 throws.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            TypeUtil.saveObject(dataMap, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // Goes over the data layer the way the phone syncs settings, so the face receives it
        // through its normal data path.
        Sender.sendDataMap(app, dataMap);
        ShadowLooper.idleMainLooper();
    }

    void buyPremium() {
        phoneSends(CommonConstants.KEY_BUY_PREMIUM, true);
    }

    void phoneSendsBattery(int level) {
        DataMap dataMap = new DataMap();
        dataMap.putInt(CommonConstants.KEY_PHONE_BATTERY_LEVEL, level);
        // Sent as a message rather than a data item, on the same path the face uses for its own
        // battery request.
        Wearable.getMessageClient(app).sendMessage("watch", CommonConstants.PHONE_BATTERY_PATH, dataMap.toByteArray());
        ShadowLooper.idleMainLooper();
    }

    void phoneSendsFitData() {
        DataMap dataMap = new DataMap();
        dataMap.putString("GOOGLE_FIT_DATA", FIT_JSON);
        Sender.sendGoogleFitDataToWear(app, dataMap);
        ShadowLooper.idleMainLooper();
    }

    void phoneSendsWeather() {
        Sender.sendWeatherDataToWear(app, WEATHER_JSON);
        ShadowLooper.idleMainLooper();
    }

    WatchOption view() {
        return ConfigData.get().viewOption;
    }

    /** One frame as the host draws it, on a bitmap of our own. */
    Bitmap draw() {
        // Each call draws a new frame on a fresh bitmap, so nothing of an earlier frame remains.
        return drawInto(new TextCanvas(Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888))).bitmap;
    }

    /** The texts drawn in one frame. */
    List<String> texts() {
        return drawInto(new TextCanvas(Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888))).texts;
    }

    /** Whether some text drawn in one frame contains the part. */
    boolean drawn(String part) {
        // Draws a fresh frame on every call and matches by substring, so "00:01:" also finds a
        // longer text that starts with it.
        for (String text : texts()) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private TextCanvas drawInto(TextCanvas canvas) {
        // The bounds cover the whole SIZE surface, matching what onSurfaceChanged announced.
        engine.onDraw(canvas, new Rect(0, 0, SIZE, SIZE));
        return canvas;
    }

    /**
     * Counts only pixels exactly equal to color, alpha included; blended edge pixels differ and
     * are not counted.
     */
    static int count(Bitmap bitmap, int color) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Every forecast day shares one symbol and timestamp; only max and min differ.
     */
    private static String day(int max, int min) {
        return "{\"max\":" + max + ",\"min\":" + min + ",\"symbolIcon\":1,\"timestamp\":1700000000000}";
    }

    /**
     * endTime is startTime plus 43200000 ms, half a day; an activity value is a duration in ms, as
     * 3900000 ms = 65 min, the 1:05 walk.
     */
    private static String fitDay(long start, int steps, String activity) {
        return "{\"startTime\":" + start + ",\"endTime\":" + (start + 43200000) + ",\"activities\":[" + activity + "],"
                + "\"steps\":{\"stepsCount\":" + steps + "},\"calories\":{\"calories\":300},\"distance\":{\"distance\":2500}}";
    }

    /**
     * One totals object in which only duration and steps vary, so today, week and month carry
     * 8000, 42000 and 180000 steps.
     */
    private static String total(long duration, int steps) {
        return "{\"duration\":" + duration + ",\"distance\":2500,\"calories\":300,\"steps\":" + steps + "}";
    }

    /** A canvas over a bitmap that also keeps every text drawn on it. */
    static class TextCanvas extends Canvas {
        /**
         * The bitmap the Canvas draws into, kept so draw() can hand the pixels back.
         */
        final Bitmap bitmap;
        final List<String> texts = new ArrayList<>();

        TextCanvas(Bitmap bitmap) {
            super(bitmap);
            this.bitmap = bitmap;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Records before delegating, so the bitmap still receives the glyphs and the texts and
            // pixels come from the same frame.
            texts.add(text);
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            texts.add(new String(text, index, count));
            super.drawText(text, index, count, x, y, paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            // Only the start..end range is kept, the characters actually drawn.
            texts.add(text.subSequence(start, end).toString());
            super.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
                                float x, float y, boolean isRtl, Paint paint) {
            // The context range only shapes the run; the recorded text is just start..end, as in
            // drawText.
            texts.add(text.subSequence(start, end).toString());
            super.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
        }

        @Override
        public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount,
                                float x, float y, boolean isRtl, Paint paint) {
            texts.add(new String(text, index, count));
            super.drawTextRun(text, index, count, contextIndex, contextCount, x, y, isRtl, paint);
        }
    }
}

/*
 * Runs each user-facing job of the face end to end through the FaceTestBase harness: the phone's
 * data and the host's taps, visibility, ambient and complication callbacks go in, and the
 * assertions read the texts and pixels of drawn frames, the shared ConfigData, the messages and
 * settings the face sends, and the activities it starts. Many jobs are checked first as a free
 * user and again after buyPremium, because premium unlocks both taps and extra content. Each test
 * builds on its own earlier steps, so the order of calls inside a test matters.
 */
package watch.richface.androidwear.digitalvision.service;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import watch.richface.androidwear.digitalvision.R;
import watch.richface.androidwear.digitalvision.activity.ColorsActivity;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.time.TimeUtil;
import watch.richface.shared.util.Sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job (F1-F15), through CoreWatchFace as the host and the phone drive it.
 */
public class WatchFaceJobsTest extends FaceTestBase {

    /**
     * Settings keys of the left and right slots; phoneSends with one of them and a
     * ComplicationType name sets that slot's type.
     */
    private static final String LEFT_SLOT = ComplicationPosition.LEFT.getKeyValue();
    private static final String RIGHT_SLOT = ComplicationPosition.RIGHT.getKeyValue();
    /**
     * Colour searched for in the forecast chart; f9 compares its lowest row on two screen sizes.
     */
    private static final int LOW_TEMPERATURES = 0xFF42A5F5;

    /**
     * The sticky broadcast gives a watch battery level of 57 on a scale of 100, drawn as "57%".
     * The time string is rebuilt from the same WatchModel calendar the face draws from, as hours
     * and two-digit minutes. A free user sees a "DATE" placeholder and no phone battery; after
     * premium the placeholder gives way to the upper-case short weekday, a comma, the day of month
     * and the upper-case short month.
     */
    @Test
    public void f1_clockViewShowsTimeDateAndBatteries() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        engine.onVisibilityChanged(true);
        phoneSendsBattery(80);
        phoneSendsWeather();

        List<String> free = texts();
        Calendar now = WatchModel.get().getCalendar();
        String time = DateUtil.getHoursForDigital(now, false) + ":" + TimeUtil.formatTwoDigitNumber(DateUtil.getMinutes(now));
        assertTrue(free.containsAll(Arrays.asList(time, "AM", "PM", "DATE", "Sunny", "57%")));
        assertFalse("the phone battery is premium", free.contains("80%"));

        buyPremium();
        List<String> paid = texts();
        assertTrue(paid.containsAll(Arrays.asList("57%", "80%")));
        assertFalse(paid.contains("DATE"));
        assertTrue(paid.contains(DateUtil.getDayOfWeekShort(now).toUpperCase() + ", "
                + DateUtil.getDayOfMonthAsString(now) + " " + DateUtil.getMonthShort(now).toUpperCase()));
    }

    /**
     * Without full ambient, not one pixel has the ambient background colour and black covers over
     * half of the 480 × 480 screen, more than 115200 pixels; with full ambient that colour covers
     * over a tenth, more than 23040 pixels.
     */
    @Test
    public void f2_ambientViewIsBlackUnlessFullAmbient() {
        engine.onAmbientModeChanged(true);
        Bitmap plain = draw();
        assertEquals(0, count(plain, ConfigData.get().backgroundAmbientColor));
        assertTrue(count(plain, Color.BLACK) > SIZE * SIZE / 2);

        phoneSends(WatchConstants.KEY_FULL_AMBIENT, true);
        Bitmap full = draw();
        assertTrue(count(full, ConfigData.get().backgroundAmbientColor) > SIZE * SIZE / 10);
    }

    /**
     * Before any slot setting the left slot shows the fit steps, "8000". Choosing WEATHER rebuilds
     * it to show the 21.5 temperature instead, and NONE leaves the slot with no component, so
     * neither text is drawn.
     */
    @Test
    public void f3_slotShowsTheBuiltInTypeChosenInSettings() {
        phoneSendsFitData();
        phoneSendsWeather();
        assertTrue(drawn("8000"));

        phoneSends(LEFT_SLOT, ComplicationType.WEATHER.name());
        assertEquals(ComplicationType.WEATHER.name(), face.leftComplication.getComplicationTypeEnumName());
        assertFalse(drawn("8000"));
        assertTrue(drawn("21.5"));

        phoneSends(LEFT_SLOT, ComplicationType.NONE.name());
        assertNull(face.leftComplication.getSelectedComponent());
        assertFalse(drawn("21.5"));
    }

    /**
     * An EXTERNAL slot draws whatever the host delivers for its id, LEFT's ordinal. A short text
     * with a tap action starts that action's activity on tap; newer data replaces the old, data
     * for TOP's id is ignored, and data without a tap action makes the tap start nothing.
     */
    @Test
    public void f4_externalComplicationShowsHostDataAndRunsItsTapAction() {
        buyPremium();
        phoneSends(LEFT_SLOT, ComplicationType.EXTERNAL.name());
        int left = ComplicationPosition.LEFT.ordinal();
        PendingIntent tapAction = PendingIntent.getActivity(app, 0, new Intent(app, ColorsActivity.class), PendingIntent.FLAG_IMMUTABLE);
        engine.onComplicationDataUpdate(left, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("12km")).setTapAction(tapAction).build());
        assertTrue(drawn("12km"));

        tap(LEFT);
        assertEquals(ColorsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        engine.onComplicationDataUpdate(left, new ComplicationData.Builder(ComplicationData.TYPE_RANGED_VALUE)
                .setShortText(ComplicationText.plainText("75%")).setValue(75).setMinValue(0).setMaxValue(100).build());
        // data for another slot id does not reach this one
        engine.onComplicationDataUpdate(ComplicationPosition.TOP.ordinal(), new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("top")).build());
        List<String> texts = texts();
        assertTrue(texts.contains("75%"));
        assertFalse(texts.contains("12km") || texts.contains("top"));

        tap(LEFT);
        assertNull("no tap action, nothing runs", shadowOf(app).getNextStartedActivity());

        // the progress is counted from the minimum: the middle of -10..10 shows, the minimum does not
        assertFalse(leftSlot(rangedValue(0)).sameAs(leftSlot(rangedValue(-10))));
    }

    /**
     * Sends a ranged value on -10..10 to the left slot, then draws a full frame with it.
     */
    private Bitmap rangedValue(float value) {
        engine.onComplicationDataUpdate(ComplicationPosition.LEFT.ordinal(), new ComplicationData.Builder(ComplicationData.TYPE_RANGED_VALUE)
                .setShortText(ComplicationText.plainText("T")).setValue(value).setMinValue(-10).setMaxValue(10).build());
        return draw();
    }

    /**
     * An 80 × 80 crop centred on the LEFT design point, x 93..172 and y 202..281; it fits only
     * while SIZE is 480, where design points are pixels.
     */
    private static Bitmap leftSlot(Bitmap frame) {
        return Bitmap.createBitmap(frame, LEFT[0] - 40, LEFT[1] - 40, 80, 80);
    }

    /**
     * Without premium the weather, stopwatch, locker and top taps leave the view at CLOCK and the
     * face unlocked; after buyPremium the DATE placeholder is gone and the same weather tap opens
     * FORECAST.
     */
    @Test
    public void f5_unpaidTapsDoNothingUntilThePhoneSendsPremium() {
        tap(WEATHER);
        tap(STOPWATCH);
        tap(LOCKER);
        tap(TOP);
        assertEquals(WatchOption.CLOCK, view());
        assertFalse(ConfigData.get().locked);
        assertTrue(drawn("DATE"));

        buyPremium();
        assertFalse(drawn("DATE"));
        tap(WEATHER);
        assertEquals(WatchOption.FORECAST, view());
    }

    /**
     * Each centre tap advances colorPreset modulo 6, so 5 wraps to 0, and the face sends the new
     * interactive background colour to the phone, seen as the newest map in phoneSettings. With
     * KEY_COLOR_ON_TAP false, a centre tap leaves the colour as it was.
     */
    @Test
    public void f6_centreTapCyclesThePaletteAndSendsItToThePhone() {
        buyPremium();
        int preset = ConfigData.get().colorPreset;
        tap(CENTER);
        int first = ConfigData.get().backgroundColor;
        assertEquals((preset + 1) % 6, ConfigData.get().colorPreset);
        assertEquals(first, phoneSettings.get(phoneSettings.size() - 1).getInt(ColorConstants.KEY_BG_INTERACTIVE_COLOR));

        tap(CENTER);
        int second = ConfigData.get().backgroundColor;
        assertNotEquals(first, second);
        assertEquals(second, phoneSettings.get(phoneSettings.size() - 1).getInt(ColorConstants.KEY_BG_INTERACTIVE_COLOR));

        phoneSends(WatchConstants.KEY_COLOR_ON_TAP, false);
        tap(CENTER);
        assertEquals(second, ConfigData.get().backgroundColor);
    }

    /**
     * A FIT_STATS left slot opens TODAY_VIEW on tap; centre taps then step to week and month, each
     * with its title and the steps of the matching total in FIT_JSON.
     */
    @Test
    public void f7_totalsViewsShowTodayWeekAndMonth() {
        buyPremium();
        phoneSendsFitData();
        phoneSends(LEFT_SLOT, ComplicationType.FIT_STATS.name());
        tap(LEFT);
        assertEquals(WatchOption.TODAY_VIEW, view());
        assertTrue(texts().containsAll(Arrays.asList("Today", "8000")));

        tap(CENTER);
        assertEquals(WatchOption.WEEK_VIEW, view());
        assertTrue(texts().containsAll(Arrays.asList("Week", "42000")));

        tap(CENTER);
        assertEquals(WatchOption.MONTH_VIEW, view());
        assertTrue(texts().containsAll(Arrays.asList("Month", "180000")));
    }

    /**
     * TOP opens the steps view, which reads "NO DATA" until fit data arrives and then one step
     * count per day. The bottom tap returns to the clock, where the slot is tapped; a FIT_WALKING
     * slot opens the walking view with the 65-minute walk shown as 1:05, and a graph-switch tap on
     * the clock moves the small chart from STEPS to walking.
     */
    @Test
    public void f8_activityViewsOpenFromTheTopAreaAndTheFitSlot() {
        buyPremium();
        tap(TOP);
        assertEquals(WatchOption.STEPS, view());
        assertTrue(texts().containsAll(Arrays.asList(app.getString(R.string.title_steps), "NO DATA")));

        phoneSendsFitData();
        List<String> steps = texts();
        assertTrue(steps.containsAll(Arrays.asList("4000", "6000", "8000")));
        assertFalse(steps.contains("NO DATA"));

        tap(BOTTOM);
        phoneSends(LEFT_SLOT, ComplicationType.FIT_WALKING.name());
        tap(LEFT);
        assertEquals(WatchOption.ACTIVITY_WALKING, view());
        assertTrue(texts().containsAll(Arrays.asList(app.getString(R.string.title_walking), "1:05")));

        tap(BOTTOM);
        tap(GRAPH_SWITCH);
        assertEquals(WatchOption.ACTIVITY_WALKING, ConfigData.get().subViewLeftBottomOption);
    }

    /**
     * The forecast view says "No forecast" until weather arrives, then shows the city, "NOW" and
     * the first day's 24° and 12°. A WEATHER right slot opens the same view.
     */
    @Test
    public void f9_forecastViewShowsTheWeatherFromThePhone() {
        buyPremium();
        tap(WEATHER);
        assertEquals(WatchOption.FORECAST, view());
        assertTrue(drawn("No forecast"));

        phoneSendsWeather();
        List<String> texts = texts();
        assertTrue(texts.containsAll(Arrays.asList("Graz", "NOW", "24°", "12°")));
        assertFalse(texts.contains("No forecast"));

        tap(BOTTOM);
        phoneSends(RIGHT_SLOT, ComplicationType.WEATHER.name());
        tap(RIGHT);
        assertEquals(WatchOption.FORECAST, view());

        // the chart scales with the screen: on one twice as large its lowest point lies twice as low
        int lowest = lowestRow(draw(), LOW_TEMPERATURES);
        // The old engine is destroyed before the new face starts; ConfigData still holds the
        // FORECAST view and the weather, so the new face draws the chart without new phone data.
        // stopFace later destroys this replacement engine.
        engine.onDestroy();
        face = Robolectric.buildService(CoreWatchFace.class).create().get();
        engine = face.onCreateEngine();
        engine.onCreate(null);
        engine.onSurfaceChanged(null, 0, 2 * SIZE, 2 * SIZE);
        Bitmap large = Bitmap.createBitmap(2 * SIZE, 2 * SIZE, Bitmap.Config.ARGB_8888);
        engine.onDraw(new Canvas(large), new Rect(0, 0, 2 * SIZE, 2 * SIZE));
        // The doubled row may be off by up to 4, so a lowest row of 300 on the small screen allows
        // 596..604 on the large one.
        assertEquals(2 * lowest, lowestRow(large, LOW_TEMPERATURES), 4);
    }

    /**
     * Scans rows from the bottom up and returns the first row holding an exact pixel of color, or
     * -1 if none does.
     */
    private static int lowestRow(Bitmap bitmap, int color) {
        for (int y = bitmap.getHeight() - 1; y >= 0; y--) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    return y;
                }
            }
        }
        return -1;
    }

    /**
     * Stopwatch time follows the real clock, so the test sleeps rather than idling the looper: 30
     * ms is enough to leave "00:00:00", and 1100 ms banks more than one second.
     */
    @Test
    public void f10_stopwatchStartsStopsAndResets() throws Exception {
        buyPremium();
        tap(STOPWATCH);
        assertEquals(WatchOption.STOPWATCH, view());
        assertTrue(drawn("00:00:00"));

        tap(STOPWATCH_START);
        assertTrue(ConfigData.get().isStopWatchRunning);
        Thread.sleep(30);
        assertFalse(drawn("00:00:00"));
        tap(STOPWATCH_START);
        assertFalse(ConfigData.get().isStopWatchRunning);
        tap(STOPWATCH_RESET);
        assertTrue(drawn("00:00:00"));

        // the stopwatch slot: a tap resets the running stopwatch
        tap(STOPWATCH_START);
        // Returning to the clock leaves the stopwatch running, which the slot part needs.
        tap(BOTTOM);
        phoneSends(LEFT_SLOT, ComplicationType.STOPWATCH.name());
        assertTrue(ConfigData.get().isStopWatchRunning);
        tap(LEFT);
        assertFalse(ConfigData.get().isStopWatchRunning);
        // a slot whose stopwatch is gone ignores the tap
        face.leftComplication.onDestroy();
        // Passes as long as this tap does not throw.
        tap(LEFT);

        // stopping banks the time up to the stop, though no frame was drawn in between
        tap(STOPWATCH);
        tap(STOPWATCH_START);
        Thread.sleep(1100);
        tap(STOPWATCH_START);
        // Stop, then start again: the display now begins from the banked 1.1 s, so it reads
        // "00:01:" followed by more digits.
        tap(STOPWATCH_START);
        assertTrue(drawn("00:01:"));
    }

    /**
     * While locked, the weather tap leaves the view at CLOCK; unlocking lets it open FORECAST
     * again.
     */
    @Test
    public void f11_lockerTapTogglesTheLock() {
        buyPremium();
        tap(LOCKER);
        assertTrue(ConfigData.get().locked);
        tap(WEATHER);
        assertEquals(WatchOption.CLOCK, view());

        tap(LOCKER);
        assertFalse(ConfigData.get().locked);
        tap(WEATHER);
        assertEquals(WatchOption.FORECAST, view());
    }

    /**
     * Each shortcut must leave CLOCK, and BOTTOM must bring the view back before the next shortcut
     * is tried.
     */
    @Test
    public void f12_bottomTapReturnsToTheClockFromAnyView() {
        buyPremium();
        for (int[] shortcut : new int[][]{WEATHER, STOPWATCH, TOP}) {
            tap(shortcut);
            assertNotEquals(WatchOption.CLOCK, view());
            tap(BOTTOM);
            assertEquals(WatchOption.CLOCK, view());
        }
    }

    /**
     * The face starts the flashlight only when the package manager knows a launcher activity for
     * it: with none registered nothing starts, and after adding the activity with a MAIN/LAUNCHER
     * filter the tap starts exactly that component.
     */
    @Test
    public void f13_flashlightShortcutLaunchesTheFlashlightApp() throws Exception {
        buyPremium();
        tap(FLASHLIGHT);
        assertNull("not installed: nothing starts", shadowOf(app).getNextStartedActivity());

        String flashlight = "com.google.android.clockwork.flashlight";
        ComponentName activity = new ComponentName(flashlight, flashlight + ".FlashlightActivity");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addActivityIfNotPresent(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(activity, launcher);

        tap(FLASHLIGHT);
        assertEquals(activity, shadowOf(app).getNextStartedActivity().getComponent());
    }

    /**
     * Each kind of phone data lands in ConfigData: the text colour setting, the weather's city,
     * the 8000 steps of the fit data and the phone battery level.
     */
    @Test
    public void f14_settingsWeatherFitnessAndBatteryReachTheFace() {
        phoneSends(ColorConstants.KEY_TEXT_INTERACTIVE_COLOR, Color.RED);
        phoneSendsWeather();
        phoneSendsFitData();
        phoneSendsBattery(80);

        assertEquals(Color.RED, ConfigData.get().textColor);
        assertEquals("Graz", ConfigData.get().currentWeatherData.city);
        assertEquals(8000, ConfigData.get().currentSteps);
        assertEquals(80, (int) ConfigData.get().phoneBatteryLevel);

        // the face's own request on the battery path carries no level
        Sender.sendBatterLevelRequest(app);
        ShadowLooper.idleMainLooper();
        // The level stays 80, so a battery-path message without a level is not read as a new
        // reading.
        assertEquals(80, (int) ConfigData.get().phoneBatteryLevel);
    }

    /**
     * Becoming visible makes the face request weather, fit data and the phone battery, seen by the
     * FaceTestBase listener; the list is cleared before an immediate second visibility, so only
     * that round is checked.
     */
    @Test
    public void f15_faceAsksThePhoneForWhatIsDue() {
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper();
        assertTrue(phoneMessages.containsAll(Arrays.asList(CommonConstants.REQUEST_WEATHER_PATH,
                CommonConstants.REQUEST_GOOGLE_FIT_PATH, CommonConstants.PHONE_BATTERY_PATH)));

        phoneMessages.clear();
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper();
        assertTrue("nothing is due again yet", phoneMessages.isEmpty());
    }
}

/*
 * Pins down the rules the face's jobs depend on, using the same harness as the job tests. Taps go
 * through the engine and are checked against the view, lock and stopwatch state in ConfigData. The
 * slot test compares component instances, and the timer test counts redraws on the engine's own
 * screen while advancing the looper clock. The last test builds components by hand at positions of
 * its own.
 */
package watch.richface.androidwear.digitalvision.service;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.watchface.CanvasWatchFaceService;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.ui.component.InvertBackgroundComponent;
import watch.richface.androidwear.digitalvision.ui.component.base.Component;
import watch.richface.androidwear.digitalvision.ui.component.complication.ExternalComponent;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.InvertType;
import watch.richface.shared.settings.enums.WatchOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules the jobs rest on: tap dispatch, the lock, the view cycles, the slot rebuild, the
 * interactive timer and components placed outside the face's own slots.
 */
public class WatchFaceRulesTest extends FaceTestBase {

    /** Lies in the top area and in the stopwatch start area. */
    private static final int[] TOP_AND_START = {220, 150};

    /**
     * From the clock, the top area runs first at the overlap and switches to STEPS, so the start
     * area then finds no stopwatch view and the stopwatch stays off. From the stopwatch view the
     * same tap starts the stopwatch and the view stays, so the top area acts only from the clock.
     * A tap outside every area, and a TAP_TYPE_TOUCH given in raw pixels equal to design points at
     * 480, change nothing.
     */
    @Test
    public void tapDispatch_everyTouchedAreaActsInOrderAndOtherTapsDoNothing() {
        buyPremium();
        // the top area opens the activity view first, so the start area no longer sees the stopwatch view
        tap(TOP_AND_START);
        assertEquals(WatchOption.STEPS, view());
        assertFalse(ConfigData.get().isStopWatchRunning);

        tap(STOPWATCH);
        tap(TOP_AND_START);
        assertEquals(WatchOption.STOPWATCH, view());
        assertTrue(ConfigData.get().isStopWatchRunning);

        // outside every area, and a touch that is no tap
        tap(new int[]{450, 240});
        engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TOUCH, BOTTOM[0], BOTTOM[1], 0);
        assertEquals(WatchOption.STOPWATCH, view());
    }

    /**
     * The locker does nothing from the forecast view. Once the face is locked on the clock,
     * stopwatch, top and centre taps are all ignored: the view stays CLOCK and colorPreset is
     * unchanged.
     */
    @Test
    public void lock_onlyTheLockerActsAndOnlyInTheClockView() {
        buyPremium();
        tap(WEATHER);
        tap(LOCKER);
        assertFalse(ConfigData.get().locked);

        tap(BOTTOM);
        int preset = ConfigData.get().colorPreset;
        tap(LOCKER);
        assertTrue(ConfigData.get().locked);
        tap(STOPWATCH);
        tap(TOP);
        tap(CENTER);
        assertEquals(WatchOption.CLOCK, view());
        assertEquals(preset, ConfigData.get().colorPreset);
    }

    /**
     * Set directly, TODAY_VIEW steps through centre taps to week, month and back to today; in
     * FORECAST a centre tap changes nothing. On the clock the graph switch walks six options and
     * wraps to STEPS, and once the phone sets subViewBottomOption to FORECAST it no longer moves.
     */
    @Test
    public void viewCycles_centreCyclesTotalsAndGraphSwitchCyclesTheSmallChart() {
        buyPremium();
        face.setOptionView(WatchOption.TODAY_VIEW);
        WatchOption[] totals = {WatchOption.WEEK_VIEW, WatchOption.MONTH_VIEW, WatchOption.TODAY_VIEW};
        for (WatchOption expected : totals) {
            tap(CENTER);
            assertEquals(expected, view());
        }
        tap(WEATHER);
        tap(CENTER);
        assertEquals(WatchOption.FORECAST, view());

        tap(BOTTOM);
        WatchOption[] graphs = {WatchOption.ACTIVITY_WALKING, WatchOption.ACTIVITY_RUNNING, WatchOption.ACTIVITY_BIKING,
                WatchOption.DISTANCE, WatchOption.CALORIES, WatchOption.STEPS};
        for (WatchOption expected : graphs) {
            tap(GRAPH_SWITCH);
            assertEquals(expected, ConfigData.get().subViewLeftBottomOption);
        }

        // the graph switches only while subViewBottomOption is CLOCK
        phoneSends(WatchConstants.KEY_SUB_VIEW_BOTTOM_OPTION, WatchOption.FORECAST.name());
        tap(GRAPH_SWITCH);
        assertEquals(WatchOption.STEPS, ConfigData.get().subViewLeftBottomOption);
    }

    /**
     * The left slot keeps its component instance when its own type, FIT_STEPS, is sent again, when
     * an unrelated setting arrives and when the right slot changes; only a new type for the left
     * slot builds a new component.
     */
    @Test
    public void slotRebuild_onlyWhenTheSlotsTypeChanges() {
        String left = ComplicationPosition.LEFT.getKeyValue();
        Component steps = face.leftComplication.getSelectedComponent();

        phoneSends(left, ComplicationType.FIT_STEPS.name());
        phoneSends(ColorConstants.KEY_TEXT_INTERACTIVE_COLOR, Color.RED);
        phoneSends(ComplicationPosition.RIGHT.getKeyValue(), ComplicationType.FIT_CALORIES.name());
        assertSame(steps, face.leftComplication.getSelectedComponent());
        assertEquals(ComplicationType.FIT_CALORIES.name(), face.rightComplication.getComplicationTypeEnumName());

        phoneSends(left, ComplicationType.DIGITAL_TIME.name());
        assertNotSame(steps, face.leftComplication.getSelectedComponent());
        assertEquals(ComplicationType.DIGITAL_TIME.name(), face.leftComplication.getComplicationTypeEnumName());
    }

    /**
     * When visible and interactive there is at least one redraw a second. With a running
     * stopwatch, the looper is first advanced one second so the already pending frame reschedules
     * at the faster rate, and then at least 15 of 20 steps redraw; ambient mode stops redraws
     * altogether.
     */
    @Test
    public void timer_redrawsWhileInteractiveFasterWithTheStopwatchAndNotInAmbient() {
        buyPremium();
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper();
        assertTrue(redrawsInOneSecond() >= 1);

        tap(STOPWATCH);
        tap(STOPWATCH_START);
        // the frame already due at the next second picks up the faster rate
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // hundredths: a frame in every 50 ms step
        assertTrue(redrawsInOneSecond() >= 15);

        engine.onAmbientModeChanged(true);
        ShadowLooper.idleMainLooper();
        assertEquals(0, redrawsInOneSecond());
    }

    /**
     * Components can be placed by hand at any Position, even a negative y above the screen. The
     * ExternalComponent gets the long-text update directly because it is not one of the face's
     * slots; when wrapped, its text and title may be split over several draw calls, so the
     * recorded texts are joined before searching.
     */
    @Test
    public void components_useAGivenPositionAndWrapATitledLongTextInTheTopSlot() {
        TextCanvas canvas = new TextCanvas(Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888));
        ConfigData.get().invertType = InvertType.INVERT_BOTTOM.name();
        InvertBackgroundComponent invert = new InvertBackgroundComponent(app);
        invert.initComponent(new Position(0, 100));
        invert.draw(canvas, false);

        ExternalComponent top = new ExternalComponent(app, ComplicationPosition.TOP);
        top.initComponent(new Position(0, -100));
        ComplicationData meeting = new ComplicationData.Builder(ComplicationData.TYPE_LONG_TEXT)
                .setLongText(ComplicationText.plainText("Meeting")).setLongTitle(ComplicationText.plainText("10:00")).build();
        engine.onComplicationDataUpdate(ComplicationPosition.TOP.ordinal(), meeting);
        top.onComplicationUpdate(ComplicationPosition.TOP.ordinal(), meeting);
        top.draw(canvas, false);
        assertTrue(String.join("", canvas.texts).contains("Meeting"));
        assertTrue(String.join("", canvas.texts).contains("10:00"));
    }

    /**
     * Counts the frames the engine draws on its screen in one second of the looper's clock, in
     * steps of 50 ms. The timer aligns to the wall clock, which stands still here, so the plain
     * interactive count is only known to be at least one.
     */
    private int redrawsInOneSecond() {
        Bitmap screen = engine.getScreen();
        int redraws = 0;
        for (int i = 0; i < 20; i++) {
            // Magenta marks the screen as untouched for this step; a frame that paints the corner
            // in another colour counts as a redraw.
            screen.eraseColor(Color.MAGENTA);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (screen.getPixel(0, 0) != Color.MAGENTA) {
                redraws++;
            }
        }
        return redraws;
    }
}

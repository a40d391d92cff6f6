/*
 * Draws a stopwatch: a pill background, a start or pause icon chosen by the shared running flag, a
 * reset icon, and elapsed time as minutes, seconds and hundredths. The timing state lives in this
 * instance, while the running flag lives in the ConfigData singleton. stopOrPlay, stop, play,
 * pause and resetStopWatch must therefore be called on the same instance that draws. Elapsed time
 * is recomputed only during a draw while running, from startTime plus the total banked in timeSwap
 * by earlier stops.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ColorUtil;
import watch.richface.androidwear.digitalvision.util.ComplicationBgRender;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.androidwear.digitalvision.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;

/**
 * Stopwatch component
 */
public class StopwatchComponent extends BaseComponent {

    private Position stopwatchPosition;
    /**
     * startTime marks the latest play, timeSwap sums the lengths of earlier runs, and finalTime is
     * their total at the last running frame.
     */
    private long startTime = System.currentTimeMillis(), timeInMillis = 0L, timeSwap = 0L, finalTime= 0L;
    /**
     * Values from the last running frame; milliseconds holds hundredths of a second, 0 to 99.
     */
    private int seconds = 0, minutes = 0, milliseconds = 0;
    private Paint stopwatchPaint;
    private Bitmap startBitmap, pauseBitmap, resetBitmap;
    private StringBuilder sbValue = new StringBuilder();

    public StopwatchComponent(Context context) {
        super(context);
    }

    /**
     * The passed position is not used; the position is looked up under the key stopwatch.
     */
    @Override
    public void initComponent(Position position) {
        stopwatchPosition = PositionUtil.getInstance().getPosition("stopwatch");

        Typeface font = WatchModel.get().getPrimaryTypeface();
        startBitmap = ImageUtil.get().getBitmap("stopwatch_images", 0);
        pauseBitmap = ImageUtil.get().getBitmap("stopwatch_images", 1);
        resetBitmap = ImageUtil.get().getBitmap("stopwatch_images", 2);

        stopwatchPaint = new Paint();
        stopwatchPaint.setTypeface(font);
        stopwatchPaint.setColor(Color.WHITE);
        stopwatchPaint.setAntiAlias(true);
        stopwatchPaint.setTextSize(getScaledSize(50));

        onColorChange(false);
    }

    /**
     * Reduced ambient still draws the icons and the time, only with the background flag false.
     */
    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            ComplicationBgRender.get().drawPillBackground(canvas, stopwatchPosition, false, complicationPosition);
            drawStopwatchData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawPillBackground(canvas, stopwatchPosition, true, complicationPosition);
        drawStopwatchData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, stopwatchPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        if (isAmbientMode) {
            stopwatchPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        } else {
            stopwatchPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }
    }

    private void drawStopwatchData(Canvas canvas) {
        Bitmap orbActionBitmap;
        if (ConfigData.get().isStopWatchRunning) {
            orbActionBitmap = pauseBitmap;
        } else {
            orbActionBitmap = startBitmap;
        }
        // The action icon sits at the scaled offset, and the reset icon sits 90 unscaled units to
        // its right.
        drawBitmapNoScale(canvas, orbActionBitmap, getScaledSize(stopwatchPosition.getX()), getScaledSize(stopwatchPosition.getY()), stopwatchPaint);
        drawBitmapNoScale(canvas, resetBitmap, getScaledSize(stopwatchPosition.getX() + 90), getScaledSize(stopwatchPosition.getY()), stopwatchPaint);
        sbValue.setLength(0);
        // Elapsed time is only advanced while running; otherwise the last values are shown
        if (ConfigData.get().isStopWatchRunning) {
            // E.g. a timeSwap of 60000 and 15430 ms since play give a finalTime of 75430: 75
            // seconds, split into 1 minute and 15 seconds, with hundredths 7543 % 100 = 43, shown
            // as 01:15:43.
            timeInMillis = System.currentTimeMillis() - startTime;
            finalTime = timeSwap + timeInMillis;
            seconds = (int) (finalTime / 1000);
            minutes = seconds / 60;
            seconds = seconds % 60;
            milliseconds = (int) (finalTime / 10) % 100;
        }
        // Each part is zero padded to two digits; minutes never wrap, so 100 minutes or more show
        // three digits.
        if (minutes < 10) {
            sbValue.append("0").append(minutes);
        } else {
            sbValue.append(minutes);
        }
        if (seconds < 10) {
            sbValue.append(":").append("0").append(seconds);
        } else {
            sbValue.append(":").append(seconds);
        }
        if (milliseconds < 10) {
            sbValue.append(":").append("0").append(milliseconds);
        } else {
            sbValue.append(":").append(milliseconds);
        }
        drawTextInCenterHorizontal(canvas, stopwatchPaint, sbValue.toString(), 0, getScaledSize(50));
    }

    public void stopOrPlay() {
        if (ConfigData.get().isStopWatchRunning) {
            stop();
        } else {
            play();
        }
    }

    /**
     * Banks the elapsed time of the current run in timeSwap, so the next play continues from the
     * total.
     */
    public void stop() {
        ConfigData.get().isStopWatchRunning = false;
        timeInMillis = System.currentTimeMillis() - startTime;
        timeSwap += timeInMillis;
    }

    /**
     * Clears the running flag and the banked total without touching the displayed values, which
     * stay frozen until the next running frame.
     */
    public void pause() {
        ConfigData.get().isStopWatchRunning = false;
        timeSwap = 0L;
    }

    /**
     * Restarting from now keeps the stopped gap out of the count, since earlier runs are already
     * in timeSwap.
     */
    public void play() {
        startTime = System.currentTimeMillis();
        ConfigData.get().isStopWatchRunning = true;
    }

    /**
     * Zeroes every counter so the next frame shows 00:00:00; play overwrites startTime again
     * before timing resumes.
     */
    public void resetStopWatch() {
        timeInMillis = 0L;
        timeSwap = 0L;
        finalTime = 0L;
        startTime = 0L;
        seconds = 0;
        minutes = 0;
        milliseconds = 0;
        ConfigData.get().isStopWatchRunning = false;
    }
}

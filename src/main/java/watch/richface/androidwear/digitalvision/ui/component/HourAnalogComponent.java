/*
 * Draws analog hour, minute and second hands as bitmaps rotated about the watch center, only while
 * showHands is set. Interactive frames first refresh the shared model's time and add the second
 * hand, which either ticks or sweeps; ambient frames draw only hour and minute from whatever time
 * the model already holds. onAmbientModeChange swaps the hour and minute images and anti-aliasing
 * for the mode, leaving the second hand images unchanged.
 */
package watch.richface.androidwear.digitalvision.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;

public class HourAnalogComponent extends BaseComponent {

    private Bitmap hourBitmap;
    private Bitmap minuteBitmap;
    private Bitmap secondsBitmap;
    private Bitmap secondsBitmapOver;
    private Paint hourPaint;

    public HourAnalogComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        hourBitmap = ImageUtil.get().getBitmap("hour_images", 0);
        minuteBitmap = ImageUtil.get().getBitmap("minutes_images", 0);
        secondsBitmap = ImageUtil.get().getBitmap("seconds_images", 0);
        secondsBitmapOver = ImageUtil.get().getBitmap("seconds_images", 1);
        hourPaint = new Paint();
        hourPaint.setAntiAlias(true);
        hourPaint.setDither(true);
        hourPaint.setFilterBitmap(true);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... data) {
        if(ConfigData.get().showHands) {
            int hour = DateUtil.getHours(WatchModel.get().getCalendar());
            int minutes = DateUtil.getMinutes(WatchModel.get().getCalendar());
            drawHourAndMinutes(canvas, hour, minutes);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... data) {
        if(ConfigData.get().showHands) {
            // Updating the shared calendar here makes the hour, minute and second reads below all
            // come from one instant.
            WatchModel.get().setNow(System.currentTimeMillis());

            int hour = DateUtil.getHours(WatchModel.get().getCalendar());
            int minutes = DateUtil.getMinutes(WatchModel.get().getCalendar());
            float seconds;

            if(ConfigData.get().smoothSeconds) {
                // The fraction comes from the milliseconds of the calendar just set. For example,
                // 12 s plus 250 ms gives 12.25 s, which rotates 73.5 degrees.
                float milliseconds = (WatchModel.get().getCalendar().getTimeInMillis() % 1000) / 1000f;
                seconds = DateUtil.getSeconds(WatchModel.get().getCalendar()) + milliseconds;
            } else {
                seconds = DateUtil.getSeconds(WatchModel.get().getCalendar());
            }

            drawHourAndMinutes(canvas, hour, minutes);

            // draw seconds bitmap
            canvas.save();
            // Six degrees per second; 15 s points at 90 degrees.
            canvas.rotate(360.0f * (seconds / 60f), WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
            // Each image is drawn with its middle at the watch center, so rotating the canvas
            // about the center turns the image about its own middle; both second images share one
            // rotation.
            canvas.drawBitmap(secondsBitmap, WatchModel.get().getCenterX() - secondsBitmap.getWidth() / 2, WatchModel.get().getCenterY() - secondsBitmap.getHeight() / 2, hourPaint);
            canvas.drawBitmap(secondsBitmapOver, WatchModel.get().getCenterX() - secondsBitmapOver.getWidth() / 2, WatchModel.get().getCenterY() - secondsBitmapOver.getHeight() / 2, hourPaint);
            canvas.restore();
        }
    }

    private void drawHourAndMinutes(Canvas canvas, int hour, int minutes) {
        // draw hour bitmap
        canvas.save();
        // The hour hand moves with the minutes: at 3:30 the angle is (3/12 + 30/720) × 360 = 105
        // degrees. An hour of 15 gives 450 degrees, the same position as 3.
        canvas.rotate((hour / 12f + minutes / 60f / 12f) * 360f, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(hourBitmap, WatchModel.get().getCenterX() - hourBitmap.getWidth() / 2, WatchModel.get().getCenterY() - hourBitmap.getHeight() / 2, hourPaint);
        canvas.restore();
        // draw minute bitmap
        canvas.save();
        // Six degrees per minute with no seconds part, so the minute hand steps once a minute.
        canvas.rotate(minutes / 60f * 360f, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(minuteBitmap, WatchModel.get().getCenterX() - minuteBitmap.getWidth() / 2, WatchModel.get().getCenterY() - minuteBitmap.getHeight() / 2, hourPaint);
        canvas.restore();
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Image index 1 is used, and anti-aliasing is off, only in ambient mode when fullAmbient
        // is off. Otherwise index 0 is used.
        hourPaint.setAntiAlias(ConfigData.get().fullAmbient || !inAmbientMode);
        hourBitmap = ImageUtil.get().getBitmap("hour_images", !ConfigData.get().fullAmbient && inAmbientMode ? 1 : 0);
        minuteBitmap = ImageUtil.get().getBitmap("minutes_images",
                ConfigData.get().fullAmbient || !inAmbientMode ? 0 : 1);

        // Runs the color handling for the new mode after the images are swapped.
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
    }
}

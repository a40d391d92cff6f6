/*
 * Draws a small analog clock at a configured position: a backdrop bitmap, a centre dot, and hour
 * and minute hand bitmaps rotated about that centre. initComponent must run first to keep the
 * position, load the four bitmaps and create the single paint that tints them all. Both draw modes
 * read the hour and minute from WatchModel's shared calendar and draw nothing when showHands is
 * off. Only the interactive path refreshes that time first.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ColorUtil;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class HourAnalogComponentSmall extends BaseComponent {

    private Position position;
    private Bitmap hourBitmap;
    private Bitmap minuteBitmap;
    private Bitmap analogHoverBitmap;
    private Bitmap dotBitmap;
    private Paint hourPaint;

    public HourAnalogComponentSmall(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position position) {

        // Offsets from this position are scaled and added to the watch centre when drawing.
        this.position = position;

        //bitmap load
        hourBitmap = ImageUtil.get().getBitmap("hour_images", 0);
        dotBitmap = ImageUtil.get().getBitmap("hour_images", 1);
        analogHoverBitmap = ImageUtil.get().getBitmap("hour_images", 2);
        minuteBitmap = ImageUtil.get().getBitmap("minutes_images", 0);

        hourPaint = new Paint();
        hourPaint.setAntiAlias(true);
        hourPaint.setDither(true);
        hourPaint.setFilterBitmap(true);

        // Sets the interactive tint so the first frame is coloured before any ambient change
        // arrives.
        onColorChange(false);
    }


    @Override
    public void drawAmbientMode(Canvas canvas, Object... params) {

        // Ambient mode does not refresh the time; it uses whatever time WatchModel last held.
        if (ConfigData.get().showHands) {
            int hours = DateUtil.getHours(WatchModel.get().getCalendar());
            int minutes = DateUtil.getMinutes(WatchModel.get().getCalendar());

            drawHourAndMinutes(canvas, hours, minutes);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... params) {

        if (ConfigData.get().showHands) {
            // Updates the shared model time before reading it, so anything that reads the calendar
            // later sees this frame's time too.
            WatchModel.get().setNow(System.currentTimeMillis());

            int hours = DateUtil.getHours(WatchModel.get().getCalendar());
            int minutes = DateUtil.getMinutes(WatchModel.get().getCalendar());

            drawHourAndMinutes(canvas, hours, minutes);
        }
    }


    private void drawHourAndMinutes(Canvas canvas, int hours, int minutes) {

        float centerX = WatchModel.get().getCenterX() + getScaledSize(position.getX());
        float centerY = WatchModel.get().getCenterY() + getScaledSize(position.getY());

        canvas.save();
        // Each bitmap is centred by taking half its size off the centre; the halves use integer
        // division, so an odd width rounds down by half a pixel.
        canvas.drawBitmap(analogHoverBitmap, centerX - analogHoverBitmap.getWidth() / 2, centerY - analogHoverBitmap.getHeight() / 2, hourPaint);
        canvas.restore();

        canvas.save();
        canvas.drawBitmap(dotBitmap, centerX - dotBitmap.getWidth() / 2, centerY - dotBitmap.getHeight() / 2, hourPaint);
        canvas.restore();

        canvas.save();
        // Hour angle includes minute progress: 3:30 gives (3/12 + 30/720) × 360 = 90 + 15 = 105
        // degrees; hours of 12 or more land on the same angle as hours minus 12.
        canvas.rotate(((hours / 12f) + (minutes / 60f / 12f)) * 360f, centerX, centerY);
        canvas.drawBitmap(hourBitmap, centerX - hourBitmap.getWidth() / 2, centerY - hourBitmap.getHeight() / 2, hourPaint);
        canvas.restore();

        canvas.save();
        // Minute angle moves in whole-minute steps: 30 minutes gives 180 degrees.
        canvas.rotate((minutes / 60f) * 360f, centerX, centerY);
        canvas.drawBitmap(minuteBitmap, centerX - minuteBitmap.getWidth() / 2, centerY - minuteBitmap.getHeight() / 2, hourPaint);
        canvas.restore();


    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Anti-aliasing is off only in ambient mode without fullAmbient.
        hourPaint.setAntiAlias(ConfigData.get().fullAmbient || !inAmbientMode);
        onColorChange(inAmbientMode);
    }


    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);


        // The tint is a colour filter on the shared paint, so every bitmap takes the same colour.
        if (inAmbientMode) {
            hourPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        } else {
            hourPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }

    }
}

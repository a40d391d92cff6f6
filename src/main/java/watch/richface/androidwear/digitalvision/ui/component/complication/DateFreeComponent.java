/*
 * Draws a fixed date block: a "DATE" label, the upper-case short weekday, the day of the month,
 * and the upper-case short month name under it. Each element sits at a layout position loaded from
 * PositionUtil. initComponent builds one paint per element and loads those positions, and it must
 * run before drawing. Ambient frames draw exactly what interactive frames draw; only the colours
 * change, through onColorChange. All values come from the calendar held by WatchModel at draw
 * time.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;

/**
 * Displays the date: a DATE label, the day of week, the day of month and the month name.
 */
public class DateFreeComponent extends BaseComponent {

    private static final String DATE = "DATE";

    private Paint dateTextPaint;
    private Paint dayOfWeekPaint;
    private Paint dayOfMonthPaint;
    private Paint nameOfMonthPaint;
    /**
     * Only ever has its anti-aliasing switched; no colour is set on it here.
     */
    private Paint dayOfMonthBgImagePaint;

    /**
     * Allocated in the constructor but not written or read by any method here.
     */
    private StringBuilder dateText;

    /**
     * Three layout anchors: the label, the weekday, and the day number. The month name reuses the
     * day-number anchor, shifted down.
     */
    private Position dateFreeTxt;
    private Position dateFreeDay;
    private Position dateFreeDayNumber;

    public DateFreeComponent(Context context) {
        super(context);
        dateText = new StringBuilder();
    }

    /**
     * Uses the secondary typeface for the 24-unit label and the primary one for the larger
     * weekday, day and month text.
     */
    @Override
    public void initComponent(Position position) {
        Typeface font = WatchModel.get().getPrimaryTypeface();
        Typeface font2 = WatchModel.get().getSecondaryTypeface();

        dateTextPaint = new Paint();
        dateTextPaint.setTypeface(font2);
        dateTextPaint.setAntiAlias(true);
        dateTextPaint.setTextSize(getScaledSize(24));

        dayOfWeekPaint = new Paint();
        dayOfWeekPaint.setTypeface(font);
        dayOfWeekPaint.setAntiAlias(true);
        dayOfWeekPaint.setTextSize(getScaledSize(40));

        dayOfMonthPaint = new Paint();
        dayOfMonthPaint.setTypeface(font);
        dayOfMonthPaint.setAntiAlias(true);
        dayOfMonthPaint.setTextSize(getScaledSize(25));

        nameOfMonthPaint = new Paint();
        nameOfMonthPaint.setTypeface(font);
        nameOfMonthPaint.setAntiAlias(true);
        nameOfMonthPaint.setTextSize(getScaledSize(25));

        dayOfMonthBgImagePaint = new Paint();
        dayOfMonthBgImagePaint.setAntiAlias(true);

        // Positions are loaded only when null is passed. A non-null argument is not stored, which
        // leaves all three anchors null, and drawing would then fail on them.
        if(position == null){
            dateFreeTxt = PositionUtil.getInstance().getPosition("dateFreeTxt");
            dateFreeDay= PositionUtil.getInstance().getPosition("dateFreeDay");
            dateFreeDayNumber = PositionUtil.getInstance().getPosition("dateFreeDayNumber");
        }
        // Applies the interactive text colour to all four paints after they exist.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
            // Ambient mode draws the same layout; the mode only affects colour and anti-aliasing.
            drawInteractiveMode(canvas, params);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
            drawDayOfWeekAndMonth(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);

        // Changes anti-aliasing on all five paints at once for the new mode.
        switchAntialias(isAmbient,
                dateTextPaint,
                dayOfWeekPaint,
                dayOfMonthPaint,
                nameOfMonthPaint,
                dayOfMonthBgImagePaint
        );
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);

        if (isAmbientMode) {
            // In ambient mode each text paint uses textColorAmbient when fullAmbient is set and
            // white otherwise.
            dayOfWeekPaint.setColor(ConfigData.get().fullAmbient ? ConfigData.get().textColorAmbient : Color.WHITE);
            dayOfMonthPaint.setColor(ConfigData.get().fullAmbient ? ConfigData.get().textColorAmbient : Color.WHITE);
            nameOfMonthPaint.setColor(ConfigData.get().fullAmbient ? ConfigData.get().textColorAmbient : Color.WHITE);
            dateTextPaint.setColor(ConfigData.get().fullAmbient ? ConfigData.get().textColorAmbient : Color.WHITE);
        } else {
            dayOfWeekPaint.setColor(ConfigData.get().textColor);
            dayOfMonthPaint.setColor(ConfigData.get().textColor);
            nameOfMonthPaint.setColor(ConfigData.get().textColor);
            dateTextPaint.setColor(ConfigData.get().textColor);
         }
    }

    @NonNull
    private String drawDayOfWeekAndMonth(Canvas canvas) {
        // All three values are read from the same calendar, so they describe one date.
        String dayOfMonthValue = DateUtil.getDayOfMonthAsString(WatchModel.get().getCalendar());
        // toUpperCase() without a locale follows the device's default locale rules.
        String dayOfWeekValue = DateUtil.getDayOfWeekShort(WatchModel.get().getCalendar()).toUpperCase();
        String monthName = DateUtil.getMonthShort(WatchModel.get().getCalendar()).toUpperCase();

        drawText(canvas, dateTextPaint, DATE, getScaledSize(dateFreeTxt.getX()), getScaledSize(dateFreeTxt.getY()));
        drawText(canvas, dayOfWeekPaint, dayOfWeekValue, getScaledSize(dateFreeDay.getX()), getScaledSize(dateFreeDay.getY()));
        drawText(canvas, dayOfMonthPaint, dayOfMonthValue, getScaledSize(dateFreeDayNumber.getX()), getScaledSize(dateFreeDayNumber.getY()));
        // The month sits 22 units below the day number, added before scaling, so the gap grows
        // with the scale factor.
        drawText(canvas, nameOfMonthPaint, monthName, getScaledSize(dateFreeDayNumber.getX()), getScaledSize(dateFreeDayNumber.getY() + 22));

        // The day-of-month string is returned, but drawInteractiveMode discards it.
        return dayOfMonthValue;
    }
}

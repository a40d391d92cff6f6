/*
 * Renders a digital clock. Hours and minutes appear as one string centred at a configured
 * position, with seconds beside them in interactive mode. In 12-hour mode both AM and PM markers
 * are drawn, the current one fully opaque and the other dimmed. Positions come from PositionUtil
 * by key, not from the position passed to initComponent. secondsPaint draws both the seconds and
 * the markers, so its alpha and text size are reset at the start of every draw.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Calendar;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.time.TimeUtil;

public class HourDigitalComponent extends BaseComponent {

    /**
     * hourSbValue holds the time text first and is then reused for the AM and PM marker text.
     */
    private StringBuilder hourSbValue = new StringBuilder();
    private StringBuilder minSbValue = new StringBuilder();
    private StringBuilder secSbValue = new StringBuilder();

    private Position positionDigitalHour;
    private Position positionDigitalSecond;
    private Position positionDigitalFormat;
    private Position positionDigitalFormatFree;

    private Paint hourMinutePaint;
    private Paint secondsPaint;


    public HourDigitalComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);

    }

    @Override
    public void initComponent(Position position) {

        Typeface font = WatchModel.get().getPrimaryTypeface();

        // The Position argument is ignored; all four placements are looked up by these fixed keys.
        positionDigitalHour = PositionUtil.getInstance().getPosition("hourDigitalHour");
        positionDigitalSecond = PositionUtil.getInstance().getPosition("hourDigitalSecond");
        positionDigitalFormat = PositionUtil.getInstance().getPosition("hourDigitalFormat");
        positionDigitalFormatFree = PositionUtil.getInstance().getPosition("hourDigitalFormatFree");


        hourMinutePaint = new Paint();
        hourMinutePaint.setTypeface(font);
        hourMinutePaint.setTextSize(getScaledSize(74));
        hourMinutePaint.setAntiAlias(true);

        // Copies the typeface and anti-aliasing of hourMinutePaint; the text size set here is
        // replaced at the start of each draw.
        secondsPaint = new Paint(hourMinutePaint);
        secondsPaint.setTextSize(20 * WatchModel.get().getScale());

        onColorChange(false);

    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Ambient mode leaves out the seconds; the hours, minutes and markers are still drawn.
        drawHourAndMinutesAndSeconds(canvas, false);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawHourAndMinutesAndSeconds(canvas, true);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        switchAntialias(inAmbientMode, secondsPaint, hourMinutePaint);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

        if (inAmbientMode) {
            // In ambient mode white is used unless fullAmbient is set, in which case
            // textColorAmbientBottom applies to both paints.
            hourMinutePaint.setColor(ConfigData.get().fullAmbient ? ConfigData.get().textColorAmbientBottom : Color.WHITE);
            secondsPaint.setColor(ConfigData.get().fullAmbient ? ConfigData.get().textColorAmbientBottom : Color.WHITE);
        } else {
            hourMinutePaint.setColor(ConfigData.get().textColorBottom);
            secondsPaint.setColor(ConfigData.get().textColorBottom);
        }

    }


    private void drawHourAndMinutesAndSeconds(Canvas canvas, boolean showSecond) {

        int hours = DateUtil.getHoursForDigital(WatchModel.get().getCalendar(), ConfigData.get().use24hFormat);
        int minutes = DateUtil.getMinutes(WatchModel.get().getCalendar());
        int seconds = DateUtil.getSeconds(WatchModel.get().getCalendar());

        hourSbValue.setLength(0);
        minSbValue.setLength(0);

        // The marker drawing below leaves the alpha at 120 or 255 and the size at 26 or 28, so
        // both are restored before the seconds use this paint.
        secondsPaint.setAlpha(255);
        secondsPaint.setTextSize(40 * WatchModel.get().getScale());

        if (minutes < 10) {
            minSbValue.append(TimeUtil.formatTwoDigitNumber(minutes));
        } else {
            minSbValue.append(minutes);
        }

        // The hour gets a leading zero in 24-hour mode or when leadingZero is set, so 9 with 5
        // minutes gives "09:05"; otherwise it gives "9:05".
        if (ConfigData.get().use24hFormat || ConfigData.get().leadingZero) {


            if (hours < 10) {
                hourSbValue.append("0").append(hours).append(":").append(minSbValue);
            } else {
                hourSbValue.append(hours).append(":").append(minSbValue);
            }

        } else {
            if (hours < 10) {
                hourSbValue.append(hours).append(":").append(minSbValue);
            } else {
                hourSbValue.append(hours).append(":").append(minSbValue);
            }
        }

        drawTextInCenterHorizontal(canvas, hourMinutePaint, hourSbValue.toString(), positionDigitalHour.getX(), positionDigitalHour.getY());

        // The seconds text starts with a space, for example " 07", and is only built in
        // interactive mode.
        if (showSecond) {
            secSbValue.setLength(0);
            if (seconds < 10) {
                secSbValue.append(" ").append(TimeUtil.formatTwoDigitNumber(seconds));
            } else {
                secSbValue.append(" ").append(seconds);
            }

            float hourHalfLength = getHalfTextLength(hourMinutePaint, hourSbValue.toString());
            // Places the seconds just past the right edge of the centred hour text, pulled back by
            // 12 scaled units.
            drawText(canvas, secondsPaint, secSbValue.toString(), getScaledSize(positionDigitalHour.getX()) + hourHalfLength - getScaledSize(12), getScaledSize(positionDigitalHour.getY()));
        }

        if (!ConfigData.get().use24hFormat) {

            // Only reached in 12-hour mode, so the result is always the AM or PM marker.
            String amOrPm = getHourFormat();
            boolean isAM = amOrPm.equals(CommonConstants.AM);

            hourSbValue.setLength(0);
            hourSbValue.append(CommonConstants.AM);

            // AM is drawn first, fully opaque when it is the current half of the day and at alpha
            // 120 when it is not.
            secondsPaint.setAlpha(isAM ? 255 : 120);
            // The premium layout stacks AM above PM 26 unscaled units apart at size 28; the other
            // layout puts them side by side at size 26.
            if (ConfigData.get().isPremium()) {
                secondsPaint.setTextSize(getScaledSize(28));
                drawText(canvas, secondsPaint, hourSbValue.toString(), getScaledSize(positionDigitalFormat.getX()), getScaledSize(positionDigitalFormat.getY()));

                hourSbValue.setLength(0);
                hourSbValue.append(CommonConstants.PM);

                secondsPaint.setAlpha(!isAM ? 255 : 120);
                drawText(canvas, secondsPaint, hourSbValue.toString(), getScaledSize(positionDigitalFormat.getX()), getScaledSize(positionDigitalFormat.getY() + 26));

            } else {

                secondsPaint.setTextSize(getScaledSize(26));
                drawText(canvas, secondsPaint, hourSbValue.toString(), getScaledSize(positionDigitalFormatFree.getX()), getScaledSize(positionDigitalFormatFree.getY()));

                // PM's x offset is AM's measured width plus 5 scaled units, so the two markers
                // never touch.
                float x = getTextLength(secondsPaint, hourSbValue.toString()) + getScaledSize(5);

                hourSbValue.setLength(0);
                hourSbValue.append(CommonConstants.PM);
                secondsPaint.setAlpha(!isAM ? 255 : 120);
                drawText(canvas, secondsPaint, hourSbValue.toString(), getScaledSize(positionDigitalFormatFree.getX()) + x, getScaledSize(positionDigitalFormatFree.getY()));

            }

        }

    }


    /**
     * Returns " " in 24-hour mode. Otherwise it maps Calendar.AM_PM to the marker.
     */
    private String getHourFormat() {
        // Callers in this class invoke it only when use24hFormat is false.
        if (ConfigData.get().use24hFormat) {
            return CommonConstants.EMPTY;
        } else {
            int amOrPm = WatchModel.get().getCalendar().get(Calendar.AM_PM);
            return amOrPm == Calendar.AM ? CommonConstants.AM : CommonConstants.PM;
        }
    }
}

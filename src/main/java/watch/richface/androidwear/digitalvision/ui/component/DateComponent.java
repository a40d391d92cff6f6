/*
 * Renders a single line of text at the layout's date position on the watch face, identical in
 * ambient and interactive modes. Premium users see day of week, day of month and month name;
 * others see the current weather text when weather data exists, and nothing otherwise. Paint color
 * follows the bottom text colors from ConfigData and is refreshed on ambient switches.
 */
package watch.richface.androidwear.digitalvision.ui.component;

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

public class DateComponent extends BaseComponent {

    private Paint nameOfMonthPaint;
    private Paint dayOfMonthBgImagePaint;

    private Position datePosition;
    private StringBuilder dateText = new StringBuilder();

    public DateComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {

        Typeface font = WatchModel.get().getSecondaryTypeface();

        nameOfMonthPaint = new Paint();
        nameOfMonthPaint.setTypeface(font);
        nameOfMonthPaint.setAntiAlias(true);
        nameOfMonthPaint.setFakeBoldText(true);
        nameOfMonthPaint.setTextSize(getScaledSize(50));
        dayOfMonthBgImagePaint = new Paint();
        dayOfMonthBgImagePaint.setAntiAlias(true);

        // The position is looked up once by the key date and reused on every draw.
        datePosition = PositionUtil.getInstance().getPosition("date");

        //Color
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        drawInteractiveMode(canvas, objects);
    }


    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {

        if(ConfigData.get().isPremium()) {
            // Size is reset to 30 on every draw, replacing the 50 set in initComponent.
            nameOfMonthPaint.setTextSize(getScaledSize(30));

            //draw day of week and month
            drawDayOfWeekAndMonth(canvas);
        }else{
            nameOfMonthPaint.setTextSize(getScaledSize(30));
            if(ConfigData.get().currentWeatherData != null) {
                drawTextInCenterHorizontal(canvas, nameOfMonthPaint, ConfigData.get().currentWeatherData.weatherText,
                        datePosition.getX(), datePosition.getY());
            }
        }
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, nameOfMonthPaint, dayOfMonthBgImagePaint);
        // Antialias is switched first, then the color is reapplied for the new mode, since the
        // ambient branch reads different config fields.
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        if(isAmbientMode) {
            // In ambient mode white is used unless full ambient is enabled, in which case the
            // ambient bottom text color applies.
            nameOfMonthPaint.setColor(ConfigData.get().fullAmbient?ConfigData.get().textColorAmbientBottom:Color.WHITE);
        }else {
            nameOfMonthPaint.setColor(ConfigData.get().textColorBottom);
        }
    }

    @NonNull
    private String drawDayOfWeekAndMonth(Canvas canvas) {

        String dayOfMonthValue = DateUtil.getDayOfMonthAsString(WatchModel.get().getCalendar());
        String dayOfWeekValue = DateUtil.getDayOfWeekShort(WatchModel.get().getCalendar()).toUpperCase();
        String monthName = DateUtil.getMonthShort(WatchModel.get().getCalendar()).toUpperCase();

        // The builder is reused across frames, so it is cleared first; the result reads day of
        // week, comma, space, day of month, space, month, with both names uppercased.
        dateText.setLength(0);
        dateText.append(dayOfWeekValue).append(",").append(" ").append(dayOfMonthValue).append(" ").append(monthName);
        drawTextInCenterHorizontal(canvas, nameOfMonthPaint, dateText.toString(), datePosition.getX(),
                datePosition.getY());
        return dayOfMonthValue;
    }
}

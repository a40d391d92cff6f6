/*
 * Draws a fitness totals panel: a title and four rows showing duration, distance, calories and
 * steps, each with a value, a unit suffix and an icon. initComponent loads the icons, positions
 * and paints, then applies the configured non-ambient colors, so it must run before any draw call.
 * Each interactive draw picks Today, Week or Month from ConfigData.viewOption, copies that
 * period's figures into fields and draws them around the WatchModel center. Ambient mode draws
 * nothing.
 */
package watch.richface.androidwear.digitalvision.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Locale;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ColorUtil;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.androidwear.digitalvision.util.PositionUtil;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.fit.TotalDataSummary;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.time.TimeUtil;

public class TotalViewComponent extends BaseComponent {

    private Paint valuePaint;
    private Paint suffixValuePaint;
    private Paint titlePaint;
    private Paint bitmapPaint;

    private Bitmap durationBitmap;
    private Bitmap distanceBitmap;
    private Bitmap caloriesBitmap;
    private Bitmap stepsBitmap;

    private Position durationValuePosition;
    private Position distanceValuePosition;
    private Position caloriesValuePosition;
    private Position stepsValuePosition;
    private Position totalTitlePosition;


    /**
     * These keep the last drawn figures, starting at zero. A draw that finds no week or month
     * summary leaves them unchanged, so that frame shows the previous figures under the new title.
     */
    private float duration;
    private float distance;
    private float calories;
    private int steps;

    public TotalViewComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        // The icon index must match the metric: 0 duration, 1 distance, 2 calories, 3 steps.
        durationBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 0);
        distanceBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 1);
        caloriesBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 2);
        stepsBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 3);

        // Positions are kept unscaled and multiplied by the watch scale only when drawn, through
        // getScaledSize.
        durationValuePosition = PositionUtil.getInstance().getPosition("durationValue");
        distanceValuePosition = PositionUtil.getInstance().getPosition("distanceValue");
        caloriesValuePosition = PositionUtil.getInstance().getPosition("caloriesValue");
        stepsValuePosition = PositionUtil.getInstance().getPosition("stepsValue");
        totalTitlePosition = PositionUtil.getInstance().getPosition("totalTitle");

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        // Text sizes follow the watch scale; for example, 22 at scale 1.5 gives 33.
        valuePaint.setTextSize(22 * WatchModel.get().getScale());
        valuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        valuePaint.setColor(Color.WHITE);

        suffixValuePaint = new Paint();
        suffixValuePaint.setAntiAlias(true);
        suffixValuePaint.setTextSize(18 * WatchModel.get().getScale());
        suffixValuePaint.setColor(Color.WHITE);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(28 * WatchModel.get().getScale());
        titlePaint.setColor(Color.WHITE);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        // The paints above start white, and this call replaces that with ConfigData.textColor. It
        // has to come after the paints are created, because onColorChange uses all four of them.
        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object...params) {

    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object...params) {
        String title = "";
        // Only an exact match with the KM enum's string selects kilometres; any other value,
        // including null, selects miles.
        boolean distanceInKm = DistanceUnit.KM.toString().equals(ConfigData.get().distanceUnit);
        switch (ConfigData.get().viewOption) {
            case TODAY_VIEW:
                title = "Today";
                duration = ConfigData.get().currentDuration;
                distance = distanceInKm ? DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance) : DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
                calories = ConfigData.get().currentCalories;
                steps = ConfigData.get().currentSteps;
                break;
            case WEEK_VIEW:
                title = "Week";
                // Both the summary container and the week part are null-checked. When either is
                // missing, the fields keep their earlier values.
                if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.getWeekDataSummary() != null) {
                    TotalDataSummary dataSummary = ConfigData.get().fitnessDataSummary.getWeekDataSummary();
                    duration = dataSummary.getDuration();
                    distance = distanceInKm ? DistanceUtil.convertDistanceInKm(dataSummary.getDistance()) : DistanceUtil.convertDistanceInMiles(dataSummary.getDistance());
                    calories = dataSummary.getCalories();
                    steps = dataSummary.getSteps();
                }
                break;
            case MONTH_VIEW:
                title = "Month";
                if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.getMonthDataSummary() != null) {
                    TotalDataSummary dataSummary = ConfigData.get().fitnessDataSummary.getMonthDataSummary();
                    duration = dataSummary.getDuration();
                    distance = distanceInKm ? DistanceUtil.convertDistanceInKm(dataSummary.getDistance()) : DistanceUtil.convertDistanceInMiles(dataSummary.getDistance());
                    calories = dataSummary.getCalories();
                    steps = dataSummary.getSteps();
                }
                break;
            // Any other view option only sets the title, and the figures from the last draw are
            // reused.
            default:
                title = "Today";
                break;
        }

        // The duration is truncated to a long before formatting; for example, 90.7 becomes 90.
        String durationStr = TimeUtil.formatTimeUnit((long)duration);
        setValues(canvas, durationValuePosition, durationStr);
        // The value is measured with valuePaint, the font it was drawn in. setSuffixValue adds
        // this width so that the suffix starts just after the number.
        float durationValueLen = valuePaint.measureText(durationStr);
        setSuffixValue(canvas, durationValueLen, durationValuePosition, " hours");

        // String.valueOf prints the float without rounding to fixed decimals, so 3.5 prints as
        // "3.5".
        String distanceStr = String.valueOf(distance);
        setValues(canvas, distanceValuePosition, distanceStr);
        float distanceValueLen = valuePaint.measureText(distanceStr);
        setSuffixValue(canvas, distanceValueLen, distanceValuePosition, distanceInKm ? " km" : " miles");

        // %.0f rounds to a whole number, so 250.6 prints as "251". Locale.ENGLISH keeps the digit
        // format the same whatever the device locale.
        String caloriesStr = String.format(Locale.ENGLISH, "%.0f", calories);
        setValues(canvas, caloriesValuePosition, caloriesStr);
        float caloriesValueLen = valuePaint.measureText(caloriesStr);
        setSuffixValue(canvas, caloriesValueLen, caloriesValuePosition, " calories");

        String stepsStr = String.valueOf(steps);
        setValues(canvas, stepsValuePosition, stepsStr);
        float stepsValueLen = valuePaint.measureText(stepsStr);
        setSuffixValue(canvas, stepsValueLen, stepsValuePosition, " steps");

        // Icons sit at the position's own scaled offset from the center. Values are drawn further
        // out, at x+160 and y+50.
        drawBitmap(canvas, durationBitmap, durationValuePosition.getX(), durationValuePosition.getY(), bitmapPaint);
        drawBitmap(canvas, distanceBitmap, distanceValuePosition.getX(), distanceValuePosition.getY(), bitmapPaint);
        drawBitmap(canvas, caloriesBitmap, caloriesValuePosition.getX(), caloriesValuePosition.getY(), bitmapPaint);
        drawBitmap(canvas, stepsBitmap, stepsValuePosition.getX(), stepsValuePosition.getY(), bitmapPaint);

        // The title is centered horizontally by shifting left by half its measured width before
        // drawing at the center.
        canvas.save();
        canvas.translate(0 - getHalfTextLength(titlePaint, title), getScaledSize(totalTitlePosition.getY()));
        canvas.drawText(title, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), titlePaint);
        canvas.restore();
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        if (isAmbientMode) {
            valuePaint.setColor(ConfigData.get().textColorAmbient);
            suffixValuePaint.setColor(ConfigData.get().textColorAmbient);
            titlePaint.setColor(ConfigData.get().textColorAmbient);
            bitmapPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        } else {
            valuePaint.setColor(ConfigData.get().textColor);
            suffixValuePaint.setColor(ConfigData.get().textColor);
            titlePaint.setColor(ConfigData.get().textColor);
            bitmapPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }
    }

    /**
     * Despite its name, suffixWidth holds the width of the value text. The offset is
     * -(x+150)*scale + suffixWidth. For x=0, scale 1 and a 40px value, the value spans center-160
     * to center-120 and the suffix starts at center-110, leaving a 10*scale gap.
     */
    private void setSuffixValue(Canvas canvas, float suffixWidth, final Position translatePosition, final String suffixValue) {
        canvas.save();
        canvas.translate(0 - getScaledSize(translatePosition.getX() + 150) + suffixWidth, getScaledSize(translatePosition.getY() + 50));
        canvas.drawText(suffixValue, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), suffixValuePaint);
        canvas.restore();
    }

    /**
     * The text is left-aligned, because a default Paint uses left alignment. It starts
     * (x+160)*scale left of center and (y+50)*scale below it. save and restore keep the
     * translation from leaking into later drawing.
     */
    private void setValues(Canvas canvas, final Position translatePosition, final String value) {
        canvas.save();
        canvas.translate(0 - getScaledSize(translatePosition.getX() + 160), getScaledSize(translatePosition.getY() + 50));
        canvas.drawText(value, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), valuePaint);
        canvas.restore();
    }
}

/*
 * Draws a small bar chart of the activity metric picked by the subViewLeftBottomOption setting,
 * with a graph-switch icon on top, and a "NO DATA" label when ActivityChartData reports nothing
 * for that metric. initComponent builds the paints and the chart and then calls reloadData.
 * reloadData picks the title and icon for the metric and rebuilds the chart, and onUpdate repeats
 * it on every update. onAmbientModeChange stores the ambient flag and recolours paints, chart and
 * icon, and each chart rebuild reapplies the colour for the stored mode. Helpers at the end build
 * seven days of random step and calorie summaries whose times span whole local days.
 */
package watch.richface.androidwear.digitalvision.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import watch.richface.androidwear.digitalvision.R;
import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.BarData;
import watch.richface.androidwear.digitalvision.util.ColorUtil;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.androidwear.digitalvision.util.PositionUtil;
import watch.richface.shared.fit.CaloriesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.fit.StepHistory;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.time.TimeUtil;

public class ActivityViewComponent2 extends BaseComponent {

    private static final boolean TEST_DATA = false;

    private Bitmap icon;
    private Paint colorIconPaint;
    private Paint valuePaint;
    private Paint valueTitlePaint;
    /**
     * Placeholder text drawn in place of the chart values when the selected metric has no data.
     */
    private StringBuilder noValueText = new StringBuilder("NO DATA");
    /**
     * Reused buffer that getValue clears and refills, so a new string is built only when toString
     * is called on it.
     */
    private StringBuilder valueText = new StringBuilder();
    private String title;
    private Position position;
    private Position btnGraphSwitchPosition;
    private boolean inAmbientMode;
    /**
     * The same SparseArray instance is handed to ActivityChartData.getData on every chart rebuild.
     */
    private SparseArray<BarData> data = new SparseArray<>();

    private BarChartView2 mBarChartView;

    public ActivityViewComponent2(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        // The position argument is ignored; the no-data label is placed at the named layout entry
        // instead.
        this.position = PositionUtil.getInstance().getPosition("smallBarCharActivityText");
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        // Sizes grow with the watch scale factor, e.g. a scale of 1.5 gives 69 px for values and
        // 42 px for the title paint below.
        valuePaint.setTextSize(46f * WatchModel.get().getScale());
        valuePaint.setTypeface(WatchModel.get().getThirdTypeface());
        valuePaint.setColor(ConfigData.get().textColor);

        // The copy keeps anti-aliasing, typeface and colour from valuePaint; only the text size is
        // changed.
        valueTitlePaint = new Paint(valuePaint);
        valueTitlePaint.setTextSize(28f * WatchModel.get().getScale());

        mBarChartView = new BarChartView2(true);
        // The chart starts with an empty data set; reloadData below replaces it with the selected
        // metric's data.
        mBarChartView.init(new SparseArray<BarData>());

        colorIconPaint = new Paint();
        colorIconPaint.setAntiAlias(true);

        btnGraphSwitchPosition = PositionUtil.getInstance().getPosition("btnGraphSwitch");

        // Must run after the chart and icon paint exist, because reloadData rebuilds the chart and
        // onColorChange recolours both.
        reloadData();
        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {
        // Ambient mode draws the full interactive view only when full ambient is enabled and the
        // user is premium; otherwise nothing is drawn.
        if (ConfigData.get().fullAmbient && ConfigData.get().isPremium()) {
            drawInteractiveMode(canvas, objects);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        // The chart is drawn first so the label and icon paint over it.
        mBarChartView.onDraw(canvas);
        if (!hasActivities()) {
            // The label's coordinates go through getScaledSize here, while the icon coordinates
            // below are passed as stored.
            drawText(canvas, valueTitlePaint, noValueText.toString(), getScaledSize(position.getX()), getScaledSize(position.getY()));
        }

        drawBitmap(canvas, icon,
                btnGraphSwitchPosition.getX(), btnGraphSwitchPosition.getY(), colorIconPaint);
    }

    /**
     * Fills valueText with the current figure for the selected metric, or a single space when
     * there is no data. Calories are rounded with no decimals (1234.6 gives "1235"). Distance is
     * converted to km or miles and followed by a space and the unit's short code. Walking, running
     * and biking durations go through TimeUtil.formatTimeUnit. An option that matches no case
     * leaves the buffer empty.
     */
    private void getValue(boolean hasActivities) {
        valueText.setLength(0);
        if (!hasActivities) {
            valueText.append(" ");
        } else {

            switch (ConfigData.get().subViewLeftBottomOption) {
                case STEPS:
                    valueText.append(ConfigData.get().currentSteps);
                    break;
                case CALORIES:
                    valueText.append(String.format(Locale.getDefault(), "%.0f", ConfigData.get().currentCalories));
                    break;
                case DISTANCE:
                    // The stored unit is a string compared with the KM enum name; any other value,
                    // including null, selects miles.
                    boolean isKm = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);
                    float distanceValue;
                    if (isKm) {
                        distanceValue = DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance);
                    } else {
                        distanceValue = DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
                    }
                    valueText.setLength(0);
                    valueText.append(distanceValue).append(" ").append(isKm ? DistanceUnit.KM.getShortCode() : DistanceUnit.MILES.getShortCode());
                    break;
                case ACTIVITY_WALKING:
                    valueText.append(TimeUtil.formatTimeUnit(ConfigData.get().currentWalkingDuration));
                    break;
                case ACTIVITY_RUNNING:
                    valueText.append(TimeUtil.formatTimeUnit(ConfigData.get().currentRunningDuration));
                    break;
                case ACTIVITY_BIKING:
                    valueText.append(TimeUtil.formatTimeUnit(ConfigData.get().currentBikingDuration));
                    break;
            }
        }
    }

    /**
     * Asks ActivityChartData whether data exists for the metric chosen in the settings.
     */
    private boolean hasActivities() {
        return ActivityChartData.hasData(ConfigData.get().subViewLeftBottomOption);
    }

    private void initBarChartData() {
        // Rebuilds the chart from the current metric's data.
        mBarChartView.init(ActivityChartData.getData(ConfigData.get().subViewLeftBottomOption, data));
        // The chart colour is set to the current mode's text colour on every rebuild.
        mBarChartView.setColor(inAmbientMode ? ConfigData.get().textColorAmbient : ConfigData.get().textColor);
    }

    /**
     * Chooses the title string and the icon index in "placeholder_small_images" for the selected
     * metric, then rebuilds the chart. For an unmatched option the title becomes empty and the
     * icon keeps its previous bitmap. Runs from initComponent and on every onUpdate.
     */
    public void reloadData() {
        switch (ConfigData.get().subViewLeftBottomOption) {
            case STEPS:
                title = context.getString(R.string.title_steps);
                icon = ImageUtil.get().getBitmap("placeholder_small_images", 18);
                break;
            case CALORIES:
                title = context.getString(R.string.title_calories);
                icon = ImageUtil.get().getBitmap("placeholder_small_images", 22);
                break;
            case DISTANCE:
                title = context.getString(R.string.title_distance);
                icon = ImageUtil.get().getBitmap("placeholder_small_images", 17);
                break;
            case ACTIVITY_WALKING:
                title = context.getString(R.string.title_walking);
                icon = ImageUtil.get().getBitmap("placeholder_small_images", 19);
                break;
            case ACTIVITY_RUNNING:
                title = context.getString(R.string.title_running);
                icon = ImageUtil.get().getBitmap("placeholder_small_images", 20);
                break;
            case ACTIVITY_BIKING:
                title = context.getString(R.string.title_biking);
                icon = ImageUtil.get().getBitmap("placeholder_small_images", 21);
                break;
            default:
                title = "";
                break;
        }
        initBarChartData();
    }


    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Stored before recolouring so that later chart rebuilds in initBarChartData pick the
        // colour for the current mode.
        this.inAmbientMode = inAmbientMode;
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        // The value paints, the chart and the icon's colour filter all switch together to the
        // ambient or the normal text colour, so the icon is tinted rather than drawn in its own
        // colours.
        super.onColorChange(isInAmbientMode);
        if (isInAmbientMode) {
            valuePaint.setColor(ConfigData.get().textColorAmbient);
            valueTitlePaint.setColor(ConfigData.get().textColorAmbient);
            mBarChartView.setColor(ConfigData.get().textColorAmbient);
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        } else {
            valuePaint.setColor(ConfigData.get().textColor);
            valueTitlePaint.setColor(ConfigData.get().textColor);
            mBarChartView.setColor(ConfigData.get().textColor);
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Every update reloads title, icon and chart data, so a change of the selected metric
        // shows on the next update.
        reloadData();
    }

    /**
     * Builds seven summaries, one for each day from six days back to today, each with random
     * calories and steps. They are added in the order 4, 3, 2, 1, 0, 5, 6 days back, not by date.
     */
    public List<DailyFitnessDataSummary> getTestData() {
        List<DailyFitnessDataSummary> dataSummaries = new ArrayList<>();
        DailyFitnessDataSummary fitnessDataSummary7 = new DailyFitnessDataSummary(getStartOfPrevDay(6).getTime(), getEndOfPrevDay(6).getTime());
        DailyFitnessDataSummary fitnessDataSummary6 = new DailyFitnessDataSummary(getStartOfPrevDay(5).getTime(), getEndOfPrevDay(5).getTime());
        DailyFitnessDataSummary fitnessDataSummary1 = new DailyFitnessDataSummary(getStartOfPrevDay(4).getTime(), getEndOfPrevDay(4).getTime());
        DailyFitnessDataSummary fitnessDataSummary2 = new DailyFitnessDataSummary(getStartOfPrevDay(3).getTime(), getEndOfPrevDay(3).getTime());
        DailyFitnessDataSummary fitnessDataSummary3 = new DailyFitnessDataSummary(getStartOfPrevDay(2).getTime(), getEndOfPrevDay(2).getTime());
        DailyFitnessDataSummary fitnessDataSummary4 = new DailyFitnessDataSummary(getStartOfPrevDay(1).getTime(), getEndOfPrevDay(1).getTime());
        DailyFitnessDataSummary fitnessDataSummary5 = new DailyFitnessDataSummary(getStartOfPrevDay(0).getTime(), getEndOfPrevDay(0).getTime());
        fitnessDataSummary1.setCalories(getTestCaloriesData());
        fitnessDataSummary1.setSteps(getTestStepsData());
        fitnessDataSummary2.setCalories(getTestCaloriesData());
        fitnessDataSummary2.setSteps(getTestStepsData());
        fitnessDataSummary3.setCalories(getTestCaloriesData());
        fitnessDataSummary3.setSteps(getTestStepsData());
        fitnessDataSummary4.setCalories(getTestCaloriesData());
        fitnessDataSummary4.setSteps(getTestStepsData());
        fitnessDataSummary5.setCalories(getTestCaloriesData());
        fitnessDataSummary5.setSteps(getTestStepsData());
        fitnessDataSummary6.setCalories(getTestCaloriesData());
        fitnessDataSummary6.setSteps(getTestStepsData());
        fitnessDataSummary7.setCalories(getTestCaloriesData());
        fitnessDataSummary7.setSteps(getTestStepsData());
        dataSummaries.add(fitnessDataSummary1);
        dataSummaries.add(fitnessDataSummary2);
        dataSummaries.add(fitnessDataSummary3);
        dataSummaries.add(fitnessDataSummary4);
        dataSummaries.add(fitnessDataSummary5);
        dataSummaries.add(fitnessDataSummary6);
        dataSummaries.add(fitnessDataSummary7);
        return dataSummaries;
    }

    private CaloriesData getTestCaloriesData() {
        CaloriesData caloriesData = new CaloriesData();
        // Math.random lies in [0, 1), so calories fall in [1, 2001).
        caloriesData.setCalories((float) (Math.random() * 2000 + 1));
        return caloriesData;
    }

    private StepHistory getTestStepsData() {

        StepHistory stepHistory = new StepHistory();
        // The int cast truncates, so step counts run from 1 to 4000.
        stepHistory.setStepsCount((int) (Math.random() * 4000 + 1));
        return stepHistory;
    }

    /**
     * Returns local midnight of the day that lies day days before today; 0 gives today, and
     * Calendar.add rolls over month and year boundaries.
     */
    public Date getStartOfPrevDay(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Returns 23:59:59 local time of the same day, with milliseconds set to zero.
     */
    public Date getEndOfPrevDay(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -day);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}

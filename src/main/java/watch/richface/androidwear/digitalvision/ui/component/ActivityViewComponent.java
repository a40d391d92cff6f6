/*
 * Shares one SparseArray with ActivityChartData and rebuilds the chart whenever the data or the
 * option may have changed: at init and on every onUpdate. Colours follow the mode through
 * onColorChange, which sets the same text colour on the chart and on the NO DATA paint.
 * initComponent must run before any draw, colour or update call, because it creates the chart and
 * paint those calls use.
 */
package watch.richface.androidwear.digitalvision.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import watch.richface.androidwear.digitalvision.R;
import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.BarData;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WatchOption;

/**
 * Full-screen sibling of ActivityViewComponent2: the last days of the metric that ConfigData
 * viewOption names, in a BarChartView with title and axes. Nothing is drawn in ambient mode.
 */
public class ActivityViewComponent extends BaseComponent {

    private Paint noValuePaint;
    private StringBuilder noValueText = new StringBuilder("NO DATA");
    /**
     * Handed to ActivityChartData.getData on each reload and refilled there. For distance a new
     * array is built, and this one is left cleared.
     */
    private SparseArray<BarData> data = new SparseArray<>();

    private BarChartView mBarChartView;

    public ActivityViewComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        noValuePaint = new Paint();
        noValuePaint.setAntiAlias(true);
        // Scaled from the 480-unit design: 28 × 0.75 = 21 pixels on a 360-pixel surface.
        noValuePaint.setTextSize(28f * WatchModel.get().getScale());
        noValuePaint.setTypeface(WatchModel.get().getThirdTypeface());

        mBarChartView = new BarChartView(false);

        // reloadData and onColorChange need the chart and the paint created above.
        reloadData();
        // Starts with the interactive colours; later ambient changes call onColorChange with the
        // real mode.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        mBarChartView.onDraw(canvas);
        // Without data of the shown metric the empty chart gets the NO DATA text over it.
        if (!ActivityChartData.hasData(ConfigData.get().viewOption)) {
            drawTextInCenterHorizontal(canvas, noValuePaint, noValueText.toString(), 0, 0);
        }
    }

    /**
     * Rebuilds the chart for the current viewOption. Only distance is shown with decimals; the
     * durations carry their own labels.
     */
    public void reloadData() {
        WatchOption option = ConfigData.get().viewOption;
        // Set before init, so the new data goes to a chart already configured for its metric.
        mBarChartView.setUseDecimals(WatchOption.DISTANCE.equals(option));
        mBarChartView.init(ActivityChartData.getData(option, data), getTitle(option));
    }

    /**
     * Maps each metric option to its title resource; any other option gets an empty title.
     */
    private String getTitle(WatchOption option) {
        switch (option) {
            case STEPS:
                return context.getString(R.string.title_steps);
            case CALORIES:
                return context.getString(R.string.title_calories);
            case DISTANCE:
                return context.getString(R.string.title_distance);
            case ACTIVITY_WALKING:
                return context.getString(R.string.title_walking);
            case ACTIVITY_RUNNING:
                return context.getString(R.string.title_running);
            case ACTIVITY_BIKING:
                return context.getString(R.string.title_biking);
            default:
                return "";
        }
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Recolours right after the base handling, switching the chart and the text to the ambient
        // colour or back.
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);
        int color = isInAmbientMode ? ConfigData.get().textColorAmbient : ConfigData.get().textColor;
        mBarChartView.setColor(color);
        noValuePaint.setColor(color);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        reloadData();
    }
}

/*
 * Draws a five-point weather chart: the current temperature followed by four daily forecasts, with
 * a high line in red and a low line in blue, weather icons, day names, degree labels and the city
 * name above. initComponent builds the paints, loads data through reloadData and fixes the x
 * positions and chart height; onUpdate reloads the data. Each interactive frame rescales the y
 * positions from the stored temperatures and draws both series, or draws "No forecast" when fewer
 * than four daily forecasts are held. Ambient mode draws nothing.
 */
package watch.richface.androidwear.digitalvision.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ColorUtil;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.androidwear.digitalvision.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.time.TimeUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.DayForecast;

public class ForecastChartComponent  extends BaseComponent {

    private Position noForecastPosition;
    private Position cityPosition;

    private Paint mLinePaint;
    private Paint mPointPaint;
    private Paint mTextPaint;
    private Paint cityPaint;
    private Paint noForecastPaint;
    private float mRadius;
    private float mRadiusToday;
    private float mDensity, mTextSize, mHeight;
    private int mColorHighTemp, mColorLowerTemp;

    /**
     * Parallel per-point arrays: index 0 is the current reading and indexes 1 to 4 hold the first
     * four daily forecasts.
     */
    private float[] mXAxis = new float[NUM_OF_FORECASTS];
    private float[] mYAxisDay = new float[NUM_OF_FORECASTS];
    private float[] mYAxisNight = new float[NUM_OF_FORECASTS];

    private int[] mTempHighTemps = new int[NUM_OF_FORECASTS];
    private int[] mTempLowerTemps = new int[NUM_OF_FORECASTS];

    private String[] mWeekNames = new String[NUM_OF_FORECASTS];

    private Bitmap[] mWeatherIcons = new Bitmap[NUM_OF_FORECASTS];

    /**
     * One current point plus four forecast days, so isWeatherDataExists requires at least
     * NUM_OF_FORECASTS - 1 daily forecasts.
     */
    private  static final int NUM_OF_FORECASTS = 5;

    /**
     * Layout values in unscaled units, multiplied by mDensity where used: componentHeight is the
     * chart's bottom reference, points start at paddingGraphLeft and are lengthBetweenPoints
     * apart, and paddingBetweenTextAndGraph is the y of the first label row.
     */
    private float componentHeight = 300f;
    private float lengthBetweenPoints = 60f;
    private float paddingGraphLeft = 115f;
    private float paddingBetweenTextAndGraph = 280f;
    private float paddingTopFromGraph = 40f;
    private StringBuilder sbValue = new StringBuilder();

    public ForecastChartComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        noForecastPosition = PositionUtil.getInstance().getPosition("noForecast");
        cityPosition = PositionUtil.getInstance().getPosition("city");

        // Scale factor for this watch; every pixel size here and in the drawing code is a base
        // value times it.
        mDensity = WatchModel.get().getScale();
        mRadius = 4.0f * mDensity;
        mRadiusToday = 5.0f * mDensity;
        mTextSize = 24.0f * mDensity;

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(2.0f * mDensity);
        mLinePaint.setStyle(Paint.Style.STROKE);

        cityPaint = new Paint();
        cityPaint.setAntiAlias(true);
        cityPaint.setFakeBoldText(true);

        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mTextSize);

        noForecastPaint = new Paint();
        noForecastPaint.setAntiAlias(true);
        noForecastPaint.setTypeface(WatchModel.get().getSecondaryTypeface());
        noForecastPaint.setFakeBoldText(true);

        mColorHighTemp = Color.parseColor("#F44336");
        mColorLowerTemp = Color.parseColor("#42A5F5");

        // setTextSize needs the paints created above, and setHeightAndXAxis must run before the
        // first frame because computeYAxisValues reads mHeight and drawing reads mXAxis.
        setTextSize();

        reloadData();

        setHeightAndXAxis();
    }

    /**
     * The y positions are recomputed every frame, so data loaded by reloadData between frames
     * shows without further calls. Type 0 draws the highs with icons and day names; type 1 draws
     * the lows.
     */
    private void onDraw(Canvas canvas) {
        computeYAxisValues();
        drawChart(canvas, mColorHighTemp, mTempHighTemps, mYAxisDay, 0);
        drawChart(canvas, mColorLowerTemp, mTempLowerTemps, mYAxisNight, 1);
    }

    /**
     * Finds the lowest and highest temperature across both series and maps that range linearly
     * onto a band 70 units tall whose bottom lies paddingTopFromGraph above mHeight. With density
     * 1 and temperatures from 10 to 24, parts is 14 and partValue is 5, so 10 lands at y 260, 24
     * at y 190 and 17 at y 225.
     */
    private void computeYAxisValues() {

        int minTempDay = mTempHighTemps[0];
        int maxTempDay = mTempHighTemps[0];

        for (int item : mTempHighTemps) {
            if (item < minTempDay) {
                minTempDay = item;
            }
            if (item > maxTempDay) {
                maxTempDay = item;
            }
        }

        int minTempNight = mTempLowerTemps[0];
        int maxTempNight = mTempLowerTemps[0];

        for (int item : mTempLowerTemps) {
            if (item < minTempNight) {
                minTempNight = item;
            }
            if (item > maxTempNight) {
                maxTempNight = item;
            }
        }

        int minTemp = minTempNight < minTempDay ? minTempNight : minTempDay;
        int maxTemp = maxTempDay > maxTempNight ? maxTempDay : maxTempNight;
        float parts = maxTemp - minTemp;

        float length = paddingTopFromGraph * mDensity;
        float yAxisHeight = 70f * mDensity;

        // All values equal: dividing by parts would divide by zero, so every point sits in the
        // middle of the band, y 225 at density 1.
        if (parts == 0) {
            for (int i = 0; i < NUM_OF_FORECASTS; i++) {
                mYAxisDay[i] = mHeight - length - (yAxisHeight / 2);
                mYAxisNight[i] = mHeight - length - (yAxisHeight / 2);
            }
        }else {
            float partValue = yAxisHeight / parts;
            for (int i = 0; i < NUM_OF_FORECASTS; i++) {
                mYAxisDay[i] = mHeight - (mTempHighTemps[i] - minTemp) * partValue - length;
                mYAxisNight[i] = mHeight - (mTempLowerTemps[i] - minTemp) * partValue - length;
            }
        }
    }

    /**
     * Draws one series point by point: the segment to the next point, the dot, then the labels.
     * Index 0, the current reading, appears only in the high series (type 0), with a dashed
     * segment to the first forecast; the low series skips it and starts at index 1. Both alpha
     * values are 255, so every element is opaque.
     */
    private void drawChart(Canvas canvas, int color, int[] temp, float[] yAxis, int type) {

        mLinePaint.setColor(color);
        mPointPaint.setColor(color);

        int nowAlpha = 255;
        int forecastAlpha = 255;

        for (int i = 0; i < NUM_OF_FORECASTS; i++) {

            // The last point has no next point, so only the first four start a segment.
            if (i < (NUM_OF_FORECASTS - 1)) {
                if (i == 0 && type == 0) {
                    mLinePaint.setAlpha(nowAlpha);
                    // The dash effect stays on the shared paint until the next solid segment
                    // clears it.
                    mLinePaint.setPathEffect(new DashPathEffect(new float[]{5 * mDensity, 5 * mDensity}, 0));
                    Path path = new Path();
                    path.moveTo(mXAxis[i], yAxis[i]);
                    path.lineTo(mXAxis[i + 1], yAxis[i + 1]);
                    canvas.drawPath(path, mLinePaint);
                } else if (i != 0) {
                    mLinePaint.setAlpha(forecastAlpha);
                    mLinePaint.setPathEffect(null);
                    canvas.drawLine(mXAxis[i], yAxis[i], mXAxis[i + 1], yAxis[i + 1], mLinePaint);
                }
            }

            // Index 1, the first forecast day, gets the larger mRadiusToday dot in both series.
            if (i != 1) {
                if (i == 0 && type == 0) {
                    mPointPaint.setAlpha(nowAlpha);
                    canvas.drawCircle(mXAxis[i], yAxis[i], mRadius, mPointPaint);

                } else if (i != 0) {
                    mPointPaint.setAlpha(forecastAlpha);
                    canvas.drawCircle(mXAxis[i], yAxis[i], mRadius, mPointPaint);
                }
            } else {
                mPointPaint.setAlpha(forecastAlpha);
                canvas.drawCircle(mXAxis[i], yAxis[i], mRadiusToday, mPointPaint);
            }

            if (i == 0 && type == 0) {
                mTextPaint.setAlpha(nowAlpha);
                drawText(canvas, mTextPaint, i, temp, yAxis, type);
            } else if (i != 0) {
                mTextPaint.setAlpha(forecastAlpha);
                drawText(canvas, mTextPaint, i, temp, yAxis, type);
            }

        }
    }


    /**
     * Labels sit in fixed rows whatever the point's height: for highs the day name or NOW at
     * paddingBetweenTextAndGraph and the value 32 units below it, for lows the value 62 units
     * below it. Only type 0 draws the icon, 20 units left of the point with its top 40 units above
     * the dot's top edge.
     */
    private void drawText(Canvas canvas, Paint textPaint, int i, int[] temp, float[] yAxis, int type) {

        switch (type) {
            case 0:
                if (mWeatherIcons[i] != null)
                    canvas.drawBitmap(mWeatherIcons[i], mXAxis[i] - 20 * mDensity, yAxis[i] - mRadius - 40 * mDensity, cityPaint);
                if (i == 0)
                    canvas.drawText("NOW", mXAxis[i], paddingBetweenTextAndGraph * mDensity, textPaint);
                else
                    canvas.drawText("" + mWeekNames[i], mXAxis[i], paddingBetweenTextAndGraph * mDensity, textPaint);
                canvas.drawText(temp[i] + "°", mXAxis[i], (paddingBetweenTextAndGraph + 32) * mDensity, textPaint);
                break;
            case 1:
                canvas.drawText(temp[i] + "°", mXAxis[i], (paddingBetweenTextAndGraph + 62) * mDensity, textPaint);
                break;
        }
    }

    /**
     * At density 1 the chart bottom is 300 and the x positions are 115, 175, 235, 295 and 355.
     */
    private void setHeightAndXAxis() {

        mHeight = componentHeight * mDensity;

        float space = lengthBetweenPoints * mDensity;

        float w = paddingGraphLeft * mDensity;

        for (int i = 0; i < mTempHighTemps.length; i++) {
            mXAxis[i] = w;
            w += space;
        }
    }

    private void setTextSize() {
        noForecastPaint.setTextSize(24f * WatchModel.get().getScale());
        cityPaint.setTextSize(24f * WatchModel.get().getScale());
    }

    /**
     * Forecast values are treated as Celsius: kept when the unit is CELSIUS, otherwise converted
     * with 32 + 1.8 t. HALF_UP rounds halves away from zero, so 21.5 gives 70.7 then 71, and -0.5
     * in Celsius gives -1.
     */
    private static int getRoundTemp(String unit, double temp) {
        BigDecimal bd;
        if(WeatherUnit.CELSIUS.name().equals(unit)) {
            bd = new BigDecimal(temp);
        } else {
            bd = new BigDecimal(32 + (1.8 * temp));
        }
        return bd.setScale(0, RoundingMode.HALF_UP).intValue();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        reloadData();
    }

    /**
     * When isWeatherDataExists fails nothing changes, so the arrays keep what they last held.
     * Forecast list entry i - 1 feeds chart point i.
     */
    public void reloadData() {

        CurrentWeatherData currentWeatherData = ConfigData.get().currentWeatherData;

        if(isWeatherDataExists(currentWeatherData)) {
            // The selected unit is stored on the shared data before getCurrentTemp is read; that
            // value skips getRoundTemp and intValue truncates it toward zero, so 21.9 becomes 21.
            currentWeatherData.unit = ConfigData.get().weatherUnit;

            mTempHighTemps[0] = Float.valueOf(currentWeatherData.getCurrentTemp()).intValue();
            mTempLowerTemps[0] = 0;

            mWeatherIcons[0] = ImageUtil.get().getBitmap("weather_images", currentWeatherData.symbol);

            mWeekNames[0] = TimeUtil.getWeekName(System.currentTimeMillis(), WatchModel.get().getCalendar());

            for(int i = 1; i < NUM_OF_FORECASTS; i++) {
                DayForecast forecast = currentWeatherData.dayForecasts.get(i-1);

                mTempHighTemps[i] = getRoundTemp(ConfigData.get().weatherUnit, forecast.max);
                mTempLowerTemps[i] = getRoundTemp(ConfigData.get().weatherUnit, forecast.min);

                mWeatherIcons[i] = ImageUtil.get().getBitmap("weather_images", forecast.symbolIcon);

                mWeekNames[i] = TimeUtil.getWeekName(forecast.timestamp, WatchModel.get().getCalendar());
            }
        }
    }

    /**
     * The size test requires at least four forecasts, one for each chart point after the current
     * one.
     */
    private boolean isWeatherDataExists(CurrentWeatherData currentWeatherData) {
        return currentWeatherData != null &&
                !currentWeatherData.dayForecasts.isEmpty() &&
                currentWeatherData.dayForecasts.size() > (NUM_OF_FORECASTS - 2);
    }


    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... data) {

        if(isWeatherDataExists(ConfigData.get().currentWeatherData)) {
            if(!TextUtils.isEmpty(ConfigData.get().currentWeatherData.city)) {
                sbValue.setLength(0);
                sbValue.append(ConfigData.get().currentWeatherData.city.trim());
                drawTextInCenterHorizontal(canvas, cityPaint, sbValue.toString(), 0f,cityPosition.getY() );
            }
            onDraw(canvas);
        } else {
            sbValue.setLength(0);
            sbValue.append("No forecast");
            canvas.save();
            // Shifting left by half the text width centers the text horizontally on the watch
            // center, and the scaled position y moves it down from the center.
            canvas.translate(0f - getHalfTextLength(noForecastPaint, sbValue.toString()),  getScaledSize(noForecastPosition.getY()));
            canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), noForecastPaint);
            canvas.restore();
        }
    }

    /**
     * drawChart sets the line color to the series color on every frame, so the line color set here
     * does not reach the chart. The filter on cityPaint also tints the weather icons, which are
     * drawn with that paint.
     */
    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        if(!isAmbient) {
            mLinePaint.setColor(ConfigData.get().textColor);
            cityPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
            mTextPaint.setColor(ConfigData.get().textColor);
            noForecastPaint.setColor(ConfigData.get().textColor);
        } else {
            mLinePaint.setColor(ConfigData.get().textColorAmbient);
            cityPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            mTextPaint.setColor(ConfigData.get().textColorAmbient);
            noForecastPaint.setColor(ConfigData.get().textColorAmbient);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWeatherIcons = null;
    }
}

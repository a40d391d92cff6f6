/*
 * Draws the current weather: a circular pill background, a weather symbol icon above the anchor,
 * and the temperature with its unit code below it. Each frame reads currentWeatherData and
 * weatherUnit from ConfigData and writes the configured unit into that weather object. It then
 * looks up the icon by the weather's symbol and builds the text, so weather updates appear without
 * reinitialising. initComponent must run first, because it sets the position and creates
 * complicationBgPaint. Text and icon colors follow the configured text color, or the ambient text
 * color in ambient mode.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ColorUtil;
import watch.richface.androidwear.digitalvision.util.ComplicationBgRender;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;

public class WeatherComponent extends BaseComponent {

    private Paint textPaint, complicationHandPaint;
    private Bitmap componentIcon;
    private Position weatherPosition;
    private Paint complicationBgPaint;
    private StringBuilder sbValue;

    public WeatherComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
        textPaint=new Paint();
        sbValue=new StringBuilder();
    }

    @Override
    public void initComponent(Position position) {
        Typeface font = WatchModel.get().getThirdTypeface();
        weatherPosition = position;
        // No color is set here; the onColorChange call at the end of this method supplies it.
        textPaint.setTypeface(font);

        textPaint.setTextSize(getScaledSize(24));
        textPaint.setAntiAlias(true);

        complicationHandPaint = new Paint();
        complicationHandPaint.setAntiAlias(true);
        complicationHandPaint.setDither(true);
        complicationHandPaint.setFilterBitmap(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if(ConfigData.get().fullAmbient){
            drawInteractiveMode(canvas,params);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas,weatherPosition,false,complicationPosition);
            drawWeatherData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, weatherPosition, true, complicationPosition);
        drawWeatherData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode,textPaint,complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        if(isAmbientMode){
            textPaint.setColor(ConfigData.get().textColorAmbient);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        } else {
            textPaint.setColor(ConfigData.get().textColor);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }
    }

    private void drawWeatherData(Canvas canvas) {
        // This is dereferenced without a check, so currentWeatherData must be set before the first
        // frame.
        CurrentWeatherData weatherData=ConfigData.get().currentWeatherData;

        // The shared weather object is updated in place with the current unit before
        // getCurrentTemp is called.
        weatherData.unit = ConfigData.get().weatherUnit;
        // The icon is looked up every frame by the weather's symbol index, so a new condition
        // changes the icon on the next draw.
        componentIcon = ImageUtil.get().getBitmap("weather_images",weatherData.symbol);

        drawBitmapNoScale(canvas, componentIcon, getScaledSize(weatherPosition.getX()) - (componentIcon.getWidth() * 0.5f), getScaledSize(weatherPosition.getY() - 16) - (componentIcon.getHeight() * 0.5f), complicationBgPaint);

        sbValue.setLength(0);
        // The text is the temperature followed by the unit's short code, found by matching the
        // stored unit name through getUnitTimeByName.
        sbValue.append(weatherData.getCurrentTemp()).append(WeatherUnit.getUnitTimeByName(ConfigData.get().weatherUnit).getShortCode());

        canvas.save();
        // Half the text width is taken off X before scaling, and Y sits 34 units below the
        // position. Drawing at the watch centre applies these as offsets from it, and restore
        // drops the translation afterward.
        canvas.translate(getScaledSize(weatherPosition.getX() - getHalfTextLength(textPaint, sbValue.toString())), getScaledSize(weatherPosition.getY() + 34));
        canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();
    }
}

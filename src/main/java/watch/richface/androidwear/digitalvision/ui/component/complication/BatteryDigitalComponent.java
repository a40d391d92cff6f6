/*
 * Draws the watch battery as an icon plus a percentage text such as "57%", using the bold
 * secondary typeface at the "watchDigitalBattery" position. initComponent creates the paints,
 * position and icon, then applies the interactive colors, so it must run before drawing.
 * drawBatteryDigital reads watchBatteryLevel from ConfigData on every frame and draws nothing when
 * the level is 0 or below. Ambient drawing reuses it only when fullAmbient is set, and mode
 * changes retint text and icon from textColor or textColorAmbient.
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
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.androidwear.digitalvision.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;

public class BatteryDigitalComponent extends BaseComponent{


    private Position watchBatteryPosition;

    private Paint colorPaint;
    private Paint colorIconPaint;

    private Bitmap batteryIcon;

    private StringBuilder batteryValue = new StringBuilder();

    public BatteryDigitalComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {

        Typeface font = WatchModel.get().getSecondaryTypeface();
        colorPaint = new Paint();
        colorPaint.setTypeface(font);
        colorPaint.setAntiAlias(true);
        colorPaint.setFakeBoldText(true);
        // The text size is the WatchModel scale multiplied by 30.
        colorPaint.setTextSize(WatchModel.get().getScale() * 30);

        colorIconPaint = new Paint();
        colorIconPaint.setAntiAlias(true);

        if(position == null) {
            // watchBatteryPosition is set only when position is null, and drawing
            // reads it without a check.
            watchBatteryPosition = PositionUtil.getInstance().getPosition("watchDigitalBattery");
        }

        batteryIcon  = ImageUtil.get().getBitmap("battery_images", 5);

        // This runs after the paints exist because it sets their colors, so the first frame
        // already has the interactive colors.
        onColorChange(false);

    }


    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        if(ConfigData.get().fullAmbient) {
            this.drawBatteryDigital(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        this.drawBatteryDigital(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Only the text paint is passed to switchAntialias.
        this.switchAntialias(inAmbientMode, colorPaint);
        this.onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);

        if(!isAmbientMode) {
            colorPaint.setColor(ConfigData.get().textColor);
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        } else {
            colorPaint.setColor(ConfigData.get().textColorAmbient);
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        }
    }

    private void drawBatteryDigital(Canvas canvas) {

        // The level is an Integer, so a null value would throw on unboxing at the comparison
        // below.
        Integer batteryLevel = ConfigData.get().watchBatteryLevel;
        batteryValue.setLength(0);
        // The shared buffer is cleared and refilled on each frame; for example, a level of 57
        // gives "57%".
        batteryValue.append(batteryLevel).append("%");

        if(batteryLevel > 0) {
            // The offsets are added before getScaledSize, so they are in the same units as the
            // stored position. For example, position (100, 200) puts the icon at
            // getScaledSize(106), getScaledSize(166) and the text at getScaledSize(175),
            // getScaledSize(190).
            drawBitmapNoScale(canvas, batteryIcon, getScaledSize(watchBatteryPosition.getX() + 6), getScaledSize(watchBatteryPosition.getY() - 34), colorIconPaint);

            drawText(canvas, colorPaint, batteryValue.toString(), getScaledSize(watchBatteryPosition.getX() + 75), getScaledSize(watchBatteryPosition.getY() - 10));
        }
    }
}

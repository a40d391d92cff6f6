/*
 * Draws the watch's battery level as a picture at the "watchBatOver" position: an indicator bitmap
 * chosen by level band, with an outline bitmap on top. initComponent builds the paints, fetches
 * the position and bitmaps, and ends by applying the interactive colors; it must run before any
 * draw. On each frame drawBatteryAnalog reads watchBatteryLevel from ConfigData, picks the band
 * bitmap, and draws nothing when the level is 0 or below. Mode changes retint all three paints
 * from textColor or textColorAmbient.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ColorUtil;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.androidwear.digitalvision.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;

public class BatteryAnalogComponent extends BaseComponent{


    private Position watchBatteryPosition;

    private Paint colorPaint;
    private Paint colorIconPaint;
    private Paint colorIconPaintOpacity;

    private Bitmap batteryIcon;
    private Bitmap batteryOver;
    private Bitmap batteryIndicator;

    /**
     * One buffer is reused and cleared on every frame instead of being allocated per draw.
     */
    private StringBuilder batteryValue = new StringBuilder();

    public BatteryAnalogComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {

        Typeface font = WatchModel.get().getPrimaryTypeface();
        colorPaint = new Paint();
        colorPaint.setTypeface(font);
        colorPaint.setAntiAlias(true);
        colorPaint.setColor(Color.WHITE);
        colorPaint.setTextSize(WatchModel.get().getScale() * 16);

        colorIconPaint = new Paint();
        colorIconPaint.setAntiAlias(true);

        colorIconPaintOpacity = new Paint();
        colorIconPaintOpacity.setAntiAlias(true);

        // The position is looked up only when no position is passed in, and drawBatteryAnalog
        // reads it without a check.
        if(position == null) {
            watchBatteryPosition = PositionUtil.getInstance().getPosition("watchBatOver");
        }

        batteryOver = ImageUtil.get().getBitmap("battery_images", 11);
        // This is the starting indicator bitmap; it is kept if the level never falls into one of
        // the bands.
        batteryIndicator  = ImageUtil.get().getBitmap("battery_images", 8);

        // This call comes last because it sets colors on the paints created above, and it makes
        // the first frame use the interactive colors before any mode change.
        onColorChange(false);

    }


    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        if(ConfigData.get().fullAmbient) {
            this.drawBatteryAnalog(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        this.drawBatteryAnalog(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Only the text paint is handed to switchAntialias; the icon paints are not.
        this.switchAntialias(inAmbientMode, colorPaint);
        this.onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);

        if(!isAmbientMode) {
            colorPaint.setColor(ConfigData.get().textColor);
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
            colorIconPaintOpacity.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        } else {
            colorPaint.setColor(ConfigData.get().textColorAmbient);
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            colorIconPaintOpacity.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        }
    }

    private void drawBatteryAnalog(Canvas canvas) {

        // The level is an Integer, so a null value would throw on unboxing at the first
        // comparison.
        Integer batteryLevel = ConfigData.get().watchBatteryLevel;
        batteryValue.setLength(0);
        batteryValue.append(batteryLevel).append("%");


        if (batteryLevel > 0) {

            // The bands are 1-33 for index 8, 34-66 for index 9 and 67-100 for index 10. For
            // example, 50 fails this test, passes 33 < 50 <= 66 and gets index 9. Above 100 no
            // band matches, and the bitmap picked earlier stays in batteryIndicator.
            if(batteryLevel >= 1 && batteryLevel <= 33) {
                batteryIndicator  = ImageUtil.get().getBitmap("battery_images", 8);
            }

            if(batteryLevel > 33 && batteryLevel <= 66) {
                batteryIndicator  = ImageUtil.get().getBitmap("battery_images", 9);
            }

            if(batteryLevel > 66 && batteryLevel <= 100) {
                batteryIndicator  = ImageUtil.get().getBitmap("battery_images", 10);
            }

        }

        // The indicator is drawn first so the outline covers it, and it is shifted down by
        // getScaledSize(2) relative to the outline.
        if(batteryLevel > 0) {
            drawBitmap(canvas, batteryIndicator, watchBatteryPosition.getX(), watchBatteryPosition.getY() + getScaledSize(2), colorIconPaintOpacity);
            drawBitmap(canvas, batteryOver, watchBatteryPosition.getX(), watchBatteryPosition.getY(), colorIconPaint);
        }
    }
}

/*
 * Draws the phone's battery level as a picture at the "phoneBatOver" position, only for premium
 * users: a band-chosen indicator bitmap with an outline bitmap over it. initComponent builds the
 * paints, fetches the position and bitmaps, and ends by applying the interactive colors, so it
 * must run before any draw. On each frame drawBatteryAnalog reads phoneBatteryLevel from
 * ConfigData, picks the band bitmap, and skips drawing when the level is 0 or below. Mode changes
 * retint the paints from the bottom text colors, textColorBottom or textColorAmbientBottom.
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

public class BatteryAnalogComponentPhone extends BaseComponent{


    private Position phoneBatteryPosition;

    private Paint colorPaint;
    private Paint colorIconPaint;
    /**
     * Both bitmaps in drawBatteryAnalog are drawn with this paint.
     */
    private Paint colorIconPaintOpacity;

    private Bitmap batteryOver;
    private Bitmap batteryIndicator;

    private StringBuilder batteryValue = new StringBuilder();

    public BatteryAnalogComponentPhone(Context context) {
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

        if(position == null) {
            // The position is fetched only when no position is passed in, and drawBatteryAnalog
            // reads it without a check.
            phoneBatteryPosition = PositionUtil.getInstance().getPosition("phoneBatOver");
        }

        batteryOver = ImageUtil.get().getBitmap("battery_images", 7);
        // The starting indicator comes from the phone_battery_images set and is kept if the level
        // never lands in a band.
        batteryIndicator  = ImageUtil.get().getBitmap("phone_battery_images", 0);

        // This must follow the paint creation above, because it sets colors on those paints; it
        // also gives the first frame the interactive bottom colors.
        onColorChange(false);

    }


    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        // Ambient drawing needs both fullAmbient and premium, while interactive drawing needs
        // premium only.
        if(ConfigData.get().fullAmbient && ConfigData.get().isPremium()) {
            this.drawBatteryAnalog(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        if(ConfigData.get().isPremium()) {
            this.drawBatteryAnalog(canvas);
        }

    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Only the text paint goes to switchAntialias; the icon paints are not passed.
        this.switchAntialias(inAmbientMode, colorPaint);
        this.onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);

        if(!isAmbientMode) {
            colorPaint.setColor(ConfigData.get().textColorBottom);
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorBottom));
            colorIconPaintOpacity.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorBottom));
        } else {
            colorPaint.setColor(ConfigData.get().textColorAmbientBottom);
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbientBottom));
            colorIconPaintOpacity.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbientBottom));
        }
    }

    private void drawBatteryAnalog(Canvas canvas) {

        // The level is an Integer, so a null value would throw on unboxing at the first
        // comparison.
        Integer batteryLevel = ConfigData.get().phoneBatteryLevel;
        batteryValue.setLength(0);
        batteryValue.append(batteryLevel).append("%");


        if (batteryLevel > 0) {

            // The bands are 1-33 for index 0, 34-66 for index 1 and 67-100 for index 2. For
            // example, 80 fails the first two tests and gets index 2. Above 100 no band matches,
            // and the previously chosen bitmap is reused.
            if(batteryLevel >= 1 && batteryLevel <= 33) {
                batteryIndicator  = ImageUtil.get().getBitmap("phone_battery_images", 0);
            }

            if(batteryLevel > 33 && batteryLevel <= 66) {
                batteryIndicator  = ImageUtil.get().getBitmap("phone_battery_images", 1);
            }

            if(batteryLevel > 66 && batteryLevel <= 100) {
                batteryIndicator  = ImageUtil.get().getBitmap("phone_battery_images", 2);
            }

        }

        // The indicator is drawn before the outline so the outline sits on top, and both use the
        // same unshifted point.
        if(batteryLevel > 0) {
            drawBitmap(canvas, batteryIndicator, phoneBatteryPosition.getX(), phoneBatteryPosition.getY(), colorIconPaintOpacity);
            drawBitmap(canvas, batteryOver, phoneBatteryPosition.getX(), phoneBatteryPosition.getY(), colorIconPaintOpacity);
        }
    }
}

/*
 * Draws the phone battery as an icon plus a percentage text such as "42%", using the bold
 * secondary typeface at the "phoneDigitalBattery" position. initComponent creates the paints,
 * position and icon, then applies the interactive colors, so it must run before drawing.
 * drawBatteryDigital reads phoneBatteryLevel from ConfigData on every frame and skips drawing when
 * the level is 0 or below. Colors come from the bottom settings, textColorBottom or
 * textColorAmbientBottom, and ambient drawing needs both fullAmbient and premium.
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

public class BatteryDigitalComponentPhone extends BaseComponent{


    private Position phoneBatteryPosition;

    private Paint colorPaint;
    private Paint colorIconPaint;

    private Bitmap batteryIcon;

    private StringBuilder batteryValue = new StringBuilder();

    public BatteryDigitalComponentPhone(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {

        Typeface font = WatchModel.get().getSecondaryTypeface();
        colorPaint = new Paint();
        colorPaint.setTypeface(font);
        colorPaint.setAntiAlias(true);
        colorPaint.setFakeBoldText(true);
        // The text size here comes from getScaledSize(30).
        colorPaint.setTextSize(getScaledSize(30));

        colorIconPaint = new Paint();
        colorIconPaint.setAntiAlias(true);

        if(position == null) {
            // phoneBatteryPosition is set only when position is null, and drawing
            // reads it without a check.
            phoneBatteryPosition = PositionUtil.getInstance().getPosition("phoneDigitalBattery");
        }

        batteryIcon  = ImageUtil.get().getBitmap("battery_images", 6);

        // This must follow the paint setup because it colors those paints, which gives the first
        // frame the interactive bottom colors.
        onColorChange(false);

    }


    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        // Ambient drawing requires premium as well as fullAmbient.
        if(ConfigData.get().fullAmbient && ConfigData.get().isPremium()) {
            this.drawBatteryDigital(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        // Interactive drawing runs whenever it is called, with no premium check.
        this.drawBatteryDigital(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Only the text paint goes through switchAntialias; the icon paint does not.
        this.switchAntialias(inAmbientMode, colorPaint);
        this.onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);

        if(!isAmbientMode) {
            colorPaint.setColor(ConfigData.get().textColorBottom);
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorBottom));
        } else {
            colorPaint.setColor(ConfigData.get().textColorAmbientBottom);
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbientBottom));
        }
    }

    private void drawBatteryDigital(Canvas canvas) {

        // The level is an Integer, so a null value would throw on unboxing at the comparison
        // below.
        Integer batteryLevel = ConfigData.get().phoneBatteryLevel;
        batteryValue.setLength(0);
        batteryValue.append(batteryLevel).append("%");

        if(batteryLevel > 0) {
            // The offsets are applied before getScaledSize. For example, position (100, 200) puts
            // the icon at getScaledSize(100), getScaledSize(180) and the text at
            // getScaledSize(176), getScaledSize(204).
            drawBitmapNoScale(canvas, batteryIcon, getScaledSize(phoneBatteryPosition.getX()), getScaledSize(phoneBatteryPosition.getY() - 20), colorIconPaint);

            drawText(canvas, colorPaint, batteryValue.toString(), getScaledSize(phoneBatteryPosition.getX() + 76), getScaledSize(phoneBatteryPosition.getY() + 4));
        }
    }
}

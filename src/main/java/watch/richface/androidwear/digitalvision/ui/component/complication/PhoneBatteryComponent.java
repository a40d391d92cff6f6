/*
 * Draws a phone battery complication: a pill background, then an overlay and a battery icon
 * centred on the position, then a hand bitmap rotated in proportion to the stored battery level.
 * initComponent must run first to keep the position, style the paints and load the three bitmaps.
 * All bitmaps are drawn with textPaint, and that paint's colour filter is built from the
 * background colour setting through a hue, saturation and brightness adjustment. Full ambient
 * reuses the interactive drawing path.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ColorUtil;
import watch.richface.androidwear.digitalvision.util.ComplicationBgRender;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WatchColors;

/**
 * Shows the phone's current battery level as a rotating hand over a dial.
 */
public class PhoneBatteryComponent extends BaseComponent {

    private Paint circlePaint;
    private Paint textPaint;
    private Paint complicationBgPaint;
    private Position batteryPosition;
    private Bitmap componentIcon;
    private Bitmap componentHand;
    private Bitmap componentOverlay;

    private RectF mRectPosition = new RectF();

    public PhoneBatteryComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);

        textPaint = new Paint();
        circlePaint = new Paint();
    }

    @Override
    public void initComponent(Position position) {

        Typeface font = WatchModel.get().getPrimaryTypeface();

        // Every drawing offset is measured from this position, scaled and added to the watch
        // centre.
        this.batteryPosition = position;

        textPaint.setTypeface(font);
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);


        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentHand = ImageUtil.get().getBitmap("additional_images", 0);
        componentIcon = ImageUtil.get().getBitmap("battery_images", 0);
        componentOverlay = ImageUtil.get().getBitmap("battery_images", 3);


        float componentPadding = getScaledSize(6);

        mRectPosition.set(componentPadding, componentPadding, ComplicationBgRender.get().getCircleBgWidth() - componentPadding, ComplicationBgRender.get().getCircleBgHeight() - componentPadding);

        // Applies the colour filter before the first frame; the filter does not depend on the
        // ambient flag.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Without fullAmbient the background is drawn with the false flag, and the battery
        // graphics are drawn the same way as in interactive mode.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {

            ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, false, this.complicationPosition);
            drawPhoneBatteryData(canvas);
        }

    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {

        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, true, this.complicationPosition);
        drawPhoneBatteryData(canvas);

    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // textPaint is the paint that draws all three bitmaps, so this change affects the whole
        // battery graphic.
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        // The colour entry is chosen by ordinal from the stored backgroundColor int, and its hue,
        // saturation and brightness values build the filter.
        WatchColors watchColorItem = WatchColors.getByOrdinal(ConfigData.get().backgroundColor);
        textPaint.setColorFilter(ColorUtil.adjustColor(watchColorItem.getHueValue(), watchColorItem.getSatValue(), watchColorItem.getBrigthValue()));
    }


    private void drawPhoneBatteryData(Canvas canvas) {

        float centerX = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float centerY = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        canvas.save();
        // Drawing order sets the layering: overlay at the bottom, then the icon raised 20 scaled
        // units, then the hand on top.
        canvas.drawBitmap(componentOverlay, centerX - componentOverlay.getWidth() / 2, centerY - componentOverlay.getHeight() / 2, textPaint);
        canvas.restore();

        canvas.save();
        canvas.drawBitmap(componentIcon, centerX - componentIcon.getWidth() / 2, centerY - componentIcon.getHeight() / 2 - getScaledSize(20), textPaint);
        canvas.restore();

        // Maps a level of 0–100 onto 0–302 degrees: 50 gives 151 degrees and 100 gives 302; a
        // level above 100 turns the hand past 302.
        float sweep = (ConfigData.get().phoneBatteryLevel / 100f) * 302f;
        canvas.save();
        canvas.rotate(sweep, centerX, centerY);
        canvas.drawBitmap(componentHand, centerX - componentHand.getWidth() / 2, centerY - componentHand.getHeight() / 2, textPaint);
        canvas.restore();

    }
}

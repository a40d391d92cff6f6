/*
 * Draws a two-hand battery gauge: a dial overlay centred on the component's anchor, then the same
 * hand bitmap twice, once for the phone battery level and once for the watch battery level. Both
 * hands pivot on the anchor and sweep mirrored 120 degree arcs. The phone hand turns clockwise
 * from 210 degrees and the watch hand turns counter-clockwise from 150. Levels are read from
 * ConfigData on every frame. initComponent must run first to load the bitmaps and store the
 * position, and ambient drawing reuses the interactive path when fullAmbient is set.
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
import watch.richface.androidwear.digitalvision.util.ComplicationBgRender;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class WatchAndPhoneBatteryComponent extends BaseComponent {

    private Paint textPaint,circlePaint;
    private Position batteryPosition;
    private Bitmap componentHand,componentOverlay;
    private Paint complicationBgPaint;
    private RectF mRectPosition;

    public WatchAndPhoneBatteryComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
        circlePaint = new Paint();
        textPaint = new Paint();
        mRectPosition = new RectF();
    }

    @Override
    public void initComponent(Position position) {
        Typeface font=WatchModel.get().getPrimaryTypeface();
        batteryPosition=position;
        textPaint.setTypeface(font);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(22));
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5f));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        // One hand bitmap serves both hands; only the rotation applied before each draw differs.
        componentHand = ImageUtil.get().getBitmap("additional_images", 0);
        componentOverlay = ImageUtil.get().getBitmap("battery_images", 4);

        float componentPadding = getScaledSize(6);
        mRectPosition.set(componentPadding, componentPadding, ComplicationBgRender.get().getCircleBgWidth() - componentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - componentPadding);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, false, complicationPosition);
            drawWatchAndPhoneBatteryData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, true, complicationPosition);
        drawWatchAndPhoneBatteryData(canvas);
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
    }

    private void drawWatchAndPhoneBatteryData(Canvas canvas){
        // The anchor in canvas pixels is the watch centre plus the scaled position offset. Every
        // bitmap is centred on it and every rotation pivots on it.
        float startX  = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float startY  = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        canvas.save();
        // getWidth and getHeight return ints, so halving truncates: a bitmap 41 pixels wide is
        // offset by 20.
        canvas.drawBitmap(componentOverlay, startX - (componentOverlay.getWidth() / 2), startY - (componentOverlay.getHeight() / 2), textPaint);
        canvas.restore();

        canvas.save();
        // The two rotations add up to a base of 210 degrees plus 120 times the level fraction. At
        // 0 percent the hand sits at 210, at 50 percent at 270 and at 100 percent at 330. Dividing
        // by 100f keeps the fraction in floating point.
        canvas.rotate(210f, startX, startY);
        canvas.rotate(120f * (ConfigData.get().phoneBatteryLevel / 100f), startX, startY);
        canvas.drawBitmap(componentHand, startX - (componentHand.getWidth() / 2), startY - (componentHand.getHeight() / 2), textPaint);
        canvas.restore();

        canvas.save();
        // This mirrors the phone hand: 150 degrees minus up to 120. At 0 percent it sits at 150,
        // at 50 percent at 90 and at 100 percent at 30, so two full hands end 60 degrees apart on
        // either side of 0.
        canvas.rotate(150f, startX, startY);
        canvas.rotate(-120f*(ConfigData.get().watchBatteryLevel/100f), startX, startY);
        canvas.drawBitmap(componentHand, startX - (componentHand.getWidth() / 2), startY - (componentHand.getHeight() / 2), textPaint);
        canvas.restore();
    }
}

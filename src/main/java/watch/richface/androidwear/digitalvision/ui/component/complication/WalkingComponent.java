/*
 * Renders a walking complication: a circular pill background, an icon above the anchor point, a
 * progress drawing of elapsed walking time against the walking goal, and the formatted duration
 * below. initComponent must run before any draw or color call, because it stores the position,
 * loads the icon and creates complicationBgPaint. Each frame reads the duration and goal from
 * ConfigData, so new values appear without reinitialising. Ambient drawing either reuses the
 * interactive path when fullAmbient is set or draws the background with its interactive flag off.
 * Color changes retint the text, the ring and the icon from the configured text colors.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ColorUtil;
import watch.richface.androidwear.digitalvision.util.ComplicationBgRender;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.time.TimeUtil;

public class WalkingComponent extends BaseComponent {

    private Paint textPaint, circlePaint;
    private Bitmap componentIcon;
    private Position walkingPosition;
    private Paint complicationBgPaint;
    private float mComponentPadding;
    private RectF mRectPosition;
    private StringBuilder sbValue;


    /**
     * Paints and the builder are allocated once here and reused on every frame, so drawing does
     * not create them again.
     */
    public WalkingComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
        mRectPosition = new RectF();
        textPaint = new Paint();
        circlePaint = new Paint();
        sbValue = new StringBuilder();
    }

    @Override
    public void initComponent(Position position) {
        Typeface font = WatchModel.get().getThirdTypeface();
        walkingPosition = position;
        textPaint.setTypeface(font);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(24));
        textPaint.setAntiAlias(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStrokeWidth(getScaledSize(5f));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 19);
        mComponentPadding = getScaledSize(6);

        // Inset rectangle of the circle background: with a 100 by 100 background and a padding of
        // 6, it spans (6, 6) to (94, 94).
        mRectPosition.set(mComponentPadding, mComponentPadding, ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // With fullAmbient set, ambient frames look the same as interactive ones; otherwise the
        // background is drawn with its interactive flag false.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, walkingPosition, false, complicationPosition);
            drawWalkingData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, walkingPosition, true, complicationPosition);
        drawWalkingData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        if (isAmbientMode) {
            textPaint.setColor(ConfigData.get().textColorAmbient);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            circlePaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            textPaint.setColor(ConfigData.get().textColor);
            circlePaint.setColor(ConfigData.get().textColor);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }
    }

    private void drawWalkingData(Canvas canvas) {
        drawBitmapNoScale(canvas, componentIcon, getScaledSize(walkingPosition.getX()) - (componentIcon.getWidth() * 0.5f), getScaledSize(walkingPosition.getY() - 20) - (componentIcon.getHeight() * 0.5f), complicationBgPaint);
        // Setting the length to 0 reuses the builder's buffer instead of building a new string
        // holder each frame.
        sbValue.setLength(0);
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentWalkingDuration));
        float startX  = WatchModel.get().getCenterX() + getScaledSize(walkingPosition.getX());
        float startY  = WatchModel.get().getCenterY() + getScaledSize(walkingPosition.getY());
        // Progress in percent is the duration in milliseconds over the goal minutes converted to
        // milliseconds. For example, 15 minutes walked (900000 ms) against a 30 minute goal
        // (1800000 ms) gives 50. The float cast keeps the fraction; long division would give 0
        // until the goal is reached. Results above 100 are possible. A goal of 0 gives Infinity,
        // or NaN when the duration is also 0.
        float percentageGoal = ((float)ConfigData.get().currentWalkingDuration/TimeUnit.MINUTES.toMillis(ConfigData.get().goalWalking))*100;
        drawProgressImages(canvas,complicationBgPaint,startX,startY,percentageGoal);
        canvas.save();
        // Shifting by the scaled X minus half the text width, then drawing at the watch centre,
        // centres the text on the anchor horizontally, 25 units below the position. save and
        // restore keep this translation from reaching later drawing.
        canvas.translate(getScaledSize(walkingPosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()), getScaledSize(walkingPosition.getY() + 25));
        canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();
    }
}

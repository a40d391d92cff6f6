/*
 * Draws a steps complication: a circular pill background, an icon above the position, a progress
 * indicator for the step count against the step goal, and the count below it. Values are read from
 * the ConfigData singleton on every frame, so nothing here caches them. initComponent must run
 * first, because it creates complicationBgPaint and loads the icon. Mode changes reapply
 * antialiasing and the configured colors.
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

/**
 * Steps widget
 */
public class StepsComponent extends BaseComponent {

    private Position stepsPosition;
    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();
    /**
     * Scaled padding used to inset mRectPosition from the circle background.
     */
    private float mComponentPadding;
    private RectF mRectPosition = new RectF();
    private Paint complicationBgPaint;
    private Bitmap componentIcon;
    private StringBuilder sbValue = new StringBuilder();

    public StepsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    /**
     * Text starts white, but the closing onColorChange(false) replaces that with the configured
     * color. That call has to follow the creation of complicationBgPaint, because it writes a
     * color filter to it.
     */
    @Override
    public void initComponent(Position position) {
        Typeface font = WatchModel.get().getThirdTypeface();
        stepsPosition = position;
        textPaint.setTypeface(font);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(22));
        textPaint.setAntiAlias(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 18);

        mComponentPadding = getScaledSize(6);
        mRectPosition.set(
                mComponentPadding,
                mComponentPadding,
                (ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding),
                (ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding));

        onColorChange(false);
    }

    /**
     * Full ambient reuses the interactive drawing; otherwise the background flag is false, but the
     * icon, progress and count are still drawn.
     */
    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, stepsPosition, false, complicationPosition);
            drawStepsData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, stepsPosition, true, complicationPosition);
        drawStepsData(canvas);
    }

    /**
     * Antialiasing is switched for the text and icon paints, then colors are reapplied for the
     * mode.
     */
    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    /**
     * Text, circle paint and icon filter always take the same color: textColorAmbient in ambient
     * mode, textColor otherwise.
     */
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

    /**
     * The icon is centered on the scaled x offset, 20 unscaled units above the y offset; the count
     * is drawn 25 units below it.
     */
    private void drawStepsData(Canvas canvas) {
        // Draw icon (bitmap)
        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(stepsPosition.getX()) - (componentIcon.getWidth() * 0.5f),
                getScaledSize(stepsPosition.getY() - 20) - (componentIcon.getHeight() * 0.5f),
                complicationBgPaint);

        // Draw number - steps
        sbValue.setLength(0);
        // The raw step count is appended with no grouping or padding, so 7532 shows as 7532.
        sbValue.append(ConfigData.get().currentSteps);
        // Absolute center of the complication on the canvas, found by adding the scaled offsets to
        // the watch center and passed to drawProgressImages.
        float posX = WatchModel.get().getCenterX() + getScaledSize(stepsPosition.getX());
        float posY = WatchModel.get().getCenterY() + getScaledSize(stepsPosition.getY());
        // Casting to float before dividing keeps fractions, e.g. 7500 steps against a 10000 goal
        // gives 75. Above the goal the value exceeds 100, and a goal of 0 yields Infinity, or NaN
        // at 0 steps.
        float percentage = ((float)ConfigData.get().currentSteps / ConfigData.get().goalSteps) * 100;
        drawProgressImages(canvas, complicationBgPaint, posX, posY, percentage);
        canvas.save();
        // Shifting left by half the text width centers the count on the x offset when it is drawn
        // at the watch center; save and restore confine the translation to this text.
        canvas.translate(getScaledSize(stepsPosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()),
                getScaledSize(stepsPosition.getY() + 25));
        canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();
    }
}

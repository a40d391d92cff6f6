/*
 * Draws the biking complication: a round pill background, an icon above the slot centre, a
 * progress ring for today's biking time against the goal, and the elapsed time as text below.
 * initComponent must run first because it stores the slot position and builds the paint the other
 * methods use. Each frame, drawBikingData reads ConfigData for the current duration and goal.
 * Ambient and colour changes restyle the shared paints, so later frames draw with the new colours.
 * In ambient mode without fullAmbient the pill is drawn in its non-interactive form, but the data
 * is drawn in full.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

/**
 * This class will display the biking data on the watchFace.
 */
public class BikingComponent extends BaseComponent {

    private Paint textPaint;
    private Position bikingPosition;
    /**
     * Icon bitmap drawn above the text, centred horizontally on the slot.
     */
    private Bitmap componentIcon;

    private Paint complicationBgPaint;
    private Paint circlePaint;

    /**
     * Scaled inset applied on all four sides of mRectPosition.
     */
    private float mComponentPadding;
    /**
     * Circle background bounds from ComplicationBgRender, shrunk by the padding on every side.
     */
    private RectF mRectPosition;
    /**
     * Reused for each frame's text so a new builder is not allocated on every draw.
     */
    private StringBuilder sbValue;

    public BikingComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
        textPaint = new Paint();
        circlePaint = new Paint();
        mRectPosition = new RectF();
        sbValue = new StringBuilder();
    }

    /**
     * Must be called before any draw or colour call, because it creates complicationBgPaint and
     * stores bikingPosition. Both are read without null checks later.
     */
    @Override
    public void initComponent(Position position) {
        Typeface font = WatchModel.get().getThirdTypeface();
        this.bikingPosition = position;

        textPaint.setTypeface(font);
        textPaint.setTextSize(getScaledSize(24));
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

        // Loads the biking icon by resource group name and index from ImageUtil.
        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 21);

        mComponentPadding = getScaledSize(6);
        mRectPosition.set(
                mComponentPadding,
                mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding
        );
        // Ends setup in interactive colours, so the first frames are tinted with textColor.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // With fullAmbient set, ambient frames look exactly like interactive ones.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            // The false flag asks for the ambient form of the pill; the data on top is drawn in
            // full.
            ComplicationBgRender.get().drawCirclePillBackground(canvas, bikingPosition, false, complicationPosition);
            drawBikingData(canvas);
        }
    }


    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, bikingPosition, true, complicationPosition);
        drawBikingData(canvas);
    }


    private void drawBikingData(Canvas canvas) {
        // Subtracting half the bitmap width and height centres the icon on the slot x, 20 units
        // above the slot y. The 20 is applied before scaling.
        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(bikingPosition.getX()) - (componentIcon.getWidth() * 0.5f),
                getScaledSize(bikingPosition.getY() - 20f) - (componentIcon.getHeight() * 0.5f),
                complicationBgPaint
        );

        // Clears the text from the previous frame.
        sbValue.setLength(0);
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentBikingDuration));

        // Absolute centre of the slot: the watch centre plus the scaled slot offset. It is passed
        // to drawProgressImages.
        float posX = WatchModel.get().getCenterX() + getScaledSize(bikingPosition.getX());
        float posY = WatchModel.get().getCenterY() + getScaledSize(bikingPosition.getY());

        // Duration is compared with the goal after the goal is converted from minutes to
        // milliseconds. For example, a 30-minute goal is 1,800,000 ms, so 900,000 ms ridden gives
        // 0.5 × 100 = 50. A zero goal makes the float division give Infinity or NaN rather than
        // throw.
        float percentage = (ConfigData.get().currentBikingDuration / (float) TimeUnit.MINUTES.toMillis(ConfigData.get().goalBiking)) * 100f;
        drawProgressImages(canvas, complicationBgPaint, posX, posY, percentage);

        // Pairs with restore below, so the translation does not carry over to whatever is drawn
        // after this component.
        canvas.save();
        // Moves the origin left by getHalfTextLength of the string and down to 25 units below the
        // slot y, so text drawn at the watch centre lands under the slot.
        canvas.translate(getScaledSize(bikingPosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()),
                getScaledSize(bikingPosition.getY() + 25)
        );
        canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();
    }


    @Override
    public void onAmbientModeChange(boolean isAmbient) {

        super.onAmbientModeChange(isAmbient);

        // Toggles anti-aliasing on the text and icon paints for the new mode before the colours
        // are reapplied.
        switchAntialias(isAmbient, textPaint, complicationBgPaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        // Ambient uses textColorAmbient for the text, the ring and the icon tint; interactive uses
        // textColor. The colour filter tints any bitmap drawn with complicationBgPaint.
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
}

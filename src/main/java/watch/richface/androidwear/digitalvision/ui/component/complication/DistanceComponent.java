/*
 * Draws a distance complication: a pill background, an icon, the current distance in the chosen
 * unit with its short code, and a progress graphic toward the goal distance. initComponent must
 * run before any draw, because it stores the position that every offset is measured from and sets
 * up the paints and the icon. Both draw modes share drawDistanceData, and full ambient simply
 * reuses the interactive path. onAmbientModeChange and onColorChange recolour the paints from the
 * ConfigData text colours.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ColorUtil;
import watch.richface.androidwear.digitalvision.util.ComplicationBgRender;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.DistanceUnit;

public class DistanceComponent extends BaseComponent {

    private Paint textPaint;
    private Paint circlePaint;
    private Paint complicationBgPaint;
    private Position distancePosition;
    private Bitmap componentIcon;
    private float mComponentPadding;
    private RectF mRectPosition = new RectF();
    /**
     * Reused on every draw; drawDistanceData empties it with setLength(0) before it appends the
     * new text.
     */
    private StringBuilder sbValue = new StringBuilder();

    /**
     * Only the text and circle paints are created here; they are configured, and the background
     * paint is created, in initComponent.
     */
    public DistanceComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);

        textPaint = new Paint();
        circlePaint = new Paint();
    }


    /**
     * Must run before drawing: it keeps the position, styles the paints, loads the icon and ends
     * with onColorChange(false), so the paints start in the interactive colours.
     */
    @Override
    public void initComponent(Position position) {

        Typeface font = WatchModel.get().getThirdTypeface();
        this.distancePosition = position;

        textPaint.setTypeface(font);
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

        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 17);

        mComponentPadding = getScaledSize(6);

        mRectPosition.set(mComponentPadding,
                mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        onColorChange(false);

    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // In full ambient the component looks exactly as it does in interactive mode; otherwise
        // the background is drawn with the false flag.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, distancePosition, false, this.complicationPosition);
            drawDistanceData(canvas);
        }

    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {

        ComplicationBgRender.get().drawCirclePillBackground(canvas, distancePosition, true, this.complicationPosition);
        drawDistanceData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

        // In ambient mode all three paints take textColorAmbient, otherwise textColor; the
        // background paint gets a colour filter rather than a colour, so the bitmaps it draws are
        // tinted.
        if (inAmbientMode) {

            textPaint.setColor(ConfigData.get().textColorAmbient);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));

            circlePaint.setColor(ConfigData.get().textColorAmbient);

        } else {
            textPaint.setColor(ConfigData.get().textColor);
            circlePaint.setColor(ConfigData.get().textColor);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }

    }


    private void drawDistanceData(Canvas canvas) {

        // Centres the icon horizontally on the position's x and places it 20 unscaled units above
        // the position's y.
        drawBitmapNoScale(canvas, componentIcon, getScaledSize(distancePosition.getX()) - componentIcon.getWidth() * 0.5f, getScaledSize(distancePosition.getY() - 20) - componentIcon.getHeight() * 0.5f, complicationBgPaint);

        // The stored unit string is compared with the KM enum name, so any other value, null
        // included, falls back to miles.
        boolean isKmUnit = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);

        float currentDistance = isKmUnit ? DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance) : DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);

        //distance value
        sbValue.setLength(0);
        // The float is appended in its default text form, so 3.5 km becomes "3.5" plus a space
        // plus the KM short code.
        sbValue.append(currentDistance)
                .append(" ").append(isKmUnit ? DistanceUnit.KM.getShortCode() : DistanceUnit.MILES.getShortCode());

        float centerX = WatchModel.get().getCenterX() + getScaledSize(distancePosition.getX());
        float centerY = WatchModel.get().getCenterY() + getScaledSize(distancePosition.getY());
        // For example, a distance of 2.5 and a goal of 5 give 50; a goal of zero makes float
        // division yield Infinity, or NaN when the distance is also zero.
        float percentage = (currentDistance / ConfigData.get().goalDistance) * 100;
        drawProgressImages(canvas, complicationBgPaint, centerX, centerY, percentage);

        canvas.save();
        // The text is drawn at the watch centre, so this translation moves it to be centred on the
        // position's x, 25 unscaled units below the position's y.
        canvas.translate(
                getScaledSize(distancePosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()),
                getScaledSize(distancePosition.getY() + 25)
        );

        canvas.drawText(sbValue.toString().toLowerCase(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();


    }
}

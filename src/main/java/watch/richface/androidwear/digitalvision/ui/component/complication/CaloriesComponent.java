/*
 * Draws the calories complication in a round pill slot: an icon, a progress ring for calories
 * burned against the daily goal, and the calorie count as a whole number. Setup, drawing and
 * colour handling follow the same path as the other pill components. initComponent stores the
 * position and builds the paints, the draw methods read live values from ConfigData, and the
 * ambient and colour callbacks restyle the shared paints. In ambient mode without fullAmbient,
 * only the pill background is drawn; the icon, ring and number are not.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.Locale;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ColorUtil;
import watch.richface.androidwear.digitalvision.util.ComplicationBgRender;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class CaloriesComponent extends BaseComponent {

    private Paint textPaint;
    private Position caloriesPosition;
    private Bitmap componentIcon;

    private Paint complicationBgPaint;
    private Paint circlePaint;

    private float mComponentPadding;
    private RectF mRectPosition;
    /**
     * Holds the formatted calorie text; it is cleared and refilled on every frame.
     */
    private StringBuilder sbValue;

    public CaloriesComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
        textPaint = new Paint();
        circlePaint = new Paint();
        mRectPosition = new RectF();
        sbValue = new StringBuilder();
    }

    /**
     * Must run before drawing or colour changes, since it creates complicationBgPaint and sets
     * caloriesPosition.
     */
    @Override
    public void initComponent(Position position) {

        Typeface font = WatchModel.get().getThirdTypeface();
        this.caloriesPosition = position;

        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint.setTypeface(font);
        // This white is replaced straight away by the onColorChange(false) call at the end of this
        // method.
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(24));
        textPaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        // Calories icon, fetched from ImageUtil by group name and index.
        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 22);

        mComponentPadding = getScaledSize(6);
        // Stores the circle background size minus the scaled 6-unit padding on each edge.
        mRectPosition.set(
                mComponentPadding,
                mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding
        );
        onColorChange(false);
    }


    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            // Only the ambient pill is drawn here, so the calorie data disappears in ordinary
            // ambient mode.
            ComplicationBgRender.get().drawCirclePillBackground(canvas, caloriesPosition, false, complicationPosition);
        }
    }


    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, caloriesPosition, true, complicationPosition);
        drawCaloriesData(canvas);
    }


    private void drawCaloriesData(Canvas canvas) {

        // The icon is centred on the slot x, 25 units above the slot y before scaling. Half its
        // pixel size is subtracted on each axis to centre it.
        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(caloriesPosition.getX()) - (componentIcon.getWidth() * 0.5f),
                getScaledSize(caloriesPosition.getY() - 25f) - (componentIcon.getHeight() * 0.5f),
                complicationBgPaint
        );

        sbValue.setLength(0);
        // "%.0f" rounds to a whole number, so 312.6 becomes "313". Locale.US keeps the digits the
        // same whatever the device locale is. currentCalories must be a floating-point value for
        // this conversion to succeed.
        sbValue.append(String.format(Locale.US, "%.0f", ConfigData.get().currentCalories));

        // Slot centre in canvas coordinates, used as the centre of the progress images.
        float posX = WatchModel.get().getCenterX() + getScaledSize(caloriesPosition.getX());
        float posY = WatchModel.get().getCenterY() + getScaledSize(caloriesPosition.getY());

        // Ratio of burned to goal calories, turned into a percentage on the next line. For
        // example, 450 of a 600 goal gives 0.75, then 75. A goal of zero gives Infinity, or NaN
        // when nothing is burned yet.
        float percentage = ConfigData.get().currentCalories / (float) ConfigData.get().goalCalories;
        percentage = percentage * 100f;

        drawProgressImages(canvas, complicationBgPaint, posX, posY, percentage);

        // Saved so the text translation below is undone after drawing.
        canvas.save();
        // Shifts left by the value getHalfTextLength returns and down to 25 units below the slot.
        // The text is then drawn from the watch centre.
        canvas.translate(getScaledSize(caloriesPosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()),
                getScaledSize(caloriesPosition.getY() + 25)
        );
        canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();
    }


    @Override
    public void onAmbientModeChange(boolean isAmbient) {

        super.onAmbientModeChange(isAmbient);

        // Switches anti-aliasing on the text and icon paints to suit the new mode; colours follow.
        switchAntialias(isAmbient, textPaint, complicationBgPaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        // All three paints take the ambient text colour in ambient mode and the normal text colour
        // otherwise. The filter recolours the icon and progress bitmaps.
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

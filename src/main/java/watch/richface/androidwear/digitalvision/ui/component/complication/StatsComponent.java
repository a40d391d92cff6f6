/*
 * Draws a statistics complication: a circular pill background with a tinted icon centered on its
 * position. initComponent must run before drawing, because it creates the paint and loads the
 * icon. In ambient mode without full ambient, only the background is drawn and the icon is left
 * out. The icon's tint follows textColor or textColorAmbient through onColorChange.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ColorUtil;
import watch.richface.androidwear.digitalvision.util.ComplicationBgRender;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Connection to statistics
 */
public class StatsComponent extends BaseComponent {

    private Position statsPosition;
    private Paint complicationBgPaint;
    private Bitmap componentIcon;

    public StatsComponent(Context context, ComplicationPosition position) {
        super(context, position);
    }

    /**
     * Keeps the position and builds the icon paint; onColorChange(false) is called last because it
     * sets a color filter on that paint.
     */
    @Override
    public void initComponent(Position position) {
        statsPosition = position;
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);
        componentIcon = ImageUtil.get().getBitmap("fit_statistic_images", 4);

        onColorChange(false);
    }

    /**
     * Unlike the other paths, reduced ambient draws no icon, only the background with its flag
     * false.
     */
    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, statsPosition, false, complicationPosition);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, statsPosition, true, complicationPosition);
        // Subtracting half the bitmap's width and height centers the icon on the scaled position
        // offsets.
        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(statsPosition.getX()) - (componentIcon.getWidth() * 0.5f),
                getScaledSize(statsPosition.getY()) - (componentIcon.getHeight() * 0.5f),
                complicationBgPaint);
    }

    /**
     * Antialiasing on the icon paint is switched before the tint is reapplied for the new mode.
     */
    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    /**
     * The icon tint always matches the text color setting for the current mode.
     */
    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        if (isAmbientMode) {
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        } else {
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }
    }
}

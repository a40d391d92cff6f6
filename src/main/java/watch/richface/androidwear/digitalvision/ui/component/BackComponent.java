/*
 * Draws a back-button image from "menu_exit_back_images" at the "back" layout position in
 * interactive mode only; ambient mode draws nothing. The image is tinted with a colour filter that
 * onColorChange switches between the normal and the ambient text colour, and onAmbientModeChange
 * triggers that switch.
 */
package watch.richface.androidwear.digitalvision.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ColorUtil;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.androidwear.digitalvision.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;

public class BackComponent extends BaseComponent {

    private Paint backPaint;
    private Bitmap backImage;
    private Position backPosition;

    public BackComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        backPosition = PositionUtil.getInstance().getPosition("back");

        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        // Dithering and bitmap filtering smooth the image when it is drawn scaled.
        backPaint.setDither(true);
        backPaint.setFilterBitmap(true);
        backImage = ImageUtil.get().getBitmap("menu_exit_back_images", 2);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {

    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        // Only x is shifted, left by 14 units passed through getScaledSize, and y is used as
        // stored.
        drawBitmap(canvas, backImage, backPosition.getX() - getScaledSize(14), backPosition.getY(), backPaint);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Recolours on each ambient switch so the tint matches the new mode.
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);
        // The image is tinted with the normal text colour outside ambient mode and with the
        // ambient text colour in it.
        if (!isInAmbientMode) {
            backPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        } else {
            backPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        }
    }
}

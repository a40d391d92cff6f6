/*
 * Draws one extra overlay bitmap at the "lines" position, tinted with the current text color, but
 * only for premium users in the CLOCK view option. initComponent loads the bitmap, position and
 * paint, and it must run before any drawing. Mode and color changes retint the paint, and ambient
 * drawing reuses the interactive path when full ambient is on.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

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
import watch.richface.shared.settings.enums.WatchOption;

public class AdditionalImagesBelowComponent extends BaseComponent{

    private Position linesPosition;

    private Paint colorIconPaint;

    private Bitmap lines;

    public AdditionalImagesBelowComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        lines  = ImageUtil.get().getBitmap("additional_images", 6);

        // linesPosition is looked up only when the inherited complicationPosition is null, and
        // drawInteractiveMode reads it without a check.
        if(complicationPosition == null) {
            linesPosition = PositionUtil.getInstance().getPosition("lines");
        }

        colorIconPaint = new Paint();
        colorIconPaint.setAntiAlias(true);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {
        // When fullAmbient is off, nothing is drawn in ambient mode.
        if(ConfigData.get().fullAmbient) {
            this.drawInteractiveMode(canvas, objects);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {

        if(ConfigData.get().isPremium() && WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
            drawBitmap(canvas, lines, linesPosition.getX(), linesPosition.getY(), colorIconPaint);
        }

    }


    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Retinting on every mode switch keeps the paint's filter in step with the mode: ambient
        // uses textColorAmbient and interactive uses textColor.
        this.onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);

        if(!isAmbientMode) {
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        } else {
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        }
    }
}

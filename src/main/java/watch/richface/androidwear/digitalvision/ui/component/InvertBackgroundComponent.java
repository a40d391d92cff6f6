/*
 * Draws one tinted image, background image 2, at a bottom position when the invert setting asks
 * for it. Interactive frames read invertType; ambient frames read invertTypeAmbient, and only when
 * fullAmbient is set. INVERT_BOTTOM and INVERT_TOP both draw the same image at the same place, and
 * any other type draws nothing. The tint is a color filter on colorIconPaint, set from the normal
 * or ambient text color at init, on each mode change and on each color change.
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
import watch.richface.shared.settings.enums.InvertType;

public class InvertBackgroundComponent extends BaseComponent {

    private Bitmap backgroundBitmap, backgroundMenuBitmap, bgBottom;
    private Paint backgroundPaint, colorIconPaint;

    private Position invertBgPositionBottom;


    public InvertBackgroundComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        backgroundBitmap = ImageUtil.get().getBitmap("background_images", 0);
        backgroundMenuBitmap = ImageUtil.get().getBitmap("background_images", 1);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setFilterBitmap(true);

        colorIconPaint = new Paint();
        colorIconPaint.setAntiAlias(true);

        bgBottom = ImageUtil.get().getBitmap("background_images", 2);

        // A position passed in takes precedence; with null the named position
        // invertBgPositionBottom is used.
        invertBgPositionBottom = position;
        if(position == null) {
            invertBgPositionBottom = PositionUtil.getInstance().getPosition("invertBgPositionBottom");
        }

        // Gives colorIconPaint the ambient filter so it has a tint before the first mode change or
        // color change replaces it.
        onColorChange(true);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... data) {
        // Without fullAmbient nothing is drawn in ambient mode.
        if(ConfigData.get().fullAmbient) {
            InvertType invertType = InvertType.getInvertType(ConfigData.get().invertTypeAmbient);
            switch (invertType) {
                case INVERT_BOTTOM:
                    drawBitmap(canvas, bgBottom, invertBgPositionBottom.getX(), invertBgPositionBottom.getY(), colorIconPaint);
                    break;
                case INVERT_TOP:
                    drawBitmap(canvas, bgBottom, invertBgPositionBottom.getX(), invertBgPositionBottom.getY(), colorIconPaint);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... data) {
        final InvertType invertType = InvertType.getInvertType(ConfigData.get().invertType);
        switch (invertType) {
            case INVERT_BOTTOM:
                drawBitmap(canvas, bgBottom, invertBgPositionBottom.getX(), invertBgPositionBottom.getY(), colorIconPaint);
                break;
            case INVERT_TOP:
                drawBitmap(canvas, bgBottom, invertBgPositionBottom.getX(), invertBgPositionBottom.getY(), colorIconPaint);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        // The image takes its tint from the text color matching the mode, so it follows color
        // settings without reloading the bitmap.
        if(!inAmbientMode)
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        else
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backgroundBitmap = null;
    }
}

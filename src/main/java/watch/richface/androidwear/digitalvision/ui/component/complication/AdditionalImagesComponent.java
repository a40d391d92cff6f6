/*
 * Draws the face's decorative layers. These are a full-canvas glow in a premium or free variant,
 * plus the btnsOver layer for premium, and in the CLOCK view a circle and, for premium, an arrow.
 * initComponent sets up the bitmaps, positions and two paints, and it must run first.
 * onColorChange retints a flat-filtered paint and a hue/saturation/brightness-adjusted paint from
 * ambient or interactive settings, and onAmbientModeChange calls it on each mode switch. Ambient
 * drawing repeats the interactive drawing only when fullAmbient is set.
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
import watch.richface.shared.settings.enums.WatchColors;
import watch.richface.shared.settings.enums.WatchOption;

public class AdditionalImagesComponent extends BaseComponent{


    private Position circlePosition;
    private Position arrowPosition;

    private Paint colorIconPaint;
    /**
     * Every glow, circle and arrow draw uses this paint, so their tint comes from the WatchColors
     * adjustment rather than a flat text color.
     */
    private Paint adjustedColorPaint;

    private Bitmap btnsOver;
    private Bitmap glowPremium;
    private Bitmap glowFree;
    private Bitmap circle;
    private Bitmap arrow;


    public AdditionalImagesComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        btnsOver  = ImageUtil.get().getBitmap("additional_images", 1);

        glowPremium  = ImageUtil.get().getBitmap("additional_images", 2);
        glowFree  = ImageUtil.get().getBitmap("additional_images", 3);

        circle  = ImageUtil.get().getBitmap("additional_images", 4);

        arrow  = ImageUtil.get().getBitmap("additional_images", 7);

        // Both positions are fetched only when the inherited complicationPosition is null, and the
        // CLOCK branch reads them without a check.
        if(complicationPosition == null) {
            circlePosition = PositionUtil.getInstance().getPosition("circle");
            arrowPosition = PositionUtil.getInstance().getPosition("arrow");
        }

        colorIconPaint = new Paint();
        colorIconPaint.setAntiAlias(true);

        // The copy constructor gives adjustedColorPaint the same anti-aliasing as colorIconPaint
        // while keeping it a separate object, so each paint can get its own color filter later.
        adjustedColorPaint = new Paint(colorIconPaint);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {
        if(ConfigData.get().fullAmbient) {
            this.drawInteractiveMode(canvas, objects);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {

        // Premium shows btnsOver with glowPremium; otherwise only glowFree is drawn. Both cover the
        // whole canvas from 0,0.
        if(ConfigData.get().isPremium()) {
            // btnsOver is drawn with a null paint, so it keeps its own colors untinted, and the
            // glow drawn next lands on top of it.
            canvas.drawBitmap(btnsOver, 0, 0, null);

            canvas.drawBitmap(glowPremium, 0, 0, adjustedColorPaint);
        } else {
            canvas.drawBitmap(glowFree, 0, 0, adjustedColorPaint);
        }


        // The circle and arrow are drawn after the glow, so they sit above it; in any other view
        // option only the glow layers appear.
        if(WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
            drawBitmap(canvas, circle, circlePosition.getX(), circlePosition.getY(), adjustedColorPaint);

            if(ConfigData.get().isPremium()) {
                drawBitmap(canvas, arrow, arrowPosition.getX(), arrowPosition.getY(), adjustedColorPaint);
            }
        }
    }


    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        this.onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);

        if(!isAmbientMode) {
            // The stored color name selects a WatchColors entry, and its hue, saturation and
            // brightness values feed adjustColor.
            WatchColors watchColor = WatchColors.getByName(ConfigData.get().colorName);
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
            // adjustedColorPaint gets a hue, saturation and brightness adjustment instead of a flat
            // color filter.
            adjustedColorPaint.setColorFilter(ColorUtil.adjustColor(watchColor.getHueValue(), watchColor.getSatValue(), watchColor.getBrigthValue()));
        } else {
            // Ambient mode reads colorNameAmbient and textColorAmbient instead, so the two modes
            // can be themed separately.
            WatchColors watchColor = WatchColors.getByName(ConfigData.get().colorNameAmbient);

            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            adjustedColorPaint.setColorFilter(ColorUtil.adjustColor(watchColor.getHueValue(), watchColor.getSatValue(), watchColor.getBrigthValue()));
        }
    }
}

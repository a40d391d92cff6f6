/*
 * Draws a full-screen background bitmap at the top-left corner. In interactive mode it shows the
 * clock image when the view option is CLOCK and the menu image otherwise. In ambient mode it shows
 * the clock image only when full ambient is enabled, and otherwise draws nothing.
 */
package watch.richface.androidwear.digitalvision.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WatchOption;

public class BackgroundComponent extends BaseComponent {
    private Bitmap backgroundBitmap;
    private Bitmap backgroundMenuBitmap;
    private Paint backgroundPaint = new Paint();


    public BackgroundComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        // Index 0 of "background_images" is the clock background and index 1 the menu background,
        // as the draw methods below use them.
        backgroundBitmap = ImageUtil.get().getBitmap("background_images", 0);
        backgroundMenuBitmap = ImageUtil.get().getBitmap("background_images", 1);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setFilterBitmap(true);
        onColorChange(true);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {
        if (ConfigData.get().fullAmbient) {
            // With full ambient off, nothing is drawn here and the ambient frame keeps whatever
            // the canvas already holds.
            canvas.drawBitmap(backgroundBitmap, 0 ,0, null);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        // Any view option other than CLOCK, including null, selects the menu background.
        canvas.drawBitmap(WatchOption.CLOCK.equals(ConfigData.get().viewOption) ? backgroundBitmap : backgroundMenuBitmap, 0 ,0, null);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the clock background after the base class cleanup has run.
        backgroundBitmap = null;
    }
}

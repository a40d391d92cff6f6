/*
 * Shows a lock or unlock image at the named locker position, only for premium users, choosing the
 * image from the locked setting on every frame. Ambient mode reuses the interactive drawing when
 * fullAmbient is set and draws nothing otherwise.
 */
package watch.richface.androidwear.digitalvision.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.androidwear.digitalvision.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;

public class LockerComponent extends BaseComponent {

    private Bitmap lockImage, unlockImage;

    private Paint lockerPaint;
    private Position lockerPosition;

    public LockerComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {

        lockerPosition = PositionUtil.getInstance().getPosition("locker");

        lockerPaint = new Paint();
        lockerPaint.setAntiAlias(true);
        lockerPaint.setDither(true);
        lockerPaint.setFilterBitmap(true);

        lockImage = ImageUtil.get().getBitmap("locker_images", 0);
        // Index 0 is shown when locked, index 1 when unlocked.
        unlockImage = ImageUtil.get().getBitmap("locker_images", 1);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... data) {
        if(ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, data);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... data) {
        // Non-premium users see nothing, whatever the locked setting.
        if(ConfigData.get().isPremium()) {
            drawBitmap(canvas, ConfigData.get().locked ? lockImage : unlockImage, lockerPosition.getX(), lockerPosition.getY(), lockerPaint);
        }
    }
}

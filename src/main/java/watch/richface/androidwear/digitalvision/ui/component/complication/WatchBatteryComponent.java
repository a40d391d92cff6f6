/*
 * Draws a single watch battery gauge centred on the component's anchor: a dial overlay, a battery
 * icon raised 20 scaled units above the centre, and a hand rotated in proportion to the watch
 * battery level. initComponent loads the three bitmaps and creates the one paint used for all of
 * them, so it must run before any draw or ambient change. The level is read from ConfigData on
 * every frame, and ambient drawing reuses the interactive path when fullAmbient is set.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ComplicationBgRender;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class WatchBatteryComponent extends BaseComponent {

    private Bitmap componentIcon,componentHand,componentOverlay;
    private Position batteryPosition;
    private float mComponentPadding;
    private RectF mRectPosition;
    private Paint textPaint;

    public WatchBatteryComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
        mRectPosition=new RectF();
    }

    @Override
    public void initComponent(Position position) {
        batteryPosition=position;
        componentHand = ImageUtil.get().getBitmap("additional_images", 0);
        componentIcon = ImageUtil.get().getBitmap("battery_images", 1);
        componentOverlay = ImageUtil.get().getBitmap("battery_images", 3);
        mComponentPadding = getScaledSize(6);

        mRectPosition.set(mComponentPadding, mComponentPadding, ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        // Despite its name, this paint only draws bitmaps here; filtering smooths them when the
        // canvas rotates or scales them.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if(ConfigData.get().fullAmbient){
            drawInteractiveMode(canvas,params);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas,batteryPosition,false,complicationPosition);
            drawWatchBatteryData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas,batteryPosition,true,complicationPosition);
        drawWatchBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Anti-aliasing is off only in ambient mode with fullAmbient off. Every other
        // combination turns it on until the next mode change.
        textPaint.setAntiAlias(ConfigData.get().fullAmbient || !inAmbientMode);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
    }

    private void drawWatchBatteryData(Canvas canvas) {
        // The anchor for every bitmap and the pivot for the rotation is the watch centre plus the
        // scaled position offset.
        float startX = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float startY = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        canvas.save();
        // The overlay is drawn first so the icon and the hand land on top of it.
        canvas.drawBitmap(componentOverlay, startX - (componentOverlay.getWidth() / 2), startY - (componentOverlay.getHeight() / 2), textPaint);
        canvas.restore();

        canvas.save();
        // The 20 unit lift is scaled on its own and subtracted after centring, so it moves the
        // icon up without changing its horizontal centre.
        canvas.drawBitmap(componentIcon, startX - (componentIcon.getWidth() / 2), startY - (componentIcon.getHeight() / 2) - getScaledSize(20), textPaint);
        canvas.restore();

        canvas.save();
        // The hand angle is 302 times the level fraction, pivoting on the anchor. At 0 percent the
        // bitmap stays unrotated, at 50 percent it turns 151 degrees and at 100 percent it turns
        // 302.
        canvas.rotate(302f*(ConfigData.get().watchBatteryLevel/100f), startX, startY);
        canvas.drawBitmap(componentHand, startX - (componentHand.getWidth() / 2), startY - (componentHand.getHeight() / 2), textPaint);
        canvas.restore();
    }
}

/*
 * Singleton that draws the tinted background image behind each complication. At construction it
 * loads six bitmaps: pill and circle shapes, each in interactive and ambient form, plus a separate
 * circle for the bottom position. All are drawn with one shared Paint whose color filter is set
 * from ConfigData by onColorChange. A draw picks the bitmap from shape, mode and position, centers
 * it on the scaled position, and offsets it from the watch center. onDestroy recycles the bitmaps
 * and clears the singleton, so the next get() builds a fresh one.
 */
package watch.richface.androidwear.digitalvision.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.shared.bitmap.BitmapUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WatchColors;

public class ComplicationBgRender {

    /**
     * Created eagerly. get() only rebuilds it after onDestroy has set it to null.
     */
    private static ComplicationBgRender instance = new ComplicationBgRender();
    private Bitmap circleBackground;
    private Bitmap circleAmbientBackground;
    private Bitmap pillBackground;
    private Bitmap pillAmbientBackground;
    private Bitmap bottomCircleBackground;
    private Bitmap bottomCircleBackgroundAmbient;

    private Paint bgdPaint;

    /**
     * bgdPaint has to exist before onColorChange(false) runs, since that call sets its filter. A
     * new instance therefore starts with the interactive background tint.
     */
    private ComplicationBgRender() {
        circleBackground = ImageUtil.get().getBitmap("complication_images",0);
        circleAmbientBackground = ImageUtil.get().getBitmap("complication_images",1);
        pillBackground = ImageUtil.get().getBitmap("complication_images",2);
        pillAmbientBackground = ImageUtil.get().getBitmap("complication_images",3);
        bottomCircleBackground = ImageUtil.get().getBitmap("complication_images",4);
        bottomCircleBackgroundAmbient = ImageUtil.get().getBitmap("complication_images",1);
        bgdPaint = new Paint();
        bgdPaint.setAntiAlias(true);
        onColorChange(false);
    }

    public static ComplicationBgRender get() {
        if (instance == null) {
            instance = new ComplicationBgRender();
        }
        return instance;
    }

    public void drawPillBackground(Canvas canvas, Position position, boolean interactive, ComplicationPosition complicationPosition) {
        drawComplicationBackground(canvas, position, true, interactive, complicationPosition);
    }

    public void drawCirclePillBackground(Canvas canvas, Position position, boolean interactive, ComplicationPosition complicationPosition) {
        drawComplicationBackground(canvas, position, false, interactive, complicationPosition);
    }

    private void drawComplicationBackground(Canvas canvas, Position position, boolean renderPill, boolean interactive,
                                            ComplicationPosition complicationPosition) {
        boolean isBottomPosition = complicationPosition != null && ComplicationPosition.BOTTOM.equals(complicationPosition);
        // Interactive mode picks the pill, bottom circle or circle image; ambient mode picks their
        // ambient variants. The bottom image is used only for the circle shape, never for the
        // pill.
        Bitmap drawBitmap = interactive ? (renderPill?pillBackground:(isBottomPosition?bottomCircleBackground:circleBackground)) : (renderPill?pillAmbientBackground:(isBottomPosition?bottomCircleBackgroundAmbient:circleAmbientBackground));
        // The position is multiplied by the watch scale, then half the bitmap size is subtracted
        // so the image is centered on that point. For example, scale 2, x 10 and width 40 give 20
        // − 20 = 0.
        drawBitmap(canvas, drawBitmap, getScaledSize(position.getX())-drawBitmap.getWidth()*0.5f, getScaledSize(position.getY())-drawBitmap.getHeight()*0.5f, bgdPaint);
    }

    /**
     * The translation plus drawing at the watch center makes positions relative to the face
     * center. save/restore keeps the translation from affecting later drawing on the same canvas.
     */
    private void drawBitmap(Canvas canvas, Bitmap sourceBitmap, float tX, float tY, Paint paint) {
        if (sourceBitmap != null) {
            canvas.save();
            canvas.translate(tX, tY);
            canvas.drawBitmap(sourceBitmap, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
            canvas.restore();
        }
    }

    private float getScaledSize(float size) {
        return WatchModel.get().getScale() * size;
    }

    /**
     * Sizes come from the interactive bitmaps only, so callers laying out ambient images rely on
     * them having the same dimensions.
     */
    public float getPillBgWidth() {
        return pillBackground.getWidth();
    }

    public float getPillBgHeight() {
        return pillBackground.getHeight();
    }

    public float getCircleBgHeight() {
        return circleBackground.getHeight();
    }

    public float getCircleBgWidth() {
        return circleBackground.getWidth();
    }

    /**
     * This should run whenever the background color or ambient mode changes. The single Paint
     * tints every bitmap, so one filter applies to all complications. The stored background value
     * is mapped to a WatchColors entry, and its hue, saturation and brightness are turned into a
     * filter by ColorUtil.adjustColor.
     */
    public void onColorChange(boolean inAmbientMode) {
        WatchColors bgColor = inAmbientMode ? WatchColors.getByOrdinal(ConfigData.get().backgroundAmbientColor) : WatchColors.getByOrdinal(ConfigData.get().backgroundColor);
        bgdPaint.setColorFilter(ColorUtil.adjustColor(bgColor.getHueValue(), bgColor.getSatValue(), bgColor.getBrigthValue()));
    }

    /**
     * These getters ignore the bottom-position circle variant.
     */
    public Bitmap getCircleComplicationImage(boolean interactive) {
        return interactive ? circleBackground : circleAmbientBackground;
    }

    public Bitmap getPillComplicationImage(boolean interactive) {
        return interactive?pillBackground:pillAmbientBackground;
    }

    /**
     * Once this runs, the recycled bitmaps must not be drawn through this instance. Callers must
     * fetch a new one through get().
     */
    public void onDestroy() {
        BitmapUtil.recycleBitmaps(pillBackground, pillAmbientBackground, circleBackground, circleAmbientBackground,
                bottomCircleBackground, bottomCircleBackgroundAmbient);
        instance = null;
    }

}

/*
 * An abstract base for watch face components. draw routes each call to the subclass's ambient or
 * interactive method, and the lifecycle, color, complication and animation hooks are empty
 * defaults to override. The drawing helpers place content relative to the WatchModel center. Each
 * one wraps its translation in canvas save/restore so the caller's transform is left unchanged.
 * Offsets marked as scaled are multiplied by the WatchModel scale through getScaledSize.
 */
package watch.richface.androidwear.digitalvision.ui.component.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.digitalvision.animation.RichObjectAnimator;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Base Component needs to be extended for each watch face component
 */

public abstract class BaseComponent implements Component {

    private static final String TAG = "BaseComponent";

    protected Context context;

    /**
     * Stays true until draw is first called, so subclasses can tell whether they have drawn yet.
     */
    protected boolean isFirstDraw = true;

    /**
     * This is null when the single-argument constructor is used.
     */
    protected ComplicationPosition complicationPosition;

    public BaseComponent(Context context) {
        this.context = context;
    }

    public BaseComponent(Context context, ComplicationPosition complicationPosition) {
        this(context);
        this.complicationPosition = complicationPosition;
    }


    /**
     * Resources draws in this method.
     *
     * @param canvas      Drawing canvas
     * @param isAmbient   Drawing mode
     * @param params      Default parameters
     */
    public void draw(Canvas canvas, boolean isAmbient, Object...params) {
        // The flag is cleared before delegating, so it is already false inside the subclass's
        // first drawing call.
        isFirstDraw = false;
        if (!isAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            drawAmbientMode(canvas, params);
        }
    }
    protected abstract void drawAmbientMode(Canvas canvas, Object...params);

    protected abstract void drawInteractiveMode(Canvas canvas, Object...params);

    public void onAmbientModeChange(boolean isAmbient) {}
    public void onUpdate() {}

    /**
     * Antialiasing is turned off in ambient mode and back on in interactive mode, for every paint
     * passed.
     */
    protected void switchAntialias(boolean isAmbient, Paint...paints) {
        for (Paint paint : paints) {
            paint.setAntiAlias(!isAmbient);
        }
    }

    public void setColor(Integer...colors) {}
    public void onColorChange(boolean isAmbient) {}

    public void onComplicationUpdate(int complicationId, ComplicationData data) {
    }

    /**
     * Any later use of context by a subclass after this call will see null.
     */
    public void onDestroy() {
        context = null;
    }

    protected float getHalfTextLength(Paint paint, String stringValue) {
        return getTextLength(paint, stringValue) / 2;
    }

    protected float getTextLength(Paint paint, String stringValue) {
        return paint.measureText(stringValue);
    }

    /**
     * Draw bitmap onCanvas
     * @param canvas    Canvas object to draw bitmap on
     * @param bitmap    Bitmap image to draw
     * @param tX        X translation, scaled before use
     * @param tY        Y translation, scaled before use
     */
    protected void drawBitmap(Canvas canvas, Bitmap bitmap, float tX, float tY, Paint paint) {
        // A null bitmap is skipped silently.
        if (bitmap != null) {
            canvas.save();
            // Both offsets are scaled, and the bitmap's top-left corner lands at the center plus
            // that offset.
            canvas.translate(getScaledSize(tX), getScaledSize(tY));
            canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(),
                    WatchModel.get().getCenterY(), paint);
            canvas.restore();
        }
    }

    /**
     * Draw bitmap onCanvas with no resource scaling
     * @param canvas    Canvas object to draw bitmap on
     * @param bitmap    Bitmap image to draw
     * @param tX        X translation
     * @param tY        Y translation
     */
    protected void drawBitmapNoScale(Canvas canvas, Bitmap bitmap, float tX, float tY, Paint paint) {
        if (bitmap != null) {
            canvas.save();
            // Unlike drawBitmap, the offsets are used as given.
            canvas.translate(tX, tY);
            canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(),
                    WatchModel.get().getCenterY(), paint);
            canvas.restore();
        }
    }

    protected void drawImage(Canvas canvas, float tx, float ty, Drawable image, Rect imageBounds) {
        // Does nothing when bounds are null; otherwise image must be non-null.
        if(imageBounds != null){
            image.setBounds(imageBounds);
            canvas.save();
            // The bounds are set before translating, so they are interpreted relative to the
            // translated origin.
            canvas.translate(tx, ty);
            image.draw(canvas);
            canvas.restore();
        }
    }

    protected void drawText(Canvas canvas, Paint paint, String txt, float tx, float ty) {
        canvas.save();
        canvas.translate(tx, ty);
        // Offsets here are unscaled, unlike in drawTextInCenterHorizontal.
        canvas.drawText(txt, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    protected void drawTextInCenterHorizontal(Canvas canvas, Paint paint, String txt, float tx, float ty) {
        canvas.save();
        canvas.translate(getScaledSize(tx), getScaledSize(ty));
        // Subtracting half the measured width centers the text on the offset center.
        canvas.drawText(txt, WatchModel.get().getCenterX() - getHalfTextLength(paint, txt),
                WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    protected float getFontHeght(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this gives the full line height; an ascent of -20 and a descent
        // of 5 give 25.
        return fm.descent - fm.ascent;
    }

    public float getTextHalfHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // With an ascent of -20 and a descent of 5 this gives 7.5. Adding it to a center y places
        // the text's middle there.
        return -(fm.descent + fm.ascent) / 2;
    }

    /**
     * Get scaled value
     * @param value Origin size
     * @return      value * scale
     */
    public float getScaledSize(float value) {
        // For example, 150 at scale 1.5 gives 225.
        return WatchModel.get().getScale() * value;
    }

    protected TextPaint fitTextSize(TextPaint textPaint, int availableMaxWidth, CharSequence text) {
        // The paint is copied, so the caller's paint keeps its size.
        TextPaint targetTextPaint = new TextPaint(textPaint);

        if(!TextUtils.isEmpty(text)){
            // current text size
            float currTextSize = targetTextPaint.getTextSize();
            Log.d(TAG, "fitTextSize: current text size:" + currTextSize);
            // The size shrinks by 1 until the text fits. The loop stops once the size drops to 18
            // or less, even if the text still overflows; a too-wide text at 16 ends at 15. Null or
            // empty text returns the copy unchanged.
            while (targetTextPaint.measureText(text, 0, text.length()) > availableMaxWidth) {
                currTextSize = currTextSize - 1;
                targetTextPaint.setTextSize(currTextSize);
                if (currTextSize <= 18) {
                    Log.d(TAG, "fitTextSize: " + currTextSize + " based on "+ availableMaxWidth + " and text:" + text);
                    break;
                }
            }
        }

        return targetTextPaint;
    }

    protected boolean isLargeText(ComplicationData complicationData) {
        // This is true only for the large-image type.
        return ComplicationData.TYPE_LARGE_IMAGE == complicationData.getType();
    }

    protected void setPaddingAndSquaredDimension(Rect iconBounds, Bitmap background, float padding) {
        // Height is used for both the right and bottom edges, giving a square that ignores width.
        // A height of 100 with padding 10 gives (10,10,90,90).
        iconBounds.set((int)padding, (int)padding, background.getHeight() - (int)padding, background.getHeight() - (int)padding);
    }

    protected void setPaddingAndDimensionF(RectF iconBounds, Bitmap background, float padding) {
        // Unlike the squared version, this uses the bitmap's width and height separately.
        iconBounds.set(padding, padding, background.getWidth() - padding, background.getHeight() - padding);
    }


    protected float getPaddingFromBitmap(Bitmap background, float padding) {
        // Padding is treated as a fraction of the height; 0.1 on a 200px bitmap gives 20.
        return background.getHeight() * padding;
    }

    protected void drawProgressImages(Canvas canvas, Paint complicationBgPaint, float centerX, float centerY, float percentage) {
        if (percentage <= 0) {
            return;
        }
        Bitmap progressImage = null;
        // Each 10-point band picks one image, so 35 selects index 3. Anything above 90, including
        // values over 100, selects index 9. NaN passes the first check but matches no band, so
        // nothing is drawn.
        if(percentage > 0 && percentage <= 10) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 0);
        }
        if (percentage > 10 && percentage <= 20) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 1);
        }
        if (percentage > 20 && percentage <= 30) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 2);
        }
        if (percentage > 30 && percentage <= 40) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 3);
        }
        if (percentage > 40 && percentage <= 50) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 4);
        }
        if (percentage > 50 && percentage <= 60) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 5);
        }
        if (percentage > 60 && percentage <= 70) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 6);
        }
        if (percentage > 70 && percentage <= 80) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 7);
        }
        if (percentage > 80 && percentage <= 90) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 8);
        }
        if (percentage > 90) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 9);
        }

        if (progressImage != null) {
            canvas.save();
            // The image is centered on the given point, then raised by 4 scaled pixels. The
            // halving uses integer division, so odd sizes round down.
            canvas.drawBitmap(progressImage, centerX - progressImage.getWidth() / 2, centerY - progressImage.getHeight() / 2 - getScaledSize(4), complicationBgPaint);
            canvas.restore();
        }
    }

    /**
     * All animation hooks below do nothing unless a subclass overrides them.
     */
    public void fadeIn() {}

    public void slideUp() {}

    public void slideDown() {}

    public void reverse(boolean reverse) {}

    public void slideToRight(boolean repeat) {}

    public void slideToLeft(boolean repeat) {}

    public void fadeOut() {}

    public void rotation() {}

    public void endAnimation() {}

    public void onStartAnimation() {}

    public void initAnimations() {}

    /**
     * The default returns null, so callers must handle a missing animator array.
     */
    public RichObjectAnimator[] getAnimator() { return null; }
}

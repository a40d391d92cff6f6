/*
 * Static bitmap helpers. One builds a round drawable by scaling a bitmap and painting it through a
 * shader onto a fresh transparent bitmap; the other frees a batch of bitmaps.
 */
package watch.richface.shared.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers for complication images and cached backgrounds.
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * The bitmap scaled to width x height and cut to the circle (an oval for unequal sides)
     * inside that size.
     */
    public static Drawable getCircleBitmapDrawable(Resources resources, Bitmap bitmap, int width, int height) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // A new ARGB_8888 bitmap starts fully transparent, so everything outside the drawn oval
        // stays clear.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps the scaled bitmap pixel for pixel onto the output, so the oval shows the
        // pixels beneath it. CLAMP only matters outside the bitmap's bounds, which the same-size
        // oval never reaches.
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        new Canvas(output).drawOval(0, 0, width, height, paint);

        return new BitmapDrawable(resources, output);
    }

    /**
     * Recycles every non-null bitmap given.
     */
    public static void recycleBitmaps(Bitmap... bitmaps) {
        // Null entries are skipped, and a call with no arguments does nothing.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}

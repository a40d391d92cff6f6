/*
 * Keeps one process-wide loader that turns a typed-array resource name and an index into a
 * screen-sized bitmap. getBitmap reads WatchModel's current scale and empties the cache when that
 * scale differs from the one the cached bitmaps were made at. It then returns a cached bitmap, or
 * loads, scales and caches a new one. init must run before the first cache miss, because
 * loadBitmap reads resources through the stored context.
 */
package watch.richface.androidwear.digitalvision.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

import watch.richface.androidwear.digitalvision.model.WatchModel;

/**
 * Loads the face's images from typed-array resources of drawables, scaled to the screen by
 * WatchModel's scale and cached by array name and index.
 */
public class ImageUtil {

    private static final ImageUtil instance = new ImageUtil();

    private Context context;
    private final Map<String, Bitmap> cache = new HashMap<>();
    /**
     * Starts at 0, so the first call with a non-zero scale clears the still-empty cache and
     * records the scale.
     */
    private float cachedScale;

    private ImageUtil() {
    }

    public static ImageUtil get() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * The drawable at index of the typed array arrayName, scaled by WatchModel's scale. Returns
     * null when the index lies past the array. The cache is dropped when the scale changes.
     */
    public Bitmap getBitmap(String arrayName, int index) {
        float scale = WatchModel.get().getScale();
        if (scale != cachedScale) {
            cache.clear();
            cachedScale = scale;
        }
        // For example, array "icons" at index 3 gives the key "icons#3".
        String key = arrayName + "#" + index;
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            bitmap = loadBitmap(arrayName, index, scale);
            // A lookup that loads nothing is not cached, so an out-of-range index is looked up
            // again on every call.
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    private Bitmap loadBitmap(String arrayName, int index, float scale) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the app's package has no array of that name.
        int arrayId = resources.getIdentifier(arrayName, "array", context.getPackageName());
        TypedArray images = resources.obtainTypedArray(arrayId);
        // An index past the end and an entry that is not a resource both give 0, which leads to
        // the null return.
        int drawableId = index < images.length() ? images.getResourceId(index, 0) : 0;
        // The TypedArray is recycled before the early return, so it is released on both paths.
        images.recycle();
        if (drawableId == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled false the image decodes at its own pixel size with no density scaling, so
        // WatchModel's scale is the only scaling applied.
        options.inScaled = false;
        Bitmap source = BitmapFactory.decodeResource(resources, drawableId, options);
        // Each side is rounded separately: a 100 x 50 image at scale 0.75 becomes 75 x 38.
        return Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale),
                Math.round(source.getHeight() * scale), true);
    }
}

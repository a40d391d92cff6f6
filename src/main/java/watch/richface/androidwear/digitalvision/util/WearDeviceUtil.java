/*
 * Tells at runtime whether the watch runs Wear 2.0, judged only by the Android API level.
 */
package watch.richface.androidwear.digitalvision.util;

import android.os.Build;

/**
 * Facts about the watch the app runs on.
 */
public class WearDeviceUtil {

    private WearDeviceUtil() {
    }

    /**
     * Wear 2.0 runs on Android 7 (Nougat) or later.
     */
    public static boolean isWear2() {
        // Build.VERSION_CODES.N is API level 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}

/*
 * Drives the watch face and one settings screen under Robolectric and writes PNG images of what
 * they draw; nothing is asserted. The engine is called in the order a host would use, and the main
 * looper is idled after each change so queued drawing runs before a frame is saved.
 */
package watch.richface.androidwear.digitalvision;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import watch.richface.androidwear.digitalvision.activity.ColorsActivity;
import watch.richface.androidwear.digitalvision.service.CoreWatchFace;

/**
 * The start example: plays the Wear host for one run. It starts the watch face service, gives its
 * engine a 454x454 surface, saves one interactive and one ambient frame, then opens the face's
 * configuration screen and saves its window. Run: mvn -q test -Dtest=WatchFaceExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceExample {

    @Test
    public void run() throws Exception {
        CoreWatchFace face = Robolectric.buildService(CoreWatchFace.class).create().get();
        CanvasWatchFaceService.Engine engine = face.onCreateEngine();
        // No SurfaceHolder exists under the test, so null is passed for it here and in
        // onSurfaceChanged.
        engine.onCreate(null);
        engine.onSurfaceChanged(null, 0, 454, 454);
        engine.onVisibilityChanged(true);

        engine.invalidate();
        ShadowLooper.idleMainLooper();
        save(engine.getScreen(), "target/face-interactive.png");

        // Ambient mode is switched before idling, so the saved frame is the ambient redraw.
        engine.onAmbientModeChanged(true);
        ShadowLooper.idleMainLooper();
        save(engine.getScreen(), "target/face-ambient.png");

        View window = Robolectric.buildActivity(ColorsActivity.class).setup().get().getWindow().getDecorView();
        // The window is never attached to a display, so it is measured and laid out at 454x454 by
        // hand before drawing.
        window.measure(View.MeasureSpec.makeMeasureSpec(454, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(454, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 454, 454);
        Bitmap settings = Bitmap.createBitmap(454, 454, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(settings));
        save(settings, "target/settings-colors.png");
    }

    private static void save(Bitmap bitmap, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect; the target directory must
            // already exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}

// Stand-in for the Wear host's canvas watch-face service base: a plain Service whose Engine draws
// into an offscreen bitmap (the stand-in's screen) when invalidated.
package android.support.wearable.watchface;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.wearable.complications.ComplicationData;
import android.view.SurfaceHolder;

public class CanvasWatchFaceService extends Service {
    public static final int TAP_TYPE_TOUCH = 0;
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    public static final int TAP_TYPE_TAP = 2;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Engine onCreateEngine() {
        return new Engine();
    }

    public class Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable redraw = this::redraw;
        private boolean redrawPending;
        private int width;
        private int height;
        private Bitmap screen;
        private boolean ambient;
        private boolean visible;

        public void onCreate(SurfaceHolder holder) {
        }

        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        /**
         * Only this base method records the mode, so an override that skips super leaves
         * isInAmbientMode unchanged; in the real engine the system sets that state.
         */
        public void onAmbientModeChanged(boolean inAmbientMode) {
            ambient = inAmbientMode;
        }

        public boolean isInAmbientMode() {
            return ambient;
        }

        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }

        public void onTimeTick() {
        }

        public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        }

        /**
         * Empty, so no complication data ever arrives by itself; the real engine asks the system
         * to send updates for these ids.
         */
        public void setActiveComplications(int... complicationIds) {
        }

        public void onDestroy() {
            // A destroyed engine draws no more.
            handler.removeCallbacks(redraw);
            redrawPending = false;
        }

        /** Posts one redraw on the main looper; further calls before it runs add none. */
        public void invalidate() {
            if (!redrawPending) {
                redrawPending = true;
                handler.post(redraw);
            }
        }

        /** The offscreen bitmap the last redraw drew into, or null before the first. */
        public Bitmap getScreen() {
            return screen;
        }

        private void redraw() {
            redrawPending = false;
            if (width <= 0 || height <= 0) {
                return;
            }
            if (screen == null || screen.getWidth() != width || screen.getHeight() != height) {
                screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            onDraw(new Canvas(screen), new Rect(0, 0, width, height));
        }
    }
}

/*
 * Keeps the face's components in step with the host and the phone. The Engine callbacks are
 * forwarded to the outer service. The surface size and the draw time go into WatchModel before
 * components use them, and taps and drawing go to the subclass. Ambient, complication and colour
 * changes fan out to every component in getComponents. Phone data arrives through DataClient and
 * MessageClient listeners, and onDataFromPhone routes it by path into ConfigData and
 * ConstantsDataUtil before recolouring or updating the components and requesting a redraw. A
 * Handler runnable redraws every second, or every 50 ms while the stopwatch runs, and only while
 * the face is visible and interactive.
 */
package watch.richface.androidwear.digitalvision.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.Component;
import watch.richface.androidwear.digitalvision.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.digitalvision.util.ColorController;
import watch.richface.androidwear.digitalvision.util.ComplicationBgRender;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.JobTrigger;
import watch.richface.shared.util.Sender;

/**
 * Base of the watch face service. It joins the face to the host through its Engine, creates and
 * connects the components that the subclass registers, and takes the settings and data that the
 * phone sends.
 */
public abstract class WatchFace extends CanvasWatchFaceService {

    private static final String TAG = "WatchFace";

    /**
     * Redraw interval while interactive. The running stopwatch shows hundredths, so it redraws
     * more often.
     */
    private static final long INTERACTIVE_UPDATE_RATE_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Used only while ConfigData.isStopWatchRunning is true. Both rates also set the grid that the
     * runnable aligns its delays to.
     */
    private static final long STOPWATCH_UPDATE_RATE_MS = 50;

    /**
     * Set in onCreateEngine and replaced on each call. isAmbient and invalidate treat null as not
     * ambient and as nothing to redraw.
     */
    private Engine engine;

    /**
     * addComponent and every loop here use this list, so it must return the same mutable list on
     * each call.
     */
    protected abstract List<Component> getComponents();

    /**
     * Registers the components through addComponent. Called once from the engine's onCreate.
     */
    protected abstract void onCreateComponents();

    /**
     * Called for each frame after WatchModel.setNow, so the model's Calendar already holds this
     * frame's time.
     */
    protected abstract void onDraw(Canvas canvas, Rect bounds, boolean isAmbient);

    /**
     * Receives the host's tap arguments unchanged from the engine.
     */
    protected abstract void onTapCommand(int tapType, int x, int y, long eventTime);

    /**
     * Runs once, when the surface size is first known. Components get a null position, so those
     * that load their positions only for null do so.
     */
    public void onInitComponents() {
        for (Component component : getComponents()) {
            component.initComponent(null);
        }
    }

    protected void addComponent(Component component) {
        getComponents().add(component);
    }

    public void setOptionView(WatchOption watchOption) {
        // Writes the shared ConfigData that components read, then asks the engine to redraw.
        ConfigData.get().viewOption = watchOption;
        invalidate();
    }

    /**
     * Runs the tap action of the complication data the host sent for this id, if it has one.
     */
    public void onComplicationTap(int complicationId) {
        // Reads the data that onComplicationDataUpdate stored. An id with no data yet gives null,
        // and nothing happens.
        ComplicationData complicationData = ConfigData.get().getComplicationData(complicationId);
        if (complicationData != null && complicationData.getTapAction() != null) {
            try {
                complicationData.getTapAction().send();
            } catch (PendingIntent.CanceledException e) {
                // A cancelled tap action is logged and otherwise ignored.
                Log.e(TAG, "onComplicationTap: ", e);
            }
        }
    }

    /**
     * Recolours every component and the complication backgrounds for the current mode.
     */
    public void onColorChange() {
        for (Component component : getComponents()) {
            // Before the engine exists isAmbient is false, so components get the interactive
            // colours.
            component.onColorChange(isAmbient());
        }
        ComplicationBgRender.get().onColorChange(isAmbient());
        invalidate();
    }

    public boolean isAmbient() {
        return engine != null && engine.isInAmbientMode();
    }

    public void invalidate() {
        if (engine != null) {
            engine.invalidate();
        }
    }

    @Override
    public void onDestroy() {
        // The components are released before the service itself is torn down.
        for (Component component : getComponents()) {
            component.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public CanvasWatchFaceService.Engine onCreateEngine() {
        // Kept so that the outer methods can reach the engine's ambient state and ask it to
        // redraw.
        engine = new Engine();
        return engine;
    }

    /**
     * Forwards host callbacks to the outer service, owns the redraw timer and listens for phone
     * data. Its listeners are added in onCreate and removed in onDestroy.
     */
    private class Engine extends CanvasWatchFaceService.Engine implements DataClient.OnDataChangedListener,
            MessageClient.OnMessageReceivedListener {

        /**
         * Bound to the main looper, so the runnable runs on the main thread.
         */
        private final Handler updateTimeHandler = new Handler(Looper.getMainLooper());
        /**
         * Redraws and posts itself again while the timer should run.
         */
        private final Runnable updateTimeRunnable = new Runnable() {
            @Override
            public void run() {
                invalidate();
                if (shouldTimerBeRunning()) {
                    long rate = ConfigData.get().isStopWatchRunning ? STOPWATCH_UPDATE_RATE_MS : INTERACTIVE_UPDATE_RATE_MS;
                    // The delay lands on the next multiple of the rate. At a time ending in 1234
                    // ms with rate 1000 it waits 766 ms; with the stopwatch rate of 50 and 12 ms
                    // past, it waits 38 ms.
                    updateTimeHandler.postDelayed(this, rate - (System.currentTimeMillis() % rate));
                }
            }
        };
        private boolean componentsInitialized;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // These load the images, settings and colours before onCreateComponents, so the
            // components built there find them ready.
            ImageUtil.get().init(WatchFace.this);
            ConstantsDataUtil.refreshConfigData(WatchFace.this);
            ColorController.setColors(WatchFace.this);

            onCreateComponents();

            // The complication id of each slot is the ordinal of its ComplicationPosition.
            ComplicationPosition[] positions = ComplicationPosition.values();
            int[] complicationIds = new int[positions.length];
            for (int i = 0; i < positions.length; i++) {
                complicationIds[i] = positions[i].ordinal();
            }
            // Tells the host which ids to send data for. That data then arrives through
            // onComplicationDataUpdate.
            setActiveComplications(complicationIds);

            // Both listeners lead to onDataFromPhone. They are removed again in onDestroy.
            Wearable.getDataClient(WatchFace.this).addListener(this);
            Wearable.getMessageClient(WatchFace.this).addListener(this);
            // Prepared here, before onVisibilityChanged asks it which requests are due.
            JobTrigger.get().init();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Runs on every size change and before the one-time init below, so initComponent
            // already sees the current centre and scale.
            WatchModel.get().setScreenSize(width, height);
            // CoreWatchFace adds its tap areas on each onInitComponents, so it runs only once.
            if (!componentsInitialized) {
                componentsInitialized = true;
                onInitComponents();
            }
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // Set once per frame, so every component draws the same instant.
            WatchModel.get().setNow(System.currentTimeMillis());
            WatchFace.this.onDraw(canvas, bounds, isInAmbientMode());
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            WatchFace.this.onTapCommand(tapType, x, y, eventTime);
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            for (Component component : getComponents()) {
                component.onAmbientModeChange(inAmbientMode);
            }
            // The complication backgrounds follow the mode as well as the components.
            ComplicationBgRender.get().onColorChange(inAmbientMode);
            // Stops the redraw timer on entering ambient mode and starts it again on leaving.
            updateTimer();
            invalidate();
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // The host's tick keeps the face current while the timer is stopped in ambient mode.
            invalidate();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // The watch battery level is refreshed each time the face becomes visible, not on
                // a timer.
                readWatchBattery();
                // Asks the phone only for what is due.
                if (JobTrigger.get().shouldTriggerWeatherRequest()) {
                    Sender.sendRequestForWeatherData(WatchFace.this);
                }
                if (JobTrigger.get().shouldTriggerGoogleFitRequest()) {
                    Sender.sendRequestForGoogleFitData(WatchFace.this);
                }
                if (JobTrigger.get().shouldTriggerBatteryRequest()) {
                    Sender.sendBatterLevelRequest(WatchFace.this);
                }
            }
            // Runs in both cases, so hiding the face stops the timer and showing it starts the
            // timer again.
            updateTimer();
        }

        @Override
        public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
            super.onComplicationDataUpdate(complicationId, complicationData);
            // Stored before the components hear of it, so a tap or redraw in between finds the new
            // data.
            ConfigData.get().setComplicationData(complicationId, complicationData);
            for (Component component : getComponents()) {
                component.onComplicationUpdate(complicationId, complicationData);
            }
            invalidate();
        }

        @Override
        public void onDataChanged(DataEventBuffer dataEvents) {
            for (DataEvent dataEvent : dataEvents) {
                // Deleted items are skipped; only changed items carry a DataMap to read.
                if (dataEvent.getType() == DataEvent.TYPE_CHANGED) {
                    DataItem dataItem = dataEvent.getDataItem();
                    onDataFromPhone(dataItem.getUri().getPath(), DataMapItem.fromDataItem(dataItem).getDataMap());
                }
            }
        }

        @Override
        public void onMessageReceived(MessageEvent messageEvent) {
            // The message payload is read as a serialized DataMap, so the same routing serves both
            // channels.
            onDataFromPhone(messageEvent.getPath(), DataMap.fromByteArray(messageEvent.getData()));
        }

        @Override
        public void onDestroy() {
            Wearable.getDataClient(WatchFace.this).removeListener(this);
            Wearable.getMessageClient(WatchFace.this).removeListener(this);
            // Drops any pending redraw, so the runnable does not run after the engine is gone.
            updateTimeHandler.removeCallbacks(updateTimeRunnable);
            super.onDestroy();
        }

        /**
         * Settings come as data items, weather and fitness data as messages, and the phone
         * battery as either. Other paths, such as the face's own requests, are ignored.
         */
        private void onDataFromPhone(String path, DataMap dataMap) {
            Log.d(TAG, "onDataFromPhone: " + path);
            if (CommonConstants.SETTINGS_DATA_PATH.equals(path)) {
                // The settings are persisted first, then applied to the live constants and
                // colours.
                ConstantsDataUtil.saveAllDataToPreference(WatchFace.this, dataMap);
                ConstantsDataUtil.setConstantsValueFromDataMap(WatchFace.this, dataMap);
                ColorController.setColors(WatchFace.this);
                // A slot whose key came in rebuilds its component if the type changed.
                for (Component component : getComponents()) {
                    if (component instanceof ComplicationComponent) {
                        ComplicationPosition position = ((ComplicationComponent) component).getComplicationPosition();
                        // Slots whose key is absent from this map keep their component.
                        // updateComponent gets the slot's id, which is its ordinal.
                        if (dataMap.containsKey(position.getKeyValue())) {
                            ((ComplicationComponent) component).updateComponent(position.ordinal());
                        }
                    }
                }
                // One recolour pass covers every component after the new colours are set.
                onColorChange();
            } else if (CommonConstants.WEATHER_DATA_PATH.equals(path)) {
                ConstantsDataUtil.setWeatherData(dataMap);
                // Recorded so that the next shouldTriggerWeatherRequest check counts from this
                // update.
                JobTrigger.get().setLastWeatherUpdateTimeNow();
                // Every component's onUpdate runs, followed by a single redraw.
                onUpdateComponents();
            } else if (CommonConstants.GOOGLE_FIT_DATA_PATH.equals(path)) {
                ConstantsDataUtil.setFitData(dataMap);
                JobTrigger.get().setLastGoogleFitUpdateTimeNow();
                onUpdateComponents();
            } else if (CommonConstants.PHONE_BATTERY_PATH.equals(path)) {
                // The face's own request on this path carries no level.
                if (dataMap.containsKey(CommonConstants.KEY_PHONE_BATTERY_LEVEL)) {
                    // Only the level is stored here; it is drawn at the next redraw.
                    ConfigData.get().phoneBatteryLevel = dataMap.getInt(CommonConstants.KEY_PHONE_BATTERY_LEVEL);
                    JobTrigger.get().setLastBatteryUpdateTimeNow();
                    invalidate();
                }
            }
        }

        private void onUpdateComponents() {
            for (Component component : getComponents()) {
                component.onUpdate();
            }
            invalidate();
        }

        /**
         * Reads the sticky battery broadcast; without level or scale the stored level is kept.
         */
        private void readWatchBattery() {
            // A null receiver returns the last sticky battery broadcast without registering
            // anything.
            Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryStatus != null) {
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (level >= 0 && scale > 0) {
                    // Scaled to a percentage with integer division: level 45 of scale 50 gives 90,
                    // and level 1 of scale 3 gives 33.
                    ConfigData.get().watchBatteryLevel = level * 100 / scale;
                }
            }
        }

        private boolean shouldTimerBeRunning() {
            // The timer runs only while the face is seen and interactive. In ambient mode the face
            // relies on the host's tick.
            return isVisible() && !isInAmbientMode();
        }

        private void updateTimer() {
            // Removing first makes sure only one chain of the runnable is ever queued.
            updateTimeHandler.removeCallbacks(updateTimeRunnable);
            if (shouldTimerBeRunning()) {
                updateTimeHandler.post(updateTimeRunnable);
            }
        }
    }
}

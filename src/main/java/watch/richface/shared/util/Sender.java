/*
 * Gathers the calls that send settings, commands and data between watch and phone, all routed
 * through WearConnectionHelper with a path constant that tells the receiver what the payload is.
 * Settings go out as a DataMap through sendDataMapAsync. Commands and requests use
 * sendMessageAsync, most with an empty DataMap, where the path alone is the signal. Opening the
 * store listing instead launches an activity on the other device.
 */
package watch.richface.shared.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.wear.remote.interactions.RemoteActivityHelper;

import com.google.android.gms.wearable.DataMap;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.settings.constants.CommonConstants;

/**
 * Class to hold union of all sending requests between watch and phone.
 */
public class Sender {
    /**
     * One worker for every store request.
     */
    private static final Executor STORE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Private constructor, because only static methods are used.
     */
    private Sender() {

    }

    public static void sendDataToPhone(Context context, String key, Object value) {
        sendData(context, key, value);
    }

    /**
     * Wraps one key and value in a fresh DataMap through TypeUtil, so each call sends a single
     * setting; use sendDataMap to send several at once.
     */
    public static void sendData(Context context, String key, Object value) {
        DataMap dataMap = new DataMap();
        TypeUtil.saveObject(dataMap, key, value);

        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, dataMap, CommonConstants.SETTINGS_DATA_PATH);
    }

    public static void sendDataMap(Context context, DataMap dataMap) {
        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, dataMap, CommonConstants.SETTINGS_DATA_PATH);
    }

    public static void startWatchFaceActionDataMap(Context context) {
        DataMap dataMap = new DataMap();
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, dataMap, CommonConstants.START_WATCH_FACE_PATH);
    }

    public static void stopWatchFaceActionDataMap(Context context) {
        DataMap dataMap = new DataMap();
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, dataMap, CommonConstants.STOP_WATCH_FACE_PATH);
    }

    /**
     * This method and sendWeatherDataToWear pass false to WearConnectionHelper.getInstance, and
     * every other sender here passes true.
     */
    public static void sendGoogleFitDataToWear(Context context, DataMap dataMap) {
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap, CommonConstants.GOOGLE_FIT_DATA_PATH);
    }

    public static void sendWeatherDataToWear(Context context, String data) {
        DataMap dataMap = new DataMap();
        // The receiver must read the string under this exact key.
        TypeUtil.saveObject(dataMap, "WEATHER_DATA", data);
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap, CommonConstants.WEATHER_DATA_PATH);
    }

    public static void sendRequestForGoogleFitData(Context context) {
        DataMap dataMap = new DataMap();

        WearConnectionHelper.getInstance(true).sendMessageAsync(context, dataMap, CommonConstants.REQUEST_GOOGLE_FIT_PATH);
    }

    public static void sendRequestForWeatherData(Context context) {
        DataMap dataMap = new DataMap();

        WearConnectionHelper.getInstance(true).sendMessageAsync(context, dataMap, CommonConstants.REQUEST_WEATHER_PATH);
    }

    public static void sendRequestToOpenSettingsInPhone(Context context) {
        DataMap dataMap = new DataMap();

        WearConnectionHelper.getInstance(true).sendMessageAsync(context, dataMap, CommonConstants.OPEN_SETTINGS_ON_PHONE_PATH);
    }

    public static void sendBatterLevelRequest(Context context) {
        DataMap dataMap = new DataMap();

        WearConnectionHelper.getInstance(true).sendMessageAsync(context, dataMap, CommonConstants.PHONE_BATTERY_PATH);
    }

    /**
     * Builds a browsable view intent for the store details page of this app's own package and
     * starts it remotely. RemoteActivityHelper is given the single-thread executor that all such
     * calls share.
     */
    public static void sendRequestToOpenWearStore(Context context) {
        RemoteActivityHelper remoteActivityHelper = new RemoteActivityHelper(context, STORE_EXECUTOR);
        String url = String.format("http://play.google.com/store/apps/details?id=%s",
                context.getPackageName());

        remoteActivityHelper.startRemoteActivity(
                new Intent(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.parse(url))
        );
    }


}

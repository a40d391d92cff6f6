/*
 * Static access to the app's default SharedPreferences. The typed put or get is chosen from the
 * runtime type of the value or default passed in. savePrefs and getPrefs must agree: a key written
 * as an Integer has to be read with an Integer default.
 */
package watch.richface.shared.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the default shared preferences, where the settings screens listen.
 */
public class PreferencesUtil {

    private PreferencesUtil() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Stores an Integer, Long, Float, Boolean or String; null removes the key. Other types are not
     * stored.
     */
    public static void savePrefs(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        if (value == null) {
            // A null value removes the key, so a caller can clear a setting with the same call
            // that sets it.
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            // Any other type skips every branch, yet apply still runs with no change.
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this sees the new value.
        editor.apply();
    }

    /**
     * The stored value, or the default when the key is not stored, read as the default's type. With
     * a null default the stored value is returned as it is.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getPrefs(Context context, String key, T defaultValue) {
        SharedPreferences preferences = getSharedPreferences(context);
        // The default's runtime type picks the getter. If the key was stored with another type,
        // SharedPreferences throws ClassCastException. Example: getPrefs(context, key, 5) calls
        // getInt and returns an Integer.
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(preferences.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(preferences.getLong(key, (Long) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(preferences.getFloat(key, (Float) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof String) {
            return (T) preferences.getString(key, (String) defaultValue);
        }
        // Reached for a null default or an unhandled type such as Double. It returns the raw
        // stored object, or null when the key is absent, and ignores the default.
        return (T) preferences.getAll().get(key);
    }
}

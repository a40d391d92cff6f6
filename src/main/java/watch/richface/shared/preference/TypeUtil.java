/*
 * Copies a single value into a DataMap using the typed put for its runtime type. It handles the
 * same five types as PreferencesUtil.
 */
package watch.richface.shared.preference;

import com.google.android.gms.wearable.DataMap;

/**
 * Puts a preference value into a DataMap with the put that matches its type.
 */
public class TypeUtil {

    private TypeUtil() {
    }

    /**
     * Integer, Long, Float, Boolean and String are put; any other value, null included, is not.
     */
    public static void saveObject(DataMap dataMap, String key, Object value) {
        // A value of any other type leaves the map untouched, so the key stays absent rather than
        // being cleared.
        if (value instanceof Integer) {
            dataMap.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            dataMap.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            dataMap.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            dataMap.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            dataMap.putString(key, (String) value);
        }
    }
}

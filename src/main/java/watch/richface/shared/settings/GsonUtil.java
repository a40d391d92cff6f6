/*
 * Turns a JSON string into an instance of the given class, reusing one Gson instance for every
 * call.
 */
package watch.richface.shared.settings;

import com.google.gson.Gson;

/**
 * Reads the phone's JSON payloads.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    /**
     * A null json gives null.
     */
    public static <T> T getObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}

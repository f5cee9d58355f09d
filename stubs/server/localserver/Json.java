package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reading the fields of the server's JSON records.
 */
public final class Json {
    private Json() {
    }

    /** "" when absent or null. */
    public static String str(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /** 0 when absent or null. */
    public static double num(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? 0 : element.getAsDouble();
    }
}

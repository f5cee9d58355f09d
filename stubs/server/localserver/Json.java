package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading the fields of the server's JSON records, and the JSON arrays the app sends in a parameter.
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

    /** num without its fraction. */
    public static int integer(JsonObject object, String key) {
        return (int) num(object, key);
    }

    /** A JSON array text as objects, or null when absent or not an array of objects. */
    public static List<JsonObject> objects(String json) {
        try {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray())
                list.add(element.getAsJsonObject());
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }
}

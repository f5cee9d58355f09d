package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The local server's state since its last reset: the seed data (seed.json, where "{base}" stands
 * for the server's own address, "{today}" for today's date and "{day-N}"/"{day+N}" for the date N
 * days before or after it) and one part per area of the backend, made on first use.
 */
public class World {
    private static final Pattern DAY = Pattern.compile("\\{(?:today|day([+-]\\d+))}");

    final LocalServer server;
    private final JsonObject seed;
    private final Map<Class<?>, Object> parts = new HashMap<>();

    World(LocalServer server) {
        this.server = server;
        try (InputStream in = World.class.getResourceAsStream("seed.json")) {
            String text = new String(LocalServer.readAll(in), StandardCharsets.UTF_8);
            seed = JsonParser.parseString(days(text.replace("{base}", server.baseUrl()))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    private static String days(String text) {
        Matcher matcher = DAY.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            Calendar calendar = Calendar.getInstance();
            if (matcher.group(1) != null)
                calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(matcher.group(1).replace("+", "")));
            matcher.appendReplacement(out, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /** The area's state, made with its constructor (World) on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T part(Class<T> type) {
        Object part = parts.get(type);
        if (part == null) {
            try {
                Constructor<T> constructor = type.getDeclaredConstructor(World.class);
                constructor.setAccessible(true);
                part = constructor.newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName(), e);
            }
            parts.put(type, part);
        }
        return (T) part;
    }

    /** A fresh copy of the seed's array under key, one JsonObject per element. */
    List<JsonObject> seedList(String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
        for (JsonElement element : array)
            list.add(element.deepCopy().getAsJsonObject());
        return list;
    }

    String url(String path) {
        return server.baseUrl() + path;
    }
}

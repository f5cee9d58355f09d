package localserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An answer of the local server: the app's envelope {success, error, data}, a bare JSON value, a
 * status alone, or bytes.
 */
public class Reply {
    final int code;
    final byte[] body;
    final String contentType;

    Reply(int code, byte[] body, String contentType) {
        this.code = code;
        this.body = body;
        this.contentType = contentType;
    }

    /** 200 {"success": true, "data": data}. */
    public static Reply ok(Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("success", true);
        envelope.put("error", null);
        envelope.put("data", data);
        return json(200, envelope);
    }

    /** 200 {"success": false, "error": error}. */
    public static Reply fail(String error) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("success", false);
        envelope.put("error", error);
        return json(200, envelope);
    }

    /** A bare JSON value, no envelope. */
    public static Reply json(int code, Object value) {
        return new Reply(code, LocalServer.GSON.toJson(value).getBytes(StandardCharsets.UTF_8),
                "application/json; charset=UTF-8");
    }

    public static Reply status(int code) {
        return new Reply(code, new byte[0], "text/plain");
    }

    public static Reply bytes(byte[] body, String contentType) {
        return new Reply(200, body, contentType);
    }
}

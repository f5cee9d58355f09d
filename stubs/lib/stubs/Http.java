package stubs;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in plumbing shared by the replacement libraries under stubs/lib (not a library of the app):
 * an HTTP exchange with the local server (the URL's host replaced as stubs.ServerSetting says) on a
 * background thread, its answer handed over on the main thread.
 */
public final class Http {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private Http() {
    }

    /** The status and body of an answer; code 0 and an empty body when no answer came. */
    public static final class Answer {
        public final int code;
        public final byte[] body;

        Answer(int code, byte[] body) {
            this.code = code;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public interface Receiver {
        void receive(Answer answer);
    }

    /**
     * Sends params (may be null), URL-encoded, as the query of a GET or as the form body of any
     * other method; the answer reaches the receiver on the main thread.
     */
    public static void send(final String method, String url, Map<String, ?> params, final Receiver receiver) {
        final boolean get = "GET".equals(method);
        String form = form(params);
        final String target = !get || form.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + form;
        final String body = get ? null : form;
        executor.execute(() -> {
            Answer answer = exchange(method, target, body);
            new Handler(Looper.getMainLooper()).post(() -> receiver.receive(answer));
        });
    }

    /** form, when not null, is sent as an application/x-www-form-urlencoded body. */
    private static Answer exchange(String method, String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.toLocal(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method);
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] body = in == null ? new byte[0] : readAll(in);
            connection.disconnect();
            return new Answer(code, body);
        } catch (IOException e) {
            Log.w("Http", method + " " + url + ": " + e);
            return new Answer(0, new byte[0]);
        }
    }

    /** "k1=v1&k2=v2", keys and values URL-encoded; "" for null. */
    private static String form(Map<String, ?> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null)
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (builder.length() > 0)
                    builder.append('&');
                try {
                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        return builder.toString();
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}

package com.zalvarel.lutil2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.zalvarel.lutil2.impl.GlobalResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.ServerSetting;

/**
 * Stand-in for the maker's lutil2 library (stubs/lib): HTTP on a background thread, sent to the
 * local server (see stubs.ServerSetting). Each answer goes first to the global listener, which may
 * consume it, then to the target's methods annotated {@code @NetworkResponse(tag)} as
 * (int code, String body) on the main thread; code 0 and "" when no answer came.
 */
public class RequestTool {
    private static final String TAG = "RequestTool";
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static GlobalResponseListener globalResponseListener;
    private final Object target;

    public RequestTool(Object target) {
        this.target = target;
    }

    public static void setGlobalResponseListener(GlobalResponseListener listener) {
        globalResponseListener = listener;
    }

    /** "?k1=v1&k2=v2", values as they are (a value may carry its own "&k=v"). */
    public static String hashMapToGetParams(HashMap<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null)
            for (Map.Entry<String, Object> entry : params.entrySet())
                builder.append(builder.length() == 0 ? '?' : '&').append(entry.getKey()).append('=')
                        .append(entry.getValue());
        return builder.toString();
    }

    public void doGet(String url, HashMap<String, Object> params, int tag) {
        String query = encode(params);
        send("GET", query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, tag);
    }

    public void doPost(String url, HashMap<String, Object> params, int tag) {
        send("POST", url, encode(params), tag);
    }

    private static String encode(HashMap<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null)
            for (Map.Entry<String, Object> entry : params.entrySet()) {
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

    private void send(final String method, final String url, final String form, final int tag) {
        final int generation = RequestManager.generation(target);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                byte[] body = new byte[0];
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
                    code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = in == null ? new byte[0] : readAll(in);
                    connection.disconnect();
                } catch (IOException e) {
                    Log.w(TAG, method + " " + url + ": " + e);
                    code = 0;
                    body = new byte[0];
                }
                final int responseCode = code;
                final byte[] responseBody = body;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(responseCode, responseBody, tag, generation);
                    }
                });
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private void deliver(int responseCode, byte[] body, int tag, int generation) {
        if (globalResponseListener != null && globalResponseListener.onResponse(responseCode, body))
            return;
        if (RequestManager.generation(target) != generation)
            return;
        String text = new String(body, StandardCharsets.UTF_8);
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass())
            for (Method method : type.getDeclaredMethods()) {
                NetworkResponse annotation = method.getAnnotation(NetworkResponse.class);
                if (annotation == null)
                    continue;
                for (int value : annotation.value())
                    if (value == tag) {
                        invoke(method, responseCode, text);
                        return;
                    }
            }
    }

    private void invoke(Method method, int responseCode, String body) {
        try {
            method.setAccessible(true);
            method.invoke(target, responseCode, body);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            if (cause instanceof Error)
                throw (Error) cause;
            Log.w(TAG, "handler " + method.getName() + " failed", cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.zalvarel.lutil.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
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
 * Stand-in for the maker's older lutil library (stubs/lib): HTTP on a background thread, sent to
 * the local server (see stubs.ServerSetting), form parameters for POST and a query for GET. Each
 * answer goes to the listener's onResponse on the main thread with the request code echoed; code
 * 0 and "" when no answer came. A null listener sends and drops the answer.
 */
public class LRequestTool {
    private static final String TAG = "LRequestTool";
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final OnResponseListener listener;

    public LRequestTool(OnResponseListener listener) {
        this.listener = listener;
    }

    public void doGet(String url, HashMap<String, Object> params, int requestCode) {
        String query = encode(params);
        send("GET", query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, requestCode);
    }

    public void doPost(String url, HashMap<String, Object> params, int requestCode) {
        send("POST", url, encode(params), requestCode);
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

    private void send(final String method, final String url, final String form, final int requestCode) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String body;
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
                    body = in == null ? "" : readAll(in);
                    connection.disconnect();
                } catch (IOException e) {
                    Log.w(TAG, method + " " + url + ": " + e);
                    code = 0;
                    body = "";
                }
                if (listener == null)
                    return;
                final LResponse response = new LResponse(code, requestCode, body);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(response);
                    }
                });
            }
        });
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

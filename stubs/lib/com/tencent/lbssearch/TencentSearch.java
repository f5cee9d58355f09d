package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.ServerSetting;

/**
 * Stand-in for the Tencent web-service search SDK (stubs/lib): a place search asks the local
 * server's /ws/place/v1/search (see stubs.ServerSetting) on a background thread and answers on the
 * main thread: onSuccess with the parsed page when the server answered 200, else onFailure.
 */
public class TencentSearch {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void search(SearchParam param, final HttpResponseListener listener) {
        final String url = ServerSetting.base() + "/ws/place/v1/search?" + param.toQuery();
        executor.execute(() -> {
            int code = 0;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    fail(listener, code, "HTTP " + code, null);
                    return;
                }
                String body;
                try (InputStream in = connection.getInputStream()) {
                    body = readAll(in);
                }
                connection.disconnect();
                final int statusCode = code;
                final SearchResultObject result = new Gson().fromJson(body, SearchResultObject.class);
                if (result == null)
                    throw new JsonParseException("empty answer");
                mainHandler.post(() -> listener.onSuccess(statusCode, result));
            } catch (IOException | JsonParseException e) {
                fail(listener, code, e.toString(), e);
            }
        });
    }

    private void fail(final HttpResponseListener listener, final int code, final String message, final Throwable e) {
        mainHandler.post(() -> listener.onFailure(code, message, e));
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

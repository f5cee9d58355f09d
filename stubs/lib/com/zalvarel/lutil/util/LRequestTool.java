package com.zalvarel.lutil.util;

import android.os.Handler;
import android.os.Looper;

import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.Http;

/**
 * Stand-in for the maker's older lutil library (stubs/lib): HTTP on a background thread, sent to
 * the local server (see stubs.ServerSetting and stubs.Http), form parameters for POST and a query
 * for GET. Each answer goes to the listener's onResponse on the main thread with the request code
 * echoed; code 0 and "" when no answer came. A null listener sends and drops the answer.
 */
public class LRequestTool {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final OnResponseListener listener;

    public LRequestTool(OnResponseListener listener) {
        this.listener = listener;
    }

    public void doGet(String url, HashMap<String, Object> params, int requestCode) {
        String query = Http.form(params);
        send("GET", query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, requestCode);
    }

    public void doPost(String url, HashMap<String, Object> params, int requestCode) {
        send("POST", url, Http.form(params), requestCode);
    }

    private void send(final String method, final String url, final String form, final int requestCode) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Http.Answer answer = Http.exchange(method, url, form);
                if (listener == null)
                    return;
                final LResponse response = new LResponse(answer.code, requestCode, answer.text());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(response);
                    }
                });
            }
        });
    }
}

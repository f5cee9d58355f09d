package com.zalvarel.lutil.util;

import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;

import java.util.HashMap;

import stubs.Http;

/**
 * Stand-in for the maker's older lutil library (stubs/lib): HTTP on a background thread, sent to
 * the local server (see stubs.ServerSetting and stubs.Http), form parameters for POST and a query
 * for GET. Each answer goes to the listener's onResponse on the main thread with the request code
 * echoed; code 0 and "" when no answer came. A null listener sends and drops the answer.
 */
public class LRequestTool {
    private final OnResponseListener listener;

    public LRequestTool(OnResponseListener listener) {
        this.listener = listener;
    }

    public void doGet(String url, HashMap<String, Object> params, int requestCode) {
        send("GET", url, params, requestCode);
    }

    public void doPost(String url, HashMap<String, Object> params, int requestCode) {
        send("POST", url, params, requestCode);
    }

    private void send(String method, String url, HashMap<String, Object> params, final int requestCode) {
        Http.send(method, url, params, new Http.Receiver() {
            @Override
            public void receive(Http.Answer answer) {
                if (listener != null)
                    listener.onResponse(new LResponse(answer.code, requestCode, answer.text()));
            }
        });
    }
}

package com.zalvarel.lutil2;

import android.util.Log;

import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.zalvarel.lutil2.impl.GlobalResponseListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import stubs.Http;

/**
 * Stand-in for the maker's lutil2 library (stubs/lib): HTTP on a background thread, sent to the
 * local server (see stubs.ServerSetting and stubs.Http). Each answer goes first to the global
 * listener, which may consume it, then to the target's methods annotated
 * {@code @NetworkResponse(tag)} as (int code, String body) on the main thread; code 0 and "" when
 * no answer came.
 */
public class RequestTool {
    private static final String TAG = "RequestTool";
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
        send("GET", url, params, tag);
    }

    public void doPost(String url, HashMap<String, Object> params, int tag) {
        send("POST", url, params, tag);
    }

    private void send(String method, String url, HashMap<String, Object> params, final int tag) {
        final int generation = RequestManager.generation(target);
        Http.send(method, url, params, new Http.Receiver() {
            @Override
            public void receive(Http.Answer answer) {
                deliver(answer.code, answer.body, tag, generation);
            }
        });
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

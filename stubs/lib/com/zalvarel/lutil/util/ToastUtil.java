package com.zalvarel.lutil.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalvarel.lutil.Lutil;
import com.zalvarel.lutil.entity.LResponse;

/**
 * Stand-in for the maker's older lutil library (stubs/lib): short toasts, posted to the main
 * thread when called from another one; serverErr tells a failed LRequestTool answer.
 */
public class ToastUtil {
    public static void show(int resId) {
        show(Lutil.context.getString(resId));
    }

    public static void show(final String text) {
        if (text == null)
            return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        Toast.makeText(Lutil.context, text, Toast.LENGTH_SHORT).show();
    }

    public static void serverErr(LResponse response) {
        show(response.responseCode == 0 ? "网络连接失败，请检查网络" : "服务器错误(" + response.responseCode + ")");
    }
}

package com.zalvarel.lutil2;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the maker's lutil2 library (stubs/lib): short toasts, posted to the main thread
 * when called from another one.
 */
public class ToastUtil {
    public static void show(final int resId) {
        String text;
        try {
            text = Lutil.context.getString(resId);
        } catch (Resources.NotFoundException e) {
            // A caller hands an HTTP code instead of a string resource.
            serverErr(resId);
            return;
        }
        show(text);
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

    public static void serverErr(int responseCode) {
        show(responseCode == 0 ? "网络连接失败，请检查网络" : "服务器错误(" + responseCode + ")");
    }
}

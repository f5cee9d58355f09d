package com.zalvarel.lutil.util;

import com.zalvarel.lutil.entity.LResponse;

/**
 * Stand-in for the maker's older lutil library (stubs/lib): the same toasts as lutil2's ToastUtil;
 * serverErr tells a failed LRequestTool answer.
 */
public class ToastUtil {
    public static void show(int resId) {
        com.zalvarel.lutil2.ToastUtil.show(resId);
    }

    public static void show(String text) {
        com.zalvarel.lutil2.ToastUtil.show(text);
    }

    public static void serverErr(LResponse response) {
        com.zalvarel.lutil2.ToastUtil.serverErr(response.responseCode);
    }
}

package com.zalvarel.lutil2;

import android.content.Context;

/**
 * Stand-in for the maker's lutil2 library (stubs/lib): keeps the application Context that
 * ToastUtil, Preference and FileUtil use; it also sets up the older lutil.
 */
public class Lutil {
    static Context context;

    public static void init(Context context) {
        Lutil.context = context.getApplicationContext();
        com.zalvarel.lutil.Lutil.init(context);
    }
}

package com.zalvarel.lutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's older lutil library (stubs/lib): the application Context and one
 * SharedPreferences file for the old screens. The app never initialises this library itself, so
 * lutil2's Lutil.init sets it up as well.
 */
public class Lutil {
    public static Context context;
    public static SharedPreferences preferences;

    public static void init(Context context) {
        Lutil.context = context.getApplicationContext();
        Lutil.preferences = Lutil.context.getSharedPreferences("lutil", Context.MODE_PRIVATE);
    }
}

package com.zalvarel.lutil2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stand-in for the maker's lutil2 library (stubs/lib): one SharedPreferences file; strings and
 * numbers as they are, other objects as Gson JSON.
 */
public class Preference {
    private static SharedPreferences preferences() {
        return Lutil.context.getSharedPreferences("lutil2", Context.MODE_PRIVATE);
    }

    /** null when absent. */
    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static long getLong(String key) {
        return preferences().getLong(key, 0);
    }

    /** null when absent. */
    public static <T> T getObject(String key, Class<T> type) {
        String json = getString(key);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static void put(String key, Object value) {
        put(key, new Gson().toJson(value));
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}

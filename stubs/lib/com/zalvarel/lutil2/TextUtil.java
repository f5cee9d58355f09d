package com.zalvarel.lutil2;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Stand-in for the maker's lutil2 library (stubs/lib): the text checks and conversions its callers
 * and their error strings imply.
 */
public class TextUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** A JSON object or array. */
    public static boolean isJson(String s) {
        if (isEmpty(s))
            return false;
        try {
            JsonElement element = JsonParser.parseString(s);
            return element.isJsonObject() || element.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** 6 to 20 characters, no white space. */
    public static boolean isValidPassword(String s) {
        return s != null && s.matches("\\S{6,20}");
    }

    /** A plain decimal number: digits with an optional fractional part, e.g. "12" or "12.50". */
    public static boolean isDecimal(String s) {
        return s != null && s.matches("\\d+(\\.\\d+)?");
    }

    public static float floatValue(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int intValue(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Milliseconds of a time in the given pattern, 0 when it can't be read. */
    public static long getTimeStamp(String pattern, String time) {
        if (isEmpty(time))
            return 0;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "mm:ss", or "H:mm:ss" from an hour on; negative counts as 0. */
    public static String secondToReadable(int seconds) {
        if (seconds < 0)
            seconds = 0;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int rest = seconds % 60;
        return hours > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.CHINA, "%02d:%02d", minutes, rest);
    }
}

package cn.sharesdk.framework;

import android.content.Context;

/**
 * Plain stand-in for ShareSDK (stubs/lib): no sharing service is reached.
 */
public class ShareSDK {
    public static void initSDK(Context context) {
    }
}

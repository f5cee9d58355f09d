package com.ljmob.firimupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Plain stand-in for the fir.im update check library (stubs/lib): the app's own PackageInfo; the
 * check asks no update service (fir.im is not reachable here) and so never offers an update.
 */
public class FirimUpdate {
    private static final String TAG = "FirimUpdate";

    /** The app's own package info. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** No update service to ask: logs the running version and offers nothing. */
    public static void check(Activity activity) {
        Log.i(TAG, "update check skipped, running version " + getPackageInfo(activity).versionName);
    }
}

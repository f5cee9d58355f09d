/*
 * Opens the phone's dialer with a number filled in. On Android 6.0 (M) and later, it first checks
 * the CALL_PHONE permission and, if it is missing, shows a notice and asks for the permission
 * instead of dialing.
 */
package com.dalnonor.driver.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.dalnonor.driver.R;

/**
 * 消费者
 */
public class Consumer {
    /**
     * Dials the app's fixed default number.
     */
    public static void call(Activity activity) {
        call(activity, "4000000000");
    }

    public static void call(Activity activity, String phone) {
        // A null or empty number returns at once, with no dialer, notice or permission request.
        if (TextUtil.isEmpty(phone)) return;
        Intent in = new Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone)
        );

        // The dialer opens only when the SDK is below M or CALL_PHONE is already granted.
        // Otherwise nothing is dialed, and the permission answer reaches the activity's
        // onRequestPermissionsResult with request code 123.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.show(R.string.permission_denied_calling_phone);
            activity.requestPermissions(new String[]{
                    Manifest.permission.CALL_PHONE,
            }, 123);
        } else {
            activity.startActivity(in);
        }
    }
}

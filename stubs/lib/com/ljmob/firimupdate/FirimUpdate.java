package com.ljmob.firimupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import stubs.Http;
import stubs.ServerSetting;

/**
 * Stand-in for the fir.im update check library (stubs/lib): the app's own PackageInfo, and a check
 * that asks the local server's /apps/latest/{package} (see stubs.ServerSetting) for the latest
 * version of the app. A version above the running versionCode is offered in a dialog with its
 * version name and notes, whose button opens its download address; otherwise a toast says that
 * the app is up to date, or that the check failed (no answer, an error status).
 */
public class FirimUpdate {

    /** The latest version as the update service gives it. */
    private static class Latest {
        int version;
        String versionShort;
        String changelog;
        String installUrl;
    }

    /** The app's own package info. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void check(final Activity activity) {
        final int running = getPackageInfo(activity).versionCode;
        Http.send("GET", ServerSetting.base() + "/apps/latest/" + activity.getPackageName(), null, answer -> {
            Latest latest;
            try {
                latest = answer.code == 200 ? new Gson().fromJson(answer.text(), Latest.class) : null;
            } catch (JsonParseException e) {
                latest = null;
            }
            if (latest == null) {
                Toast.makeText(activity, "检查更新失败", Toast.LENGTH_SHORT).show();
            } else if (latest.version <= running) {
                Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
            } else {
                final Uri download = Uri.parse(latest.installUrl);
                new AlertDialog.Builder(activity)
                        .setTitle("发现新版本 " + latest.versionShort)
                        .setMessage(latest.changelog)
                        .setPositiveButton("下载", (dialog, which) ->
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, download)))
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }
}

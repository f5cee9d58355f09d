/*
 * Passes the given activity to FirimUpdate.check, giving update checks a single static entry
 * point.
 */
package com.dalnonor.driver.util;

import android.app.Activity;

import com.ljmob.firimupdate.FirimUpdate;

/**
 * 检查更新: 交给 fir.im 的更新库
 */
public class UpdateChecker {
    public static void check(Activity activity) {
        FirimUpdate.check(activity);
    }
}

/*
 * Builds a ProgressDialog whose message is the app's "loading" string. The dialog is returned
 * without being shown.
 */
package com.dalnonor.driver.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.zalvarel.lutil2.TextUtil;
import com.dalnonor.driver.R;

/**
 * 进度条
 */
public class ProgressDialogMaker {
    /**
     * Read from resources on the first call and then reused, so later calls never read the
     * resource again.
     */
    private static String defaultTitle;

    public static ProgressDialog make(Context context, boolean canceledOnTouchOutside) {
        if (TextUtil.isEmpty(defaultTitle)) {
            defaultTitle = context.getString(R.string.loading);
        }
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progressDialog.setMessage(defaultTitle);
        return progressDialog;
    }
}

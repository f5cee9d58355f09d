/*
 * Base activity that reacts to the logout broadcast sent by MyApplication.removeUser. It registers
 * a receiver for ACTION_LOGOUT from onCreate to onDestroy, tracks whether it is in the foreground
 * between onResume and onPause, and reports its class to MessageBox on resume. When the broadcast
 * arrives, a visible activity offers a dialog to log in again and a background one just finishes,
 * unless setWillShowLogoutDialog(false) sends it straight to LoginActivity.
 */
package com.dalnonor.driver.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalnonor.driver.LoginActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.service.MessageBox;

public class UserSensitiveActivity extends AppCompatActivity {
    /**
     * Package-private so that MyApplication can send the same action.
     */
    static final String ACTION_LOGOUT = "com.dalnonor.driver.ACTION_LOGOUT";
    MaterialDialog materialDialog;
    private UserBroadcastReceiver receiver;
    private boolean willShowLogoutDialog = true;
    /**
     * 当前activity是否处于显示状态
     */
    private boolean isVisible;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        receiver = new UserBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION_LOGOUT);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        isVisible = true;

        // Records the foreground activity's class each time one resumes.
        MessageBox.currentActivity = getClass();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate; each instance has its own receiver.
        unregisterReceiver(receiver);
    }

    /**
     * The flag set by setWillShowLogoutDialog is tested first, so with it off even a background
     * activity opens LoginActivity before finishing.
     */
    public void onLogout() {
        if (!willShowLogoutDialog) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (isVisible) {
            // Built once and reused if the broadcast arrives again.
            if (materialDialog == null) {
                materialDialog = new MaterialDialog.Builder(this)
                        .title(R.string.login_expired)
                        .content(R.string.login_expired_content)
                        .positiveText(R.string.re_login)
                        .negativeText(R.string.exit)
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                startActivity(new Intent(UserSensitiveActivity.this, LoginActivity.class));
                                finish();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        })
                        .build();
            }
            materialDialog.show();
        } else {
            // A hidden activity finishes quietly, leaving any dialog to the activity in front.
            finish();
        }
    }

    public void setWillShowLogoutDialog(boolean willShowLogoutDialog) {
        this.willShowLogoutDialog = willShowLogoutDialog;
    }

    // inner class
    private class UserBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_LOGOUT.equals(intent.getAction())) {
                onLogout();
            }
        }
    }
}

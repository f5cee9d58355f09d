/*
 * Splash screen that starts CoreService, then routes the user either to login or, after refreshing
 * the stored user from the server, to the home screen for their user type. onCreate picks a wait
 * time, then either schedules the login jump or calls fetchUserInfo, whose reply arrives in
 * userInfoFetched. The handler and startAt tie the two halves together: the home jump is delayed
 * so that the whole splash lasts about WAITING ms from the request start. Every failure path,
 * including onLogout, ends in showErr, whose buttons retry, exit or log in again.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.Preference;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.User;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.service.CoreService;

/**
 * 欢迎页
 */
public class WelcomeActivity extends UserSensitiveActivity {
  /**
   * Splash length in ms. Being static, once lowered to 800 it stays 800 for later instances in the
   * same process.
   */
  private static int WAITING = 2000;
  @BindView(R.id.pb) ProgressBar pb;
  /**
   * Main-looper handler for all delayed jumps, so onDestroy can cancel them in one call.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  private RequestTool requestTool = new RequestTool(this);
  /**
   * Moment the user-info request started, used to shorten the later delay by the time the request
   * took.
   */
  private long startAt;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);
    ButterKnife.bind(this);
    startService(new Intent(this, CoreService.class));
    // A recent exit shortens the splash: if "exitAt" is within 120000 ms (2 × 60 × 1000) of now,
    // the wait drops from 2000 to 800 ms.
    if (System.currentTimeMillis() - Preference.getLong("exitAt") < 2 * 60 * 1000) {
      WAITING = 800;
    }
    // 如果没有登录过
    if (MyApplication.getCurrentUser() == null) {
      // 延时跳转到登录页面
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
          finish();
        }
      }, WAITING);
    } else {
      // 登录过
      startAt = System.currentTimeMillis();
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          // Shows the progress bar only once the wait has passed, for a user-info request that is
          // still running.
          pb.setVisibility(View.VISIBLE);
        }
      }, WAITING);
      fetchUserInfo();
    }
  }

  /**
   * Returns early to the error dialog if the user vanished since onCreate, because the URL needs
   * the token.
   */
  private void fetchUserInfo() {
    if (MyApplication.getCurrentUser() == null) {
      showErr();
    } else {
      // User type 2 posts to the driver endpoint and any other type to the firm endpoint, with the
      // token appended to the path. The reply is handled by userInfoFetched, which carries the
      // same route id.
      requestTool.doPost((MyApplication.getUserType() == 2 ?
          "https://api.freight.example/driver/userInfo/" :
          "https://api.freight.example/firm/user/userInfo/") +
          MyApplication.getCurrentUser().token,
          new DefaultParam(), Route.id.FETCH_DRIVER_INFO);
    }
  }

  @NetworkResponse(Route.id.FETCH_DRIVER_INFO)
  public void userInfoFetched(int responseCode, String body) {
    // Three outcomes: HTTP 200 with success saves the user and moves on, and a non-200 code or
    // success false both open the error dialog.
    if (responseCode == 200) {// 成功获取到用户信息
      ObjectResponse<User> objectResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse<User>>() {}.getType());
      if (objectResponse.success) {// 其他正常情况
        // 更新用户信息
        MyApplication.saveUser(objectResponse.data, MyApplication.getUserType());
        // 延时跳转到首页
        handler.postDelayed(new Runnable() {
          @Override public void run() {
            startActivity(new Intent(WelcomeActivity.this,
                MyApplication.getUserType() == 2 ? MainActivity.class : ManagerMainActivity.class));
            finish();
          }
        }, WAITING - (System.currentTimeMillis() - startAt));
      } else {// 其他异常情况
        showErr();
      }
    } else {// 网络异常
      showErr();
    }
  }

  /**
   * 错误提示框. 
   * 重试将会重新获取用户信息 /
   * 重新登录将会跳转到登录页面 /
   * 退出将会关闭这个界面. 
   */
  private void showErr() {
    new MaterialDialog.Builder(this)
        .title(R.string.title_init_err)
        .content(R.string.init_err)
        .positiveText(R.string.retry)
        .negativeText(R.string.exit)
        .neutralText(R.string.re_login)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog,
                              @NonNull DialogAction which) {
            dialog.dismiss();
            fetchUserInfo();
          }
        })
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
            dialog.dismiss();
            finish();
          }
        })
        .onNeutral(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
            // The stored user is cleared before leaving, so the login page starts from no user.
            MyApplication.removeUser();
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            finish();
          }
        })
        .cancelable(false)
        .show();
  }

  /**
   * A logout while the splash is up is treated like a failed fetch and shows the same dialog.
   */
  @Override public void onLogout() {
    showErr();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Drops the pending jump and progress-bar callbacks, so nothing starts an activity after this
    // screen is gone.
    handler.removeCallbacksAndMessages(null);
  }
}

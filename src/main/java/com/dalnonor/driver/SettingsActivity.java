/*
 * Settings screen that shows the app version and current cache size and acts on taps on its rows.
 * Those rows start an update check, clear the cache behind a confirmation dialog, open other
 * screens or the app-store page, log out, or request the about page. The about-page request goes
 * through RequestTool with Route.id.WEB_PAGE. gotWebPage carries the same id, parses the JSON
 * reply and opens WebActivity with the page title and full URL.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.FileUtil;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.WebPage;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.UpdateChecker;

public class SettingsActivity extends UserSensitiveActivity {
  @BindView(R.id.tvCache)
  TextView tvCache;
  @BindView(R.id.tvVersion)
  TextView tvVersion;
  private RequestTool requestTool = new RequestTool(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
    ButterKnife.bind(this);

    PackageManager packageManager = getPackageManager();
    // If the package lookup fails, packageInfo stays null, and both the version text and the
    // cache-size text are left unset.
    PackageInfo packageInfo = null;
    try {
      packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (packageInfo != null) {
      tvVersion.setText(packageInfo.versionName);
      tvCache.setText(FileUtil.fileSizeToReadable(
          FileUtil.getFileOrDirSize(FileUtil.getCacheDir())));
    }
  }

  @OnClick({R.id.lnVersion, R.id.lnCache, R.id.lnChangePassword, R.id.lnRateUs, R.id.lnAboutUs,
      R.id.lnFeedback, R.id.tvLogout})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.lnVersion:
        UpdateChecker.check(this);
        ToastUtil.show(R.string.checking_update);
        break;
      case R.id.lnCache:
        new MaterialDialog.Builder(this)
            .title(R.string.clear_cache)
            .content(getString(R.string.fmt_cache_will_be_delete,
                FileUtil.fileSizeToReadable(FileUtil.getFileOrDirSize(FileUtil.getCacheDir()))))
            .positiveText(R.string.confirm)
            .negativeText(R.string.cancel)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // When deletion fails a toast is shown, but the size is still re-read so the label
                // reflects whatever remains.
                if (!FileUtil.rmRF(FileUtil.getCacheDir())) {
                  ToastUtil.show(R.string.cannot_delete);
                }
                tvCache.setText(FileUtil.fileSizeToReadable(
                    FileUtil.getFileOrDirSize(FileUtil.getCacheDir())));
              }
            })
            .show();
        break;
      case R.id.lnChangePassword:
        startActivity(new Intent(this, ChangePasswordActivity.class));
        break;
      case R.id.lnRateUs:
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goMarket);
        break;
      case R.id.lnAboutUs:
        requestTool.doGet("https://api.driverapp.example/operation/pageSetting/1", null, Route.id.WEB_PAGE);
        break;
      case R.id.lnFeedback:
        startActivity(new Intent(this, FeedbackActivity.class));
        break;
      case R.id.tvLogout:
        // The flag is set before removeUser is called.
        setWillShowLogoutDialog(false);
        MyApplication.removeUser();
        break;
    }
  }

  @NetworkResponse(Route.id.WEB_PAGE)
  public void gotWebPage(int httpCode, String json) {
    // The reply can arrive after the screen is destroyed, and starting WebActivity is then
    // skipped.
    if (isDestroyed()) return;
    if (httpCode != 200) {
      ToastUtil.serverErr(httpCode);
      return;
    }
    Gson gson = new Gson();
    ObjectResponse<WebPage> response = gson.fromJson(json,
        new TypeToken<ObjectResponse<WebPage>>() {
        }.getType());
    // A parsed reply with success false shows its error text instead of opening the page.
    if (!response.success) {
      ToastUtil.show(response.error);
      return;
    }
    startActivity(
        new Intent(this, WebActivity.class).putExtra("title", response.data.title).putExtra("url",
            "https://api.driverapp.example" + response.data.content));
  }
}

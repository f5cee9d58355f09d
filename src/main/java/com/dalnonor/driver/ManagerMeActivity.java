/*
 * Profile screen for the managing side: shows the current user's avatar, nickname and phone and
 * links to the info, QR, settings and share-with-friends features. onCreate fills the views from
 * the cached user, then every onResume posts a userInfo request. A successful reply is saved
 * through MyApplication.saveUser, and the views are filled again from the saved user. Sharing
 * first checks storage permissions on newer Android versions.
 */
package com.dalnonor.driver;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.User;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.view.ShareDialog;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 管理端个人中心
 */
public class ManagerMeActivity extends UserSensitiveActivity {
    /**
     * The same id is passed to doPost and named on userInfoFetched, pairing the request with its
     * reply.
     */
    private static final int REQUEST_USER_INFO = Route.id.FETCH_DRIVER_INFO;

    @BindView(R.id.imgAvatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    private ShareDialog shareDialog;

    private RequestTool requestTool = new RequestTool(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_me);
        ButterKnife.bind(this);

        // Created once per activity and reused by every share tap.
        shareDialog = new ShareDialog(this);
        // Fills the views from the cached user straight away, so the screen is not blank while the
        // refresh request is pending.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchUserInfo();
    }

    private void fetchUserInfo() {
        String url;
        User potentialUser = MyApplication.getCurrentUser();
        // Without a current user, nothing is requested and the views keep what initViews last set.
        if (potentialUser == null) return;
        // User type 2 selects one userInfo path and every other type selects the other; both
        // append the user's token.
        if (MyApplication.getUserType() == 2) {
            url = "https://api.freight-service.example/driver/userInfo/"
                    + MyApplication.getCurrentUser().token;
        } else {
            url = "https://api.freight-service.example/firm/user/userInfo/"
                    + MyApplication.getCurrentUser().token;
        }
        requestTool.doPost(url, new DefaultParam(), REQUEST_USER_INFO);
    }

    @NetworkResponse(REQUEST_USER_INFO)
    public void userInfoFetched(int responseCode, String body) {
        // Non-200 replies are ignored without a message, leaving the cached profile on screen.
        if (responseCode != 200) return;
        ObjectResponse<User> objectResponse = new Gson().fromJson(
                body,
                new TypeToken<ObjectResponse<User>>() {
                }.getType()
        );
        if (objectResponse.success) {
            // The fresh user is stored under the current user type before initViews, because
            // initViews reads only from MyApplication.getCurrentUser().
            MyApplication.saveUser(objectResponse.data, MyApplication.getUserType());
            initViews();
        }
    }

    private void initViews() {
        // The avatar is loaded only when headImage passes TextUtil.isUrl; otherwise imgAvatar
        // keeps whatever image it already shows.
        if (TextUtil.isUrl(MyApplication.getCurrentUser().headImage)) {
            Glide.with(this).load(MyApplication.getCurrentUser().headImage).into(imgAvatar);
        }
        tvName.setText(MyApplication.getCurrentUser().nickname);
        tvPhone.setText(MyApplication.getCurrentUser().phone);

    }

    @OnClick(R.id.lnHead)
    protected void info() {
        startActivity(new Intent(this, InfoActivity.class));
    }

    @OnClick({R.id.lnFriend, R.id.lnQr, R.id.lnSettings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lnFriend://分享好友
                // Runtime permission checks apply only from API 23 (Android 6.0); older versions
                // go straight to the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If either storage permission is missing, both are requested and this tap
                    // ends without the dialog, so the user must tap again after granting.
                    if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                            ) {
                        ToastUtil.show(R.string.permission_denied_calling_phone);
                        requestPermissions(new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                123);
                        return;
                    }
                }
                this.shareDialog.show();
                break;
            case R.id.lnQr:
                startActivity(new Intent(this, QrActivity.class));
                break;
            case R.id.lnSettings://系统设置
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }
}

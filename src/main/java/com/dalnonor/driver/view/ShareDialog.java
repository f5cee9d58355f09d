/*
 * A bottom sheet for sharing an app download link through ShareSDK. The constructor builds one set
 * of share params: a title with the app name, a link holding the current user's phone number, the
 * launcher icon and the webpage share type. Tapping a target picks the matching platform, sets the
 * text for that platform, shares and closes the dialog. The dialog also listens for the platform's
 * result and shows a toast for success or error.
 */
package com.dalnonor.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindBitmap;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.dalnonor.driver.R;
import com.dalnonor.driver.context.MyApplication;

import java.util.HashMap;

public class ShareDialog extends Dialog implements PlatformActionListener {
    /**
     * Built at construction from the user current then.
     */
    private String downloadPage = null;

    @BindBitmap(R.mipmap.ic_launcher)
    Bitmap icLauncher;
    @BindString(R.string.app_name_s)
    String appName;
    /**
     * Built once in the constructor and changed on every share; only the text is overwritten each
     * time.
     */
    private Platform.ShareParams sp;

    public ShareDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    private ShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_share);
        // Binding must come before the share params are built, because they read appName and
        // icLauncher.
        ButterKnife.bind(this);
        if (TextUtil.isEmpty(downloadPage))
            downloadPage = "https://api.freight.example/Hfive/register.html?driverUserId="
                    + MyApplication.getCurrentUser().phone;
        // The window is adjusted and the share params are created only inside this check.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
            getWindow().setAttributes(lp);
            sp = new Platform.ShareParams();
            sp.setTitle("来自" + appName + "的分享");
            sp.setTitleUrl(downloadPage);
            sp.setImageData(icLauncher);
            // A webpage share, so the title link and URL below are the links the target shows.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(downloadPage);
        }
    }

    /**
     * The cancel button is bound straight to dismiss.
     */
    @OnClick(R.id.btnCancel)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.viewMom, R.id.viewQQ, R.id.viewWechat, R.id.viewQzone, R.id.viewWeibo})
    public void onClick(View view) {
        String type = null;
        // Maps the tapped view to a platform name; an id not listed leaves type null, and the next
        // check returns without sharing.
        switch (view.getId()) {
            case R.id.viewMom:
                type = WechatMoments.NAME;
                break;
            case R.id.viewQQ:
                type = QQ.NAME;
                break;
            case R.id.viewQzone:
                type = QZone.NAME;
                break;
            case R.id.viewWechat:
                type = Wechat.NAME;
                break;
            case R.id.viewWeibo:
                type = SinaWeibo.NAME;
                break;
        }
        if (TextUtil.isEmpty(type)) return;
        Platform platform = ShareSDK.getPlatform(type);
        // The dialog itself receives this platform's result callbacks.
        platform.setPlatformActionListener(this);

        // Only Weibo gets the link in the text itself; the other platforms carry it through the
        // title link and URL fields.
        if (platform instanceof SinaWeibo)
            sp.setText("点这里下载" + appName + "吧!\n" + downloadPage);
        else
            sp.setText("点这里下载" + appName + "吧!");

        platform.share(sp);
        // Closes right after starting the share; the result callbacks still reach this object.
        dismiss();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.show(R.string.shared);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.show(R.string.share_err);
        // Logs the platform's action code along with the throwable.
        Log.w("ShareDialog", "onError: " + i, throwable);
    }

    /**
     * A cancelled share shows nothing.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }
}

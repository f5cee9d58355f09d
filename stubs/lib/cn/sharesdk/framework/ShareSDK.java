package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Plain stand-in for ShareSDK (stubs/lib): no sharing service is reached. getPlatform gives a
 * platform by its name; {@link Platform#share(Platform.ShareParams)} answers at once by reporting
 * completion to the platform's listener on the main thread.
 */
public class ShareSDK {
    public static void initSDK(Context context) {
    }

    /** null for an unknown name. */
    public static Platform getPlatform(String name) {
        if (WechatMoments.NAME.equals(name))
            return new WechatMoments();
        if (Wechat.NAME.equals(name))
            return new Wechat();
        if (QQ.NAME.equals(name))
            return new QQ();
        if (QZone.NAME.equals(name))
            return new QZone();
        if (SinaWeibo.NAME.equals(name))
            return new SinaWeibo();
        return null;
    }
}

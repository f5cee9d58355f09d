package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for ShareSDK (stubs/lib): no sharing service is reached. getPlatform gives one
 * object per platform name; {@link Platform#share(Platform.ShareParams)} answers at once by
 * reporting completion to the platform's listener on the main thread.
 */
public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
    }

    /** null for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (WechatMoments.NAME.equals(name))
                platform = new WechatMoments();
            else if (Wechat.NAME.equals(name))
                platform = new Wechat();
            else if (QQ.NAME.equals(name))
                platform = new QQ();
            else if (QZone.NAME.equals(name))
                platform = new QZone();
            else if (SinaWeibo.NAME.equals(name))
                platform = new SinaWeibo();
            else
                return null;
            platforms.put(name, platform);
        }
        return platform;
    }
}

package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Plain stand-in for ShareSDK (stubs/lib): the WeChat Moments platform (see Platform; no service is reached).
 */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";
}

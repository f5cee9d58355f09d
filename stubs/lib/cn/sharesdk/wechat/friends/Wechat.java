package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Plain stand-in for ShareSDK (stubs/lib): the WeChat friends platform (see Platform; no service is reached).
 */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";
}

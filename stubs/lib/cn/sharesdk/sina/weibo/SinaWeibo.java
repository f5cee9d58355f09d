package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Plain stand-in for ShareSDK (stubs/lib): the Sina Weibo platform (see Platform; no service is reached).
 */
public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";
}

package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Plain stand-in for ShareSDK (stubs/lib): the QQ platform (see Platform; no service is reached).
 */
public class QQ extends Platform {
    public static final String NAME = "QQ";
}

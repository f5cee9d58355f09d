package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/**
 * Plain stand-in for ShareSDK (stubs/lib): the QZone platform (see Platform; no service is reached).
 */
public class QZone extends Platform {
    public static final String NAME = "QZone";
}

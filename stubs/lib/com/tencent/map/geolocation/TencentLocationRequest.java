package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK (stubs/lib): the options of a location request; the
 * stand-in reports the fixes of Android's LocationManager whatever they say.
 */
public class TencentLocationRequest {
    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        return this;
    }
}

package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK (stubs/lib): the options of a location request.
 */
public class TencentLocationRequest {
    private boolean allowCache = true;
    private int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }
}

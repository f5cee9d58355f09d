package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK (stubs/lib): a point of interest near a fix.
 */
public class TencentPoi {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}

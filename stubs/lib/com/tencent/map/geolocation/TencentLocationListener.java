package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK (stubs/lib): receives the fixes of Android's
 * LocationManager on the main looper.
 */
public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}

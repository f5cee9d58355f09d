/*
 * Wraps the platform LocationManager. It registers for updates from the GPS and network providers,
 * keeps the newest fix in a static field shared by all instances, and passes each fix to a
 * SimpleLocationListener. Construction starts locating at once; start and stop can then toggle it,
 * and the locating flag keeps start from registering twice. In once mode the first fix from either
 * provider stops both.
 */
package com.zalvarel.amaputil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/**
 * 定位工具: 使用系统的 LocationManager (GPS 与网络定位)
 * 创建后立即开始定位; once 为 true 时得到一次定位即停止, 再次定位调用 start()
 */
@SuppressLint("MissingPermission")
public class LocationUtil implements LocationListener {
    /**
     * 最近一次定位结果, 尚未定位时为 null
     */
    public static Location lastLocation;

    private final LocationManager locationManager;
    private final SimpleLocationListener simpleLocationListener;
    private final boolean once;
    private boolean locating;

    /**
     * @param context                Context
     * @param simpleLocationListener 定位回调 (主线程)
     * @param once                   是否只定位一次
     */
    public LocationUtil(Context context, SimpleLocationListener simpleLocationListener, boolean once) {
        this.locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        this.simpleLocationListener = simpleLocationListener;
        this.once = once;
        start();
    }

    /**
     * 开始定位 (正在定位时不重复请求)
     */
    public void start() {
        if (locating) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                try {
                    // Updates come at most every 2000 ms with no minimum distance, and are
                    // delivered on the main thread's Looper whichever thread calls start.
                    locationManager.requestLocationUpdates(provider, 2000, 0, this, Looper.getMainLooper());
                    // The flag is set only after a request succeeds, so if both providers throw
                    // SecurityException a later start tries again.
                    locating = true;
                } catch (SecurityException e) {
                    Log.e("LocationUtil", "start: no location permission", e);
                }
            }
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        locationManager.removeUpdates(this);
        locating = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        if (once) {
            // Stopping before the callback clears locating, so a listener that calls start again
            // gets a fresh request instead of a no-op.
            stop();
        }
        simpleLocationListener.onLocationChanged(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) { }

    @Override
    public void onProviderEnabled(String provider) { }

    @Override
    public void onProviderDisabled(String provider) { }

    public interface SimpleLocationListener {
        /**
         * 定位结果回调
         *
         * @param location 定位结果
         */
        void onLocationChanged(Location location);
    }
}

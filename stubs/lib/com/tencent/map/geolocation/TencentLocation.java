package com.tencent.map.geolocation;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent location SDK (stubs/lib): a fix of Android's LocationManager; no POI
 * lookup is made, so the POI list is empty.
 */
public class TencentLocation {
    private final double latitude;
    private final double longitude;
    private final List<TencentPoi> poiList = new ArrayList<>();

    TencentLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<TencentPoi> getPoiList() {
        return poiList;
    }
}

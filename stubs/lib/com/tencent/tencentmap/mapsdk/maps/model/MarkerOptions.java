package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Stand-in for the Tencent map SDK (stubs/lib): what a marker is made from; changing it after
 * TencentMap.addMarker does not move the marker. Icon and info window are not drawn.
 */
public class MarkerOptions {
    LatLng position;

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        return this;
    }
}

package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Stand-in for the Tencent map SDK (stubs/lib): a marker on the map, made by TencentMap.addMarker
 * from a copy of its options' position.
 */
public class Marker {
    private LatLng position;

    public Marker(MarkerOptions options) {
        position = new LatLng(options.position.latitude, options.position.longitude);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = new LatLng(position.latitude, position.longitude);
    }
}

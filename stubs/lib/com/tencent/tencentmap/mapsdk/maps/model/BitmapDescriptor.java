package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Stand-in for the Tencent map SDK (stubs/lib): a marker icon, which the plain stand-in map does
 * not draw.
 */
public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}

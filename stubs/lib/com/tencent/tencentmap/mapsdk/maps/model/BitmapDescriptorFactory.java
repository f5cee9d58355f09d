package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the Tencent map SDK (stubs/lib): makes marker icons (see BitmapDescriptor).
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}

package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Stand-in for the Tencent map SDK (stubs/lib): the box a camera move shows, which the plain
 * stand-in map does not show (see CameraUpdate); it keeps no points.
 */
public class LatLngBounds {
    LatLngBounds() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}

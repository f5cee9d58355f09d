package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent map SDK (stubs/lib): the points, width and colour of a line.
 */
public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 9f;
    int color = 0xff000000;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}

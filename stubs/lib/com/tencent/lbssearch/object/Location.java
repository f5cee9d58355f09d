package com.tencent.lbssearch.object;

/**
 * Stand-in for the Tencent web-service search SDK (stubs/lib): a coordinate in degrees, as the web
 * service writes it ({"lat":..,"lng":..}).
 */
public class Location {
    public float lat;
    public float lng;

    public Location() {
    }

    public Location(float lat, float lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public Location lat(float lat) {
        this.lat = lat;
        return this;
    }

    public Location lng(float lng) {
        this.lng = lng;
        return this;
    }
}

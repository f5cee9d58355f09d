/*
 * Computes the straight-line distance in kilometres between two points on a sphere of the Earth's
 * mean radius, taking either two Location objects or raw latitude and longitude in degrees.
 */
package com.dalnonor.driver.util;

import com.tencent.lbssearch.object.Location;

/**
 * 直线距离计算, 单位公里.
 */
public class DistanceCalc {
    // 地球平均半径(公里)
    private static final double EARTH_RADIUS = 6371.0;

    public static double getDistance(Location l1, Location l2) {
        return getDistance(l1.lat, l1.lng, l2.lat, l2.lng);
    }

    /**
     * Great-circle distance by the haversine formula, e.g. 0.01 degrees of latitude is about
     * 1.11 km.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // atan2 of sqrt(a) and sqrt(1 - a) gives half the central angle in radians; doubling it
        // and scaling by the radius gives kilometres.
        return EARTH_RADIUS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

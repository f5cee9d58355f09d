/*
 * Nearby place entry with a title, description, distance and coordinates, all set through the
 * single constructor.
 */
package com.dalnonor.driver.entity;

import com.zalvarel.lutil.entity.LEntity;

public class NearList extends LEntity {
    public String title;
    public String description;
    /**
     * Distance is an int, so any fractional value is dropped before it is stored here.
     */
    public int distance;
    public double lat;
    public double lng;

    public NearList(String title, String description, int distance, double lat, double lng) {
        this.title = title;
        this.description = description;
        this.distance = distance;
        this.lat = lat;
        this.lng = lng;
    }
}

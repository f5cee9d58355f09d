/*
 * Driver record extended with an orbit longitude, an orbit latitude and address text.
 */
package com.dalnonor.driver.entity;

public class DriverSimpleLocation extends SimpleDriver {
    public float orbitLon;
    public float orbitLat;
    public String address;
}

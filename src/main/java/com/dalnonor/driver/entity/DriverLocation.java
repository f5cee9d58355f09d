/*
 * Longitude and latitude pair, held as single-precision floats.
 */
package com.dalnonor.driver.entity;

public class DriverLocation {
    public float lon;
    public float lat;
}

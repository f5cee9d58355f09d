/*
 * One tracked point on an order's path, with coordinates, distance and time.
 */
package com.dalnonor.driver.entity;

public class OrdersPath {
    public int pathId;
    public int ordersId;
    public double lon;
    public double lat;
    public double distance;
    public String newTime;
}

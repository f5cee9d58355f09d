/*
 * Holds today's order count, earnings, grade and driver id.
 */
package com.dalnonor.driver.entity;

public class TodayEarning {
    public int sumOrder;
    public float money;
    public float grade;
    public int driverId;
}

/*
 * Holds one driver's money amount, order count and grade, keyed by driver id.
 */
package com.dalnonor.driver.entity;

public class DriverEarnings {
  public int driverId;
  public float money;
  public int sumOrder;
  public float grade;
}

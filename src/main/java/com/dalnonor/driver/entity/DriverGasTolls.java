/*
 * Driver record extended with fuel quantities, a mileage range and readings, average fuel use,
 * total fuel cost and total travel.
 */
package com.dalnonor.driver.entity;

public class DriverGasTolls extends SimpleDriver {
  public float sumOilMass;
  public float lastOilMass;
  public float actualOilMass;
  public float minMileage;
  public float maxMileage;
  public float avgOil;
  public float actualMileage;
  public float sumOilCost;
  public float sumTravel;
}

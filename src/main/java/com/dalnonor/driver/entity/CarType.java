/*
 * Lists one vehicle type's id, name, volume, image and float pricing figures: starting fee and km,
 * service charge, load, overtime, free waiting, per-km and pathway rates.
 */
package com.dalnonor.driver.entity;

public class CarType {
    public int expenseTypeId;
    public String typeName;
    public String volume;
    public String expenseImage;
    public float startingFee;
    public float serviceCharge;
    public float loadCapacity;
    public float startingKm;
    public float overtimeStartingPrice;
    public float overtimeUnitPrice;
    public float overtimeUnitTime;
    public float freeWaitingTime;
    public float exceedKmUnitPrice;
    public float pathwayUnitPrice;
}

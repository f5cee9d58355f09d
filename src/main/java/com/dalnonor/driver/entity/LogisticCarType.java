/*
 * Pairs a car type id with its display name.
 */
package com.dalnonor.driver.entity;

public class LogisticCarType {
    public int carTypeId;
    public String typeName;
}

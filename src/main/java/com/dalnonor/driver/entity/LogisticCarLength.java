/*
 * Pairs a car length id with its float length value.
 */
package com.dalnonor.driver.entity;

public class LogisticCarLength {
    public int carLengthId;
    public float length;
}

/*
 * Extends SimpleOrder with one extra float, the order's sumFreight total.
 */
package com.dalnonor.driver.entity;

public class FeesOrderInfo extends SimpleOrder {
    public float sumFreight;
}

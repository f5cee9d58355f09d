/*
 * Holds one number, the count of orders not yet finished.
 */
package com.dalnonor.driver.entity;

public class IncompleteOrderCount {
    public int noFinishCount;
}

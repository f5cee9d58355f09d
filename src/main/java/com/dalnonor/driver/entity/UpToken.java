/*
 * Wraps a single upToken string in its own object.
 */
package com.dalnonor.driver.entity;

public class UpToken {
    public String upToken;
}

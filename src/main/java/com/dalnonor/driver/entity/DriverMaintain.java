/*
 * Driver record extended with the last maintenance time, which is kept as a string.
 */
package com.dalnonor.driver.entity;

public class DriverMaintain extends SimpleDriver {
    // 上次保养时间
    public String maintainTime;
}

package com.dalnonor.driver.entity;

/**
 * One track point; distance is a float, while the coordinates are doubles.
 */
public class Trace {
    public int orderId; // 订单代码
    public double lon; // 经度
    public double lat; // 纬度
    public float distance; // 距离
    public String newTime; // 时间
    public String pathTime; // 时间
    public int pathId; // 数据代码
}

package com.dalnonor.driver.entity;

/**
 * One earning row; IncomeResponse pairs a list of these with the IncomeStat totals.
 */
public class Income {
    public int driverId; // 司机代码
    public int orderId; // 订单代码
    public String endTime; // 完成时间
    public float earnings; // 运费
    public int orderState; // 常规运单状态
    public float sumKM;
}

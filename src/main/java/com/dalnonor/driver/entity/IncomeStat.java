package com.dalnonor.driver.entity;

/**
 * Totals are held as given; nothing in this class derives them from Income rows.
 */
public class IncomeStat {
    public int driverId; // 司机id
    public float weekMoney; // 本周
    public float monthMoney; // 本月
    public float yearMoney; // 本年
    public float dayMoney; // 今日
    public float sumMoney; // 总金额
}

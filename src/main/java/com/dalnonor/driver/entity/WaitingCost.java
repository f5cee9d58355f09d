package com.dalnonor.driver.entity;

/**
 * Every time and money value here is a string and must be parsed before any arithmetic or
 * comparison.
 */
public class WaitingCost {
    public int ordersId;
    // 到达时间
    public String pastDate;
    // 预计卸完货时间
    public String newDate;
    // 时间差
    public String difference;
    // 等待费用
    public String money;
    // 分钟
    public String min;

    // 免费等待时间
    public String freeWaitingTime;
    // 超时起步价
    public String overtimeStartingPrice;
    // 超时单位
    public String overtimeUnitTime;
    // 超时单价
    public String overtimeUnitPrice;

    // 超时费用
    public String exceedMoney;
}

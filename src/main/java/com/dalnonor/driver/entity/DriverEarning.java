/*
 * Driver record extended with money totals for several periods and an order count.
 */
package com.dalnonor.driver.entity;

public class DriverEarning extends SimpleDriver {
  public float sumMoney;
  public float weekMoney;
  public float monthMoney;
  public float yearMoney;
  public float dayMoney;
  public int sumOrder; // 订单数
}

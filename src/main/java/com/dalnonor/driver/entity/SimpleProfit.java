/*
 * One earning row; SimpleProfitAdapter turns ordersState into a label by using it as a 1-based
 * index.
 */
package com.dalnonor.driver.entity;

import com.zalvarel.lutil.entity.LEntity;

public class SimpleProfit extends LEntity {
  public int ordersId;
  public float earnings;
  public int ordersState;
  public int driverId;
  public String endTime;
}

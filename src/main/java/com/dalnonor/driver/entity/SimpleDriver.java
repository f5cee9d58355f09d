/*
 * Base driver record that the earning, fuel, maintenance and location classes extend. It carries
 * identity, profile, fuel-card type, enabled and order state, a time and a position.
 */
package com.dalnonor.driver.entity;

import com.zalvarel.lutil.entity.LEntity;

public class SimpleDriver extends LEntity {
  public int driverId;
  public String headImage;
  public String phone;
  public String plateNo;
  public int sex;
  // 昵称
  public String nickName;
  // 加油卡
  public String typeName;
  public int IsEnabled;
  public int orderState;
  public int expenseTypeId;
  public String newTime;

  /* ------------------------------------------------------------------ 位置 */
  public double lon;
  public double lat;

}

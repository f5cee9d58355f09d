/*
 * Toll record whose calendar field is set by the TollsAdapter constructor, which parses it from
 * newTime.
 */
package com.dalnonor.driver.entity;

import com.zalvarel.lutil.entity.LEntity;

import java.util.Calendar;

public class Toll extends LEntity {
  public int tollsId;
  public int driverId;
  public float money;
  public String remark;
  public String newTime;

  public Calendar calendar;
}

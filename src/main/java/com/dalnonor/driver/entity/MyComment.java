/*
 * A review tied to a driver, a client and an order, with its grade, content, suggestions, time and
 * remark.
 */
package com.dalnonor.driver.entity;

import com.zalvarel.lutil.entity.LEntity;

public class MyComment extends LEntity {
    public int driverId;
    public int appraiseId;
    public int orderId;
    public int clientId;
    public float grade;
    public String content;
    public String suggestions;
    public String newTime;
    public String remark;
}

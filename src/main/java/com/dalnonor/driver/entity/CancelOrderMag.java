/*
 * Describes a cancelled order: its id, booked time, both addresses and the cancellation reason
 * held in remark.
 */
package com.dalnonor.driver.entity;

import java.io.Serializable;

public class CancelOrderMag implements Serializable {
    public int orderId; // 订单id
    public String useByDate; // 预约时间
    public String startAddress; // 始发地址
    public String endAddress; // 终点地址
    public String remark; // 取消原因
}

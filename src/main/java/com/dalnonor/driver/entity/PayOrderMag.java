/*
 * Carries a payment message: the order id and its explanation text.
 */
package com.dalnonor.driver.entity;

import java.io.Serializable;

public class PayOrderMag implements Serializable {
    public int orderId; // 订单id
    public String explain; // 订单信息
}

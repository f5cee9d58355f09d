/*
 * Links one fee voucher picture to a driver and an order; MyOrderInfo skips pictures ending in
 * "/00".
 */
package com.dalnonor.driver.entity;

import java.io.Serializable;

public class FeesProof implements Serializable {
    /**
     * driverId : 1
     * voucherId : 15
     * voucherPic : /00
     * orderId : 3
     */
    public int driverId;
    public int voucherId;
    public String voucherPic;
    public int orderId;
}

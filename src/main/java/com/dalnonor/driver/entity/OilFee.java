package com.dalnonor.driver.entity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Serializable fuel record; oilWear is a stored value, not computed here from mileage and oilMass.
 */
public class OilFee implements Serializable {
    /**
     * 司机ID
     * int
     */
    public int driverId;
    /**
     * 加油费用ID
     * int
     */
    public int oilFeeId;
    /**
     * 加油时间
     * timestamp
     */
    public String refuelTime;
    /**
     * 本次里程
     * number
     */
    public float mileage;
    /**
     * 加油量
     * number
     */
    public float oilMass;
    /**
     * 总金额
     * number
     */
    public float oilCost;
    /**
     * 加油单价
     * number
     */
    public float oilPrice;
    /**
     * 油耗
     * number
     */
    public float oilWear;
    /**
     * 备注
     * string
     */
    public String remark;
    public String newTime;
    public String imageOne;
    public String imageTwo;
    /**
     * Up to three images, in the same layout as Maintenance and SpendingFee.
     */
    public String imageThree;
    public String whatDay;
    /**
     * Set by GasListAdapter from refuelTime, and null before an adapter is built.
     */
    public Calendar refuelCalendar;
}

package com.dalnonor.driver.entity;

import java.io.Serializable;

/**
 * Serializable maintenance record with up to three images. money is a float, and times stay as
 * unparsed strings.
 */
public class Maintenance implements Serializable {
    /**
     * 司机ID
     * int
     */
    public int driverId;
    /**
     * 维修费用id
     * int
     */
    public int maintainId;
    /**
     * 维修名称
     * string
     */
    public String maintainName;
    /**
     * 维修金额
     * number
     */
    public float money;
    /**
     * 维修时间
     * timestamp
     */
    public String maintainTime;
    /**
     * 备注
     * string
     */
    public String remark;
    public String newTime;
    public String imageOne;
    public String imageTwo;
    public String imageThree;
}

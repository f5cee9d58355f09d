package com.dalnonor.driver.entity;

import java.io.Serializable;

/**
 * Serializable expense record; money is declared float, so fractional amounts are kept despite the
 * int note above.
 */
public class SpendingFee implements Serializable {
    /**
     * 司机id
     * <p>
     * driverId
     * <p>
     * int
     * <p>
     * 其他费用id
     * <p>
     * spendingId
     * <p>
     * int
     * <p>
     * 其他费用类型id
     * <p>
     * spendingTypeId
     * <p>
     * int
     * <p>
     * 类型名称
     * <p>
     * spendingName
     * <p>
     * string
     * <p>
     * 金额
     * <p>
     * money
     * <p>
     * int
     * <p>
     * 消费时间
     * <p>
     * useTime
     * <p>
     * timestamp
     * <p>
     * 备注
     * <p>
     * remark
     * <p>
     * string
     * <p>
     * 图片
     * <p>
     * string
     * <p>
     * String
     * <p>
     * 时间
     * <p>
     * newTime
     * <p>
     * timestamp
     */
    public int driverId;
    public int spendingId;
    public int spendingTypeId;
    public String spendingName;
    public float money;
    public String useTime;
    public String remark;
    public String newTime;
    /**
     * Up to three images, in the same layout as OilFee and Maintenance.
     */
    public String imageOne;
    public String imageTwo;
    public String imageThree;
}

package com.dalnonor.driver.entity;

import java.util.List;

/**
 * These totals cover week, month and year only; there is no day or overall sum field.
 */
public class SpendingFeesData {
    /**
     * Static nested class, so it is built without an outer SpendingFeesData, unlike
     * OilFeesData.OilFeeTotal.
     */
    public static class SpendingTotal {
        /**
         * 本周
         * <p>
         * weekMoney
         * <p>
         * number
         * <p>
         * 本月
         * <p>
         * monthMoney
         * <p>
         * number
         * <p>
         * 本年
         * <p>
         * yearMoney
         * <p>
         * number
         * <p>
         * 司机id
         * <p>
         * driverId
         * <p>
         * int
         */

        public int driverId;
        public float weekMoney;
        public float monthMoney;
        public float yearMoney;
    }

    /**
     * 其他费用总数
     * 非必需
     * 类型: object(其他费用统计)
     */
    public SpendingTotal SpendingTotal;
    /**
     * 其他费用列表
     * 非必需
     * 类型: Array of object(其他费用)
     */
    public List<SpendingFee> OtherSpending;
}

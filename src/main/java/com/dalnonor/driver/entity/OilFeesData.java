package com.dalnonor.driver.entity;

import java.util.List;

public class OilFeesData {
    /**
     * An inner class, not a static one, so every instance keeps a reference to an enclosing
     * OilFeesData, unlike SpendingFeesData.SpendingTotal.
     */
    public class OilFeeTotal {
        /**
         * 司机id
         * <p>
         * driverId
         * <p>
         * int
         * <p>
         * 平均油耗
         * <p>
         * avgOilWear
         * <p>
         * number
         */
        public int driverId;
        /**
         * A stored average; nothing here computes it from the OilFee list.
         */
        public float avgOilWear;
        /**
         * 总里程
         * <p>
         * sumMileage
         * <p>
         * number
         */
        public float sumMileage;
        /**
         * 总加油量
         * <p>
         * sumOilMass
         * <p>
         * number
         */
        public float sumOilMass;
        /**
         * 总金额
         * <p>
         * sumOilCost
         * <p>
         * number
         */
        public float sumOilCost;
    }

    /**
     * @description 车辆加油信息
     */
    public OilFeeTotal OilFeeTotal;
    /**
     * 加油费用
     * 非必需
     * 类型: Array of object(加油)
     */
    public List<OilFee> OilFee;
}

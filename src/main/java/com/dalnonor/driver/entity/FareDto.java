package com.dalnonor.driver.entity;

import com.zalvarel.lutil.entity.LEntity;

/**
 * 订单运费
 */
public class FareDto extends LEntity {
    /**
     * Plain field holder: nothing here computes sumFreight, so it is never checked against the
     * separate fees.
     */
    public int ordersId;
    public int driverId;

    // 运费总计
    public float sumFreight;

    // 小费
    public float tip;

    // 路费
    public float pathwayFee;

    // 过路费
    public float pontage;

    // 信息费
    public float serviceFee;

    // 定价
    public float actualPrice;

    // 各种费
    public float waySum;

    // 卸货分钟
    public float unloadMin;

    // 起步公里
    public float startingKm;

    // 起步价
    public float startingFee;

    // 公里单价
    public float exceedKmUnitPrice;

    // 等待分钟
    public float waitMin;

    // 等待费
    public float waitFee;

    // 卸货等待费
    public float unloadWaitFee;
    // 实际公里
    public float actualKM;
    // 实际超出公里
    public float actualExceedKM;
    // 实际超出公里价格
    public float actualExceedKmFee;

    /**
     * tollFee sits beside pontage, and nothing in this class relates the two.
     */
    public float tollFee;

}

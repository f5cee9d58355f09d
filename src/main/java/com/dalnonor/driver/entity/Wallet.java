package com.dalnonor.driver.entity;

public class Wallet {
    public int walletId; // 钱包id
    public int driverId; // 司机id
    /**
     * The direction comes from moneyType (1 subtract, 2 add), not from the sign of money.
     */
    public float money; // 流水数
    public int moneyType; // 流水类型：1减，2加
    public String newTime; // 时间
    public int orderId; // 订单id
    public int withdrawId; // 提现id
    public String explains; // 说明
}

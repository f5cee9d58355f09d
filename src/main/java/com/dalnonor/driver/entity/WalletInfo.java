/*
 * Total and withdrawable amounts together with the wallet history list.
 */
package com.dalnonor.driver.entity;

import java.util.List;

public class WalletInfo {
    // 总金额
    public float sumMoney;
    // 可提现金额
    public float canCarryMoney;
    // 历史提现列表
    public List<Wallet> walletList;
}

/*
 * A wallet total, its entry list, the amount in processing and the withdrawable amount.
 */
package com.dalnonor.driver.entity;

import java.util.List;

public class WalletResponse {
    public float sumMoney;
    public List<Wallet> walletList;
    public float inTreatment; // 处理中的金额
    public float canCarryMoney; // 可提现金额
}

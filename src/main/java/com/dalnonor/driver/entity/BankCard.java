/*
 * Pairs a bank name with a card number, both set through the only constructor.
 */
package com.dalnonor.driver.entity;

public class BankCard {
    public BankCard(String bankName, String cardNum) {
        this.bankName = bankName;
        this.cardNum = cardNum;
    }

    public String bankName; // 开户行名称
    public String cardNum; // 银行卡号
}

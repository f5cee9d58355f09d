/*
 * Wraps a single int field, withdrawDay.
 */
package com.dalnonor.driver.entity;

public class WithdrawResponse {
    public int withdrawDay; // 可提现天
}

/*
 * Pairs a list of Income entries with one IncomeStat summary.
 */
package com.dalnonor.driver.entity;

import java.util.List;

public class IncomeResponse {
    public List<Income> earningList;
    public IncomeStat earningStat;
}

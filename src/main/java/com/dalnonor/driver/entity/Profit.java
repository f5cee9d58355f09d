/*
 * Pairs a driver's earning totals by period with a list of per-order SimpleProfit entries.
 */
package com.dalnonor.driver.entity;

import com.zalvarel.lutil.entity.LEntity;

import java.util.List;

public class Profit extends LEntity {
    public EarningStat earningStat;
    public List<SimpleProfit> earningList;

    /**
     * These totals use double here, while DriverEarning keeps the same period totals as float.
     */
    public static class EarningStat {
        public int driverId;
        public double sumMoney;
        public double weekMoney;
        public double monthMoney;
        public double yearMoney;
        public double dayMoney;
    }
}

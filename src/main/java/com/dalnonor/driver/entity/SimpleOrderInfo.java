/*
 * Order summary with expected freight, tip, use-by date, start and end addresses, start
 * coordinates and total distance.
 */
package com.dalnonor.driver.entity;

import com.zalvarel.lutil.entity.LEntity;

public class SimpleOrderInfo extends LEntity {
    public int ordersId;
    public double expectFreight;
    public double tip;
    public String useByDate;
    public String startAddress;
    public String endAddress;
    public double startLon;
    public double startLat;
    public double sumKM;
}

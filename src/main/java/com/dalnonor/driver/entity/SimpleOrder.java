/*
 * Base order summary, extended by OrderInfo and FeesOrderInfo, with helpers reading the order type
 * and the booked time.
 */
package com.dalnonor.driver.entity;

import com.zalvarel.lutil2.TextUtil;

import java.io.Serializable;

public class SimpleOrder implements Serializable {
    public int orderId; // 运单id
    public int orderType; // 订单类型：1实时单，2预约单
    public int backHaul; // 是否购买返程
    public int orderState; // 订单状态(只在订单列表中可以看到)：1已接单，2开始，3已到达卸货点，4完成，6已取消
    public float tip; // 小费
    public String useByDate; // 预约时间
    public String startAddress; // 始发地址
    public double startLon; // 始发地经度
    public double startLat; // 始发地纬度
    public String endAddress; // 终点地址
    public double endLon; // 终点地经度
    public double endLat; // 终点纬度
    public float expectFreight; // 预计运费
    public float sumKM; // 预计总里程
    public String startPhone; // 发货人手机号

    /**
     * True only for orderType 2; any other value, including an unset 0, counts as not booked.
     */
    public boolean isAppointment() {
        return orderType == 2;
    }

    /**
     * Parses useByDate through TextUtil.getTimeStamp with the pattern yyyy-MM-dd HH:mm:ss, so
     * useByDate must follow that pattern.
     */
    public long useByTimestamp() {
        return TextUtil.getTimeStamp("yyyy-MM-dd HH:mm:ss", useByDate);
    }
}

/*
 * Extends SimpleOrder with full order detail: goods, fee figures, up to four intermediate stops
 * and the end consignee, each stop with its own name, phone and coordinates. getWayPoints turns
 * these flat fields into an ordered WayPoint list (sender, stops one to four, then end consignee),
 * keeping only points whose phone is not empty, and caches it in the instance.
 */
package com.dalnonor.driver.entity;

import com.zalvarel.lutil2.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo extends SimpleOrder {
    public String stateExplain; // 订单状态说明
    public String newTime; // 下单时间
    public int isOrder; // 是否是正式订单，1正式订单 2抢单
    public String phone; // 手机号
    public int followingCars; // 随车数量
    public String oneAddress; // 其他地址
    public String twoAddress; // 其他地址
    public String threeAddress; // 其他地址
    public String fourAddress; // 其他地址
    public String name; // 名称(货物)
    public int receipt; // 是否需要回单
    public String demand; // 运输要求
    public String typeName; // 车型
    public float exceedKmFee;
    public float exceedKm; // 超公里
    public float exceedKmUnitPrice;
    public float sumWay;
    public float wayFee;
    public float startingFare;
    public int carry;
    public float earnings;
    public int ifShow; // 隐藏状态，1公开，2私有
    public int clientId; // 用户id
    public int expenseTypeId; // 费用类型id
    public float brokerage; // 中介费
    public String startName;// 发货人名称
    public String oneConsigneeName; // 收货人名称
    public String oneConsigneePhone;
    public double oneLat; // 其他地址
    public double oneLon; // 其他地址
    public String twoConsigneeName;
    public String twoConsigneePhone;
    public double twoLat; // 其他地址
    public double twoLon; // 其他地址
    public String threeConsigneeName;
    public String threeConsigneePhone;
    public double threeLat; // 其他地址
    public double threeLon; // 其他地址
    public String fourConsigneeName;
    public String fourConsigneePhone;
    public double fourLat; // 其他地址
    public double fourLon; // 其他地址
    public String endConsigneeName;
    public String endConsigneePhone;
    public List<String> orderPic;
    public int ordersId; // 运单id(旧接口)
    public int ordersState; // 订单状态(旧接口)
    public List<String> ordersPic; // 货物图片(旧接口)
    public String shipmentTime; // 揽货时间
    public String endTime;
    public int install; // 是否需要安装，1是，2否
    public String remark; // 运单备注
    /**
     * Cache for getWayPoints, starting empty so the first call builds it.
     */
    private List<WayPoint> wayPoints = new ArrayList<>();

    public List<WayPoint> getWayPoints() {
        // Only an empty cache triggers a build, so fields changed after the first build are not
        // picked up; if every phone is empty the list stays empty and is rebuilt on each call.
        // Example: sender and end phones set, stop phones empty, gives two points, sender then
        // end.
        if (wayPoints.size() == 0) {
            // 收集点
            if (!TextUtil.isEmpty(startPhone)) {
                // The sender point uses startAddress, startLat and startLon inherited from
                // SimpleOrder.
                wayPoints.add(new WayPoint(startName, startAddress, startPhone, startLat, startLon));
            }
            if (!TextUtil.isEmpty(oneConsigneePhone)) {
                wayPoints.add(new WayPoint(oneConsigneeName, oneAddress, oneConsigneePhone, oneLat, oneLon));
            }
            if (!TextUtil.isEmpty(twoConsigneePhone)) {
                wayPoints.add(new WayPoint(twoConsigneeName, twoAddress, twoConsigneePhone, twoLat, twoLon));
            }
            if (!TextUtil.isEmpty(threeConsigneePhone)) {
                wayPoints.add(new WayPoint(threeConsigneeName, threeAddress, threeConsigneePhone, threeLat, threeLon));
            }
            if (!TextUtil.isEmpty(fourConsigneePhone)) {
                wayPoints.add(new WayPoint(fourConsigneeName, fourAddress, fourConsigneePhone, fourLat, fourLon));
            }
            if (!TextUtil.isEmpty(endConsigneePhone)) {
                // The end point also draws on SimpleOrder fields: endAddress, endLat and endLon.
                wayPoints.add(new WayPoint(endConsigneeName, endAddress, endConsigneePhone, endLat, endLon));
            }
        }
        // Returns the cached list itself, so a caller's changes stay in it and prevent any
        // rebuild.
        return wayPoints;
    }
}

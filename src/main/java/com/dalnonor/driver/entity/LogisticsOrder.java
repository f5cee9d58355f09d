package com.dalnonor.driver.entity;

/**
 * The full logistics order adds ids, coordinates and contacts to the summary fields of
 * SimpleLogisticOrder.
 */
public class LogisticsOrder extends SimpleLogisticOrder {
    public int carTypeId; // 货车车型
    public int startProvinceId; // 始发省代码
    public String startProvince; // 始发省名称
    public int startCityId; // 始发市代码
    public int startCountyId; // 始发县代码
    public int endProvinceId; // 终点省代码
    public String endProvince; // 终点省名称
    public int endCityId; // 终点市代码
    public int endCountyId; // 终点县代码
    /**
     * startAddress is declared here, but endAddress is inherited from SimpleLogisticOrder.
     */
    public String startAddress; // 始发详细地址
    public double startLon; // 始发地经度
    public double startLat; // 始发地纬度
    public double endLon; // 终点地经度
    public double endLat; // 终点纬度
    public String routeCode; // 运单路由
    public int ifShow; // 运单隐藏状态：1公开，2私有
    public String remark; // 运单备注
    public String endTime; // 发货时间
    public String onePhone; // 一级手机号
    public String twoPhone; // 二级手机号
}

package com.dalnonor.driver.entity;

public class Subscription {
    /**
     * 运单路由
     * <p>
     * routeCode
     * <p>
     * string
     * <p>
     * 出发地城市
     * <p>
     * startCityId
     * <p>
     * int
     * <p>
     * 目的地城市
     * <p>
     * endCityId
     * <p>
     * int
     * <p>
     * 路由id
     * <p>
     * routeId
     * <p>
     * int
     * <p>
     * 生成时间时间戳
     * <p>
     * newTime
     * <p>
     * timestamp
     * <p>
     * 用户id
     * <p>
     * driverId
     * <p>
     * int
     * <p>
     * 出发地城市中文
     * <p>
     * startCityName
     * <p>
     * string
     * <p>
     * 目的地城市中文
     * <p>
     * endCityName
     * <p>
     * string
     */
    public String routeCode;
    /**
     * The city ids pair with the Chinese names below. routeCode is stored separately, and newTime
     * is held as a string, not a number.
     */
    public int startCityId;
    public int endCityId;
    public int routeId;
    public String newTime;
    public int driverId;
    public String startCityName;
    public String endCityName;
}

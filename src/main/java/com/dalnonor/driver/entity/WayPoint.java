package com.dalnonor.driver.entity;

/**
 * 途经点. Serialized as JSON it carries lat and lng, so it can be read back as a search Location.
 */
public class WayPoint {
    public String name; // 联系人
    public String address; // 地址
    public String phone; // 手机号
    public double lat; // 纬度
    public double lng; // 经度

    public WayPoint(String name, String address, String phone, double lat, double lng) {
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.lat = lat;
        this.lng = lng;
    }

    public WayPoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}

/*
 * Describes one violation record; even price, score, lat and lng are held as strings rather than
 * numbers.
 */
package com.dalnonor.driver.entity;

public class IllegalItem {
    public String address;
    public String city;
    public String content; // 违法内容
    public String illegalid; // 违章唯一id
    public String lat;
    public String legalnum;
    public String lng;
    public String price;
    public String province;
    public String score;
    public String time; // 违法时间
    public String town;
}

package com.dalnonor.driver.entity;

import java.io.Serializable;

public class Ad implements Serializable {
    public int adId; // 广告id
    public int userType; // 用户类型
    public String title; // 标题
    public String image; // 图片
    public String link; // 链接地址
    public String content; // 内容
    public String newTime; // 日期
    /**
     * This flag defaults to false until it is set, apart from the ad content above.
     */
    public boolean read;
}

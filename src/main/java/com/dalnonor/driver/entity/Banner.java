package com.dalnonor.driver.entity;

public class Banner {
    public String content; // 内容
    public String image; // 图片
    public String link; // 链接地址
    public String title; // 标题
    /**
     * userType also appears on Ad, but unlike Ad this class is not Serializable.
     */
    public int userType;
}

package com.dalnonor.driver.entity;

import java.io.Serializable;

/**
 * Serializable because BaseMessage holds it as a field and a BaseMessage cannot be serialized with
 * a non-serializable payload.
 */
public class ADMag implements Serializable {
    public String title; // 标题
    public String image; // 图片
    public String link; // 链接地址
    public String content; // 内容
    public String newTime; // 日期
}

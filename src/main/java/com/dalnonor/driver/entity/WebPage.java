/*
 * Holds a page title and its body text.
 */
package com.dalnonor.driver.entity;

public class WebPage {
    public String title; // 标题
    public String content; // 正文
}

package com.dalnonor.driver.entity;

/**
 * One administrative division; parentId links each entry to the division one level up.
 */
public class Area {
    public int parentId; // int 父级行政区划id
    public int id; // int 行政区划id
    public int levelType; // int 1：省，2：市，3：区县
    public String shortName; // string 简称
}

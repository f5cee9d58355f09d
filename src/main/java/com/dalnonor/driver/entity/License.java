/*
 * Holds two Document lists, one for licences and one for vouchers.
 */
package com.dalnonor.driver.entity;

import java.util.List;

public class License {
    public List<Document> licences; // 行驶证
    public List<Document> vouchers;
}

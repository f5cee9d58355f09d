/*
 * Holds one vehicle's plate parts and its list of IllegalItem records.
 */
package com.dalnonor.driver.entity;

import java.util.List;

public class Illegal {
    public String carorg;
    public String lsnum;
    public String lsprefix;
    public String usercarid;
    public List<IllegalItem> list;
}

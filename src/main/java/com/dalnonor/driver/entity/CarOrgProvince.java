package com.dalnonor.driver.entity;

/**
 * All fields are strings, as in the sample, even the numeric-looking ones.
 */
public class CarOrgProvince {
    /**
     * carorg : 晋B
     * engineno : 0000
     * frameno : 0000
     * lsnum : 12205
     * lsprefix : BHR
     * province : 42
     */

    public String carorg;
    public String engineno;
    public String frameno;
    public String lsnum;
    public String lsprefix;
    public String province;
}

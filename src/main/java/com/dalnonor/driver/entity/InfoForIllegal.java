/*
 * Gathers two URLs, an app key, driver and vehicle identifiers, plus membership end and enabled
 * flag.
 */
package com.dalnonor.driver.entity;

public class InfoForIllegal {
    public String carOrgUrl;
    public String illegalUrl;
    public String memberEnd;
    public String plateNo;
    public String engineNo;
    public String vin;
    public String lstype;
    public int isEnabled;
    public String appKey;
    public int driverId;
}

/*
 * Combines the licence, vehicle-paper and voucher field groups marked below in one Serializable
 * record, used by both lists in License; dates such as issueDate, validDate and newDate are plain
 * strings.
 */
package com.dalnonor.driver.entity;

import java.io.Serializable;

public class Document implements Serializable {
    // 证件
    public int licenceId;
    public String licenceName;
    public boolean isRemind;
    public String certificateName;
    // 行驶证、营运证
    public int driverId;
    public String imageOne;
    public String imageTwo;
    public String issueDate;
    public String validDate;
    public String imageThree;
    // 发票、费用凭证
    public int remindDay;
    public String newDate;
    public int apartDay;
    public int inspectionDay;
    public int inspectionMonth;
    public int validDays;
}

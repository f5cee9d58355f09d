/*
 * Certificate entry for a driver with its name, validity date and remaining days, the last kept as
 * text.
 */
package com.dalnonor.driver.entity;

import com.zalvarel.lutil.entity.LEntity;

public class VoucherManages extends LEntity {
    // 证书有效期
    public String validDate;

    public int driverId;

    // 证书名称
    public String certificateName;

    // 距离有效期剩余天数
    public String validDays;
}

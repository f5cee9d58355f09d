/*
 * Holds the data for a logged-in driver: ids, certification state, QR codes, vehicle and profile
 * details, certificates, company details and a token.
 */
package com.dalnonor.driver.entity;

import java.util.List;

public class LoginInfo {
    public int driverId;
    public int orderState;
    // 认证状态
    public DriverUserState stateEnum;
    // 司机二维码
    public String driverQRcode;
    // 公司二维码
    public String companyQRCode;
    // 公司id
    public int companyId;
    // 车牌
    public String plateNo;
    // 头像
    public String headImage;
    // 加油卡类型
    public int expenseTypeId;
    // 加油卡类型描述
    public String typeName;
    public String expenseImage;
    public List<Certificate> certificates;
    // 昵称
    public String nickname;
    // 承包商id
    public int coId;
    // 手机号码
    public String phone;
    // 性别
    public int sex;
    // 公司名称
    public String companyName;
    // 用户类型
    public int userType;

    public String token;
    /**
     * There are five certification states, running from unaudited through review to approval,
     * rejection or being forbidden.
     */
    public enum DriverUserState {
        UNAUDITED,
        UNDER_REVIEW,
        APPROVE,
        AUDIT_NOT_THROUGH,
        FORBIDDEN,
    }
}

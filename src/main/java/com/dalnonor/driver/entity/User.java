package com.dalnonor.driver.entity;

/**
 * The token travels with the profile fields. lat and lon are declared int, so any fractional part
 * of a coordinate cannot be held.
 */
public class User {
    // token
    public String token; // token 令牌

    // 用户资料
    /**
     * 缩略画貌
     * 字符串
     */
    public String headImage;
    /**
     * ifPush is an int flag whose values are not documented here.
     */
    public int ifPush;
    /**
     * 类型名称
     * 非必需
     * 字符串
     */
    public String typeName; // 计费
    /**
     * 用户代码
     * 必需
     * int
     */
    public int driverId; // 司机代码

    public String model; // 车型名称
    public String plateNo; // 车牌号

    /**
     * 当前用户是否已被删除
     */
    public int isEnabled;

    /**
     * 会员到期
     * 非必需
     * null
     */
    public String memberEnd;
    /**
     * 注册时间
     * 非必需
     * null
     */
    public String newTime;
    /**
     * 订单状态
     * 非必需
     * int
     */
    public int orderState; // 订单状态：0空闲，1已接单，2开始，3已到达卸货点，6已取消,7新下单，4完成)
    /**
     * 密码
     * 非必需
     * null
     */
    public String password;
    public String expenseImage;
    /**
     * 手机号
     * 非必需
     * null
     */
    public String phone;
    /**
     * 纬度
     * 非必需
     * int
     */
    public int lat;
    /**
     * 是否是会员
     * 非必需
     * int
     */
    public int member; // 是否是会员
    /**
     * 二维码
     * 非必需
     * string
     */
    public String qrcode;
    /**
     * 评分
     * 非必需
     * float
     */
    public float grade; // 评分
    /**
     * 会员开始
     * 非必需
     * timestamp
     */
    public String memberStart; // 会员开始时间
    /**
     * 昵称
     * 非必需
     */
    public String nickname; // 昵称
    /**
     * 盐
     * 非必需
     * string
     */
    public String salt;
    /**
     * 费用类型id
     * 非必需
     * 类型: int
     */
    public int expenseTypeId;
    /**
     * 性别
     * 非必需
     * 类型: int
     */
    public int sex; // 性别
    /**
     * 经度
     * 非必需
     * int
     */
    public int lon;

    /**
     * 企业id
     */
    public int firmId;
    /**
     * firmUserId has no comment; like firmId, it stays 0 when it is not set.
     */
    public int firmUserId;
}

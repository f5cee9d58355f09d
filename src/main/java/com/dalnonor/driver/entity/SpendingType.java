package com.dalnonor.driver.entity;

public class SpendingType {
    /**
     * 其他费用id
     * <p>
     * spendingTypeId
     * <p>
     * int
     * <p>
     * 名称
     * <p>
     * spendingName
     * <p>
     * string
     * <p>
     * 备注
     * <p>
     * remark
     * <p>
     * string
     * <p>
     * 状态
     * <p>
     * state
     * <p>
     * int
     * <p>
     * 生成时间
     * <p>
     * newTime
     * <p>
     * timestamp
     */
    public int spendingTypeId;
    public String spendingName;
    public String remark;
    /**
     * state is an int with no documented values; newTime stays an unparsed string.
     */
    public int state;
    public String newTime;
}

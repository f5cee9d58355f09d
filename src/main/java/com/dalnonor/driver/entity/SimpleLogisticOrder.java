/*
 * Summarises a logistics supply order and renders its age through timeAgo from newTimeStamp, held
 * in seconds.
 */
package com.dalnonor.driver.entity;

import android.text.format.DateFormat;

import java.io.Serializable;

public class SimpleLogisticOrder implements Serializable {
    public int supplyId; // 点代码
    public int clientId; // 用户id
    public String headImage; // 头像
    public String newTime; // 时间
    public long newTimeStamp; // 时间
    public float freight; // 运费
    public float carLength; // 车长(米)
    public float weight; // 载重(kg)
    public String carType; // 车长车型
    public String cargoType; // 货物类型
    public int supplyState; // 订单状态：0待接单，1已接单，2已完成
    public int supplySum;
    public String startCity; // 始发城市
    public String startCounty; // 始发区县
    public String endCity; // 终点城市
    public String endCounty; // 终点区县
    public String endAddress; // 终点详情地址

    /**
     * Chooses the label by age in seconds: under 10 gives "刚刚", then seconds, minutes, hours, and
     * days below 432000 (five days); older shows yyyy-MM-dd. Example: age 7200 gives "2小时前".
     */
    public String timeAgo() {
        // Current millis are divided by 1000 to match newTimeStamp; a future stamp gives a
        // negative age, shown as "刚刚".
        long l = System.currentTimeMillis() / 1000 - newTimeStamp;
        return l < 10 ? "刚刚" :
                l < 60 ? l + "秒前" :
                        l < 3600 ? l / 60 + "分钟前" :
                                l < 86400 ? l / (60 * 60) + "小时前" :
                                        l < 432000 ? l / (60 * 60 * 24) + "天前" :
                                                DateFormat.format("yyyy-MM-dd", newTimeStamp * 1000).toString();
    }
}

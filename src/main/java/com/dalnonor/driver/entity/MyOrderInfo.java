package com.dalnonor.driver.entity;

import com.zalvarel.lutil2.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderInfo extends OrderInfo {
    public String headImage; // 头像
    public String nickname; // 昵称
    public int driverId; // 司机代码
    public String driverPhone; // 手机号
    public String takeTime; // 接单时间
    public String model; // 车型名称
    public String plateNo; // 车牌号
    public float sumFreight; // 总金额
    public float pontage; // 路桥费
    public float distance; // 总里程
    public float grade; // 评分
    public int driverOrdersSum;
    public String startTime; // 发车时间
    public String unloadEndTime;
    public float waitMin; // 等待分钟数
    public float waitFee; // 等待金额
    public float unloadMin; // 卸货分钟数
    public float unloadWaitFee; // 卸货金额
    public String shipmentPicture; // 揽货图片
    public float backHaulCost; // 返程货费用
    public float actualPrice; // 实际费用
    public float serviceFee; // 服务费
    public float tollFee; // 收费金额
    public float actualKM; // 实际里程数
    public float actualExceedKmFee; // 超公里费实际
    public float actualExceedKM; // 超公里实际

    /**
     * This field is private; read it through getVouchers or getVoucherCount, which both filter the
     * entries.
     */
    private List<FeesProof> vouchers;

    /**
     * Seconds elapsed since shipmentTime, floored at 0 so a shipmentTime in the future shows zero
     * time. For example, a time 90 seconds ago gives 90.
     */
    public String shipmentTimer() {
        int second = (int) ((System.currentTimeMillis() - TextUtil.getTimeStamp(
                "yyyy-MM-dd HH:mm:ss", shipmentTime)) / 1000);
        if (second < 0) {
            second = 0;
        }
        return TextUtil.secondToReadable(second);
    }

    /**
     * Seconds elapsed since endTime. Unlike shipmentTimer, a negative result is passed on without
     * clamping.
     */
    public String unloadTimer() {
        int second = (int) ((System.currentTimeMillis() - TextUtil.getTimeStamp(
                "yyyy-MM-dd HH:mm:ss", endTime)) / 1000);
        return TextUtil.secondToReadable(second);
    }

    /**
     * Builds a new list on every call, so changing it leaves vouchers untouched. A null field
     * gives an empty list; null entries, entries without a picture and pictures ending in "/00"
     * are dropped.
     */
    public List<FeesProof> getVouchers() {
        List<FeesProof> tempProofs = new ArrayList<>();
        if (vouchers == null) return tempProofs;
        for (FeesProof p : vouchers) {
            if (p == null) continue;
            if (p.voucherPic != null && !p.voucherPic.endsWith("/00")) {
                tempProofs.add(p);
            }
        }
        return tempProofs;
    }

    /**
     * Also skips empty pictures, so the count can be lower than getVouchers().size().
     */
    public int getVoucherCount() {
        if (vouchers == null) return 0;
        int i = 0;
        for (FeesProof p : vouchers) {
            if (p == null) continue;
            if (TextUtil.isEmpty(p.voucherPic) || p.voucherPic.endsWith("/00"))
                continue;
            i++;
        }
        return i;
    }
}

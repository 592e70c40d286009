/*
 * Past parking transaction with plate, times, price, payment and coupon figures, plus a nested
 * LotName for the lot. It is Serializable so it can be passed as one object.
 */
package com.example.guanning.parking.beans;

import java.io.Serializable;

public class HistoryDeal implements Serializable{
    public String carId; // 车牌号
    public String beginTime; // 预约时间
    public String endTime; // 开始计费时间
    public String time; // 交易时长
    public LotName lotName; // 停车场名称
    public String price; // 费用
    public int    pay_type;
    public String id;
    public String userId;
    public String pay_time;
    public String repayment;
    public String repaymentmoney;
    public String coupon_amount;
    public String lotId;
    public String acAmount;     // 从账户直接扣除的总金额
    /**
     * Not transient, unlike Arrears.isSelect, so a selection survives serialization.
     */
    public boolean isSelect;      // 是否被选中了（用于批量支付）

    /**
     * Static nested, so it needs no HistoryDeal instance; every lot figure here is a String, while
     * ParkingLot uses int and double for some of the same values.
     */
    public static class LotName implements Serializable{
        public String lotId;
        public String name; // 停车场名称
        public String location; // 所在位置
        public String latitude;
        public String longitude;
        public String totalNum;
        public String freeNum;
        public String priceDay; // 白天价格
        public String priceNight; // 夜间价格
        public String district; // 所在地区
    }
}

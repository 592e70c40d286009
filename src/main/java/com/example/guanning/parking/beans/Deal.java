package com.example.guanning.parking.beans;

import java.io.Serializable;

public class Deal implements Serializable{

    public String carId; // 车牌号
    public String id; // 交易id
    public String bookTime; // 预约时间
    public String beginTime; // 开始计费时间
    public String lotName; // 停车场名称
    public String fee; // 费用
    public String address; // 停车位置
    public String booking_service_id;  // 停车编号

    public String arrival_time; // 批量数据进场时间
    /**
     * fee and couponAmount are strings and must be parsed before any arithmetic.
     */
    public String couponAmount;  // 优惠券面额
    /**
     * Both coupon fields use the same three codes.
     */
    public int  useCoupons;   // 0--不可用   1--优惠券可用  2--云币可用
    public int  allowCoupons;   // 0--不可用   1--优惠券可用  2--云币可用

    public String userCouponId;
    public String isPopup;
}

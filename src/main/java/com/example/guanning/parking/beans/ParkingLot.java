/*
 * Parking lot data with location, capacity, prices, booking state and a list of BookMessage
 * entries. It is Serializable and Cloneable. clone returns a field-by-field copy through
 * Object.clone.
 */
package com.example.guanning.parking.beans;

import java.io.Serializable;
import java.util.List;

public class ParkingLot implements Serializable,Cloneable{

    public int lotId;
    public String name; // 停车场名称
    public String location; // 所在位置
    public double latitude;
    public double longitude;
    public String district; // 所在地区
    public String feeRule; // 收费规则
    public int totalNum;   // 总车位数
    /**
     * A String here while totalNum is an int, so adapters turn both into text with + "".
     */
    public String freeNum; // 剩余空车位数
    public String freeTime; // 免费停车时长
    public double priceDay; // 白天价格
    public double priceNight; // 夜间价格
    public String booking_service_id; // 预约编号（有值代表已预约）
    public String booking_carId; // 预约车辆id
    public String arrival_time; // 进场时间
    public String business_hours; // 营业时间段
    public int book; // 0代表不可预约，1代表可预约
    /**
     * Shared, not copied, by clone, so editing it through a copy also changes the original.
     */
    public List<BookMessage> bookMessage;
    public String parking_type; // 停车场类型

    /**
     * Object.clone never throws here because the class implements Cloneable, so the catch and the
     * null result are not reached.
     */
    @Override
    public ParkingLot clone(){
        ParkingLot o = null;
        try {
            o = (ParkingLot)super.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}

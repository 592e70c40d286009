/*
 * Booking details kept in ParkingLot.bookMessage, Serializable so they travel with a serialized
 * lot.
 */
package com.example.guanning.parking.beans;

import java.io.Serializable;

/*
预约信息
 */
public class BookMessage implements Serializable{

    public String parkingLotName; // 要预约的车场
    public String bookTime; // 预约的时间
    public String carId; // 车牌号
    public String booking_service_id; // 预约服务id
}

/*
 * Bound-car record; toString returns the plate passed through Util.formarCarNum, so anything that
 * prints a Car shows the formatted plate.
 */
package com.example.guanning.parking.beans;

import com.example.guanning.parking.Util.Util;

public class Car  {
    public String id;
    public String carId; // 车牌号
    public String userId; // 该用户id
    public String type; // 车牌是否认证
    public String postPay_status; // 是否开启先行后付功能

    @Override
    public String toString() {
        return Util.formarCarNum(carId);
    }
}

/*
 * Account detail entry made of string fields plus an optional nested ConsumerDetail for
 * consumption records. It is Serializable, so serializing a Detail also writes its ConsumerDetail.
 */
package com.example.guanning.parking.beans;

import java.io.Serializable;

public class Detail implements Serializable{

    public String userId;
    public String count;
    public String time;
    public String detail;
    public String type;
    public String id;
    public String date;
    public ConsumerDetail consumerDetails;
    /**
     * Only userId, count, time and id get labels; userId "7", count "2", time "10" give
     * "userId7count2time10" followed by detail, type, "id", id and date with no separators.
     */
    @Override
    public String toString() {
        // userId,count,time,detail,type,date
        return "userId"+userId+"count"+ count +"time"+ time + detail + type + "id" + id +date;
    }


    /**
     * A non-static inner class, so each instance holds a reference to an enclosing Detail, which
     * is serialized along with it.
     */
    public class ConsumerDetail implements Serializable {
    // 消费记录
        public String endtime; // 清分时间
        public String parktime; // 停车时长
        public String parkname; // 停车场id
        public String plateno; // 车牌号
        public String fee; // 折后消费
        public int    paytype; // 支付方式
        public String acAmount; // 从账户直接扣除的总金额
        public String paytime; // 支付时间
        public String begintime; // 开始计费时间
    }
    }

/*
 * One coupon with value, description, validity dates and the status code listed below.
 */
package com.example.guanning.parking.beans;

public class Coupon {

    public String end_date;
    public String coupon_value;
    public String coupon_description;
    public int status;  // 0--未使用  1--已使用 2--失效
    public String couponid;
    public String start_date;
}

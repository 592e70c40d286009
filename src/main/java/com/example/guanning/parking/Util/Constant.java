/*
 * Builds every server address once, at class load, from the host and port in hostport. API
 * endpoints sit under hostport/api/ and pages sit under hostport/pages/. Because these are static
 * final strings, changing the system property after the class has loaded has no effect on any of
 * them.
 */
package com.example.guanning.parking.Util;

/**
 * Server addresses. The host comes from the parking.hostport system property.
 */
public class Constant {

    /**
     * The fallback is used when the property is unset. hostport has to be declared before api and
     * pages, because static fields initialize in declaration order and those two read it.
     */
    public static final String hostport = System.getProperty("parking.hostport", "http://localhost:8080");

    /**
     * hostport should carry no trailing slash; otherwise every address gets a double slash before
     * api.
     */
    private static final String api = hostport + "/api/";
    private static final String pages = hostport + "/pages/";

    /**
     * Each endpoint is the api prefix plus the name exactly as written, mixed case included. With
     * hostport H, user_login is H/api/user_login and arrears_WeChartRepayment is
     * H/api/arrears_WeChartRepayment. Any query parameters have to be added by the caller.
     */
    public static final String user_loginSend = api + "user_loginSend";
    public static final String user_login = api + "user_login";
    public static final String user_send = api + "user_send";
    public static final String user_register = api + "user_register";
    public static final String user_client = api + "user_client";
    public static final String user_exit = api + "user_exit";
    public static final String cancelUser = api + "cancelUser";
    public static final String user_info = api + "user_info";
    public static final String push_offon = api + "push_offon";
    public static final String user_reply = api + "user_reply";
    public static final String user_returncar = api + "user_returncar";
    public static final String car_addcar = api + "car_addcar";
    public static final String car_deletecar = api + "car_deletecar";
    public static final String car_verify = api + "car_verify";
    public static final String doPostPay = api + "doPostPay";
    public static final String undoPostPay = api + "undoPostPay";
    public static final String lot_maplot = api + "lot_maplot";
    public static final String lot_show = api + "lot_show";
    public static final String lot_search = api + "lot_search";
    public static final String query_booking_parking = api + "query_booking_parking";
    public static final String booking_parking = api + "booking_parking";
    public static final String booking_record = api + "booking_record";
    public static final String booking_cancel = api + "booking_cancel";
    public static final String parking_or_not = api + "parking_or_not";
    public static final String parkingHistory_history = api + "parkingHistory_history";
    public static final String parkDeleteParking = api + "parkDeleteParking";
    public static final String coupon_goCouponList = api + "coupon_goCouponList";
    public static final String coupon_goHistoryCouponList = api + "coupon_goHistoryCouponList";
    public static final String coupon_use = api + "coupon_use";
    public static final String bill_show = api + "bill_show";
    public static final String arrears_query = api + "arrears_query";
    public static final String arrears_WeChartRepayment = api + "arrears_WeChartRepayment";
    public static final String arrears_AliPayRepayment = api + "arrears_AliPayRepayment";
    public static final String arrears_AppPayRepayment = api + "arrears_AppPayRepayment";
    public static final String user_WeChatPay = api + "user_WeChatPay";
    public static final String user_AliPay = api + "user_AliPay";
    public static final String picturer_page = api + "picturer_page";

    /** Takes the token for its %s. */
    public static final String mibiaourl = pages + "mibiao.html?token=%s";
    /**
     * These page addresses take no placeholders and are used as they stand, unlike mibiaourl.
     */
    public static final String chengjkurl = pages + "chengjk.html";
    public static final String messageurl = pages + "message.html";
    public static final String helpurl = pages + "help.html";
    /**
     * The two agreement pages differ only in the _part and _all suffix of their file names.
     */
    public static final String accountcancel_agreement_part = pages + "accountcancel_agreement_part.html";
    public static final String accountcancel_agreement_all = pages + "accountcancel_agreement_all.html";
    public static final String advance_payment_agreement_part = pages + "advance_payment_agreement_part.html";
}

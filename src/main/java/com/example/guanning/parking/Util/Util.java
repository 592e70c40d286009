/*
 * Static helpers shared by the app's screens. They validate phone and plate numbers with regular
 * expressions, convert between "yyyy-MM-dd HH:mm:ss" strings, Dates and epoch milliseconds, detect
 * a connected network, style text with spans, and build HH:mm:ss elapsed or remaining-time
 * strings. The two duration helpers go through timeTransfer, so an unparsable time string reaches
 * them as 0 milliseconds rather than as an error. Each date helper creates its own
 * SimpleDateFormat on every call, so no formatter instance is shared between callers.
 */
package com.example.guanning.parking.Util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

    /**
     * 验证手机号
     */
    public static boolean isMobileNO(String source) {
        // Each of the four patterns demands exactly 11 digits starting with 1. The number passes
        // if any one of them matches, and matches() tests the whole string, so embedded spaces or
        // a leading country code fail.
        String tel = "^1(3[0-9]|5[0-35-9]|8[025-9])\\d{8}$";
        String cm = "^1(34[0-8]|(3[5-9]|4[0-9]|5[0127-9]|7[0-9]|8[0-9]|9[0-9])\\d)\\d{7}$$";
        String cu = "^1(3[0-2]|4[56]|5[256]|66|8[56])\\d{8}$";
        String ct = "^1((33|49|53|8[09]|99)[0-9]|349)\\d{7}$";

        Pattern pattern1 = Pattern.compile(tel);
        Pattern pattern2 = Pattern.compile(cm);
        Pattern pattern3 = Pattern.compile(cu);
        Pattern pattern4 = Pattern.compile(ct);
        Matcher telMatcher = pattern1.matcher(source);
        Matcher cmMatcher = pattern2.matcher(source);
        Matcher cuMatcher = pattern3.matcher(source);
        Matcher ctMatcher = pattern4.matcher(source);
        return telMatcher.matches() || cmMatcher.matches() || cuMatcher.matches() || ctMatcher.matches();

    }

    /**
     * Parsing uses the formatter's default time zone; the locale only affects symbols. On
     * ParseException the result is 0, which callers cannot tell apart from the epoch itself. For
     * example, a value missing the time part fails to parse and yields 0.
     */
    public static long timeTransfer(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long  millis=0;
        try {
            Date date=sdf.parse(time);
            millis=date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * If formatting throws, the exception is printed and an empty string is returned instead of a
     * formatted time.
     */
    public static String dateToYYYYMMddHHmmss(Date time) {
        String formatted="";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            formatted = sdf.format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatted;
    }

    /**
     * 按手机区域号码格式显示
     *
     * @param phone
     * @return
     */
    public static String forMobile(String phone) {
        // Only an exactly 11-character string is grouped 3-4-4, for example "12345678901" becomes
        // "123 4567 8901". Null or any other length is returned unchanged.
        if (phone != null && phone.length() == 11) {
            return phone.substring(0, 3) + " " + phone.substring(3, 7) + " "
                    + phone.substring(7);
        } else {
            return phone;
        }
    }

    public static String formarCarNum(String carNum){
        // Returns its argument unchanged, so plates display exactly as stored.
        return carNum;
    }


    /**
     * 验证车牌号
     */
    public static boolean isCarNO(String source) {
        // Requires exactly seven characters: one character in the range U+4E00–U+9FA5, one
        // uppercase letter, then five uppercase letters, digits or underscores. Lowercase letters
        // fail.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}");
        return pattern.matcher(source).matches();
    }


    /**
     * 检查网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Activity context) {
        // Returns true as soon as any reported network is in the CONNECTED state. A missing
        // service or an empty list gives false.
        Context appContext = context.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isOverTime(long start, long end) {
        // Integer division drops the sub-second remainder. The limit is 100 days, or 8,640,000
        // seconds, and the comparison is strict, so exactly 100 days is not over time and an end
        // before the start gives false.
        long second = (end - start) / 1000;

        // 超过100天的为超时订单
        return second > (100 * 24 * 60 * 60);
    }

    /**
     * Shows source at twice the size and in colour, followed by value in normal style. color is a
     * colour resource id resolved through Resources. For example, "12.5" plus "元" renders as
     * "12.5元" with only "12.5" enlarged. A null or empty source returns an empty builder, which
     * hides value as well.
     */
    public static Spannable formatUnit(Context context, String source,String value, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if(TextUtils.isEmpty(source)){
            return builder;
        }

        builder.append(source).append(value);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2);
        builder.setSpan(sizeSpan, 0, source.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                context.getResources().getColor(color));
        builder.setSpan(foregroundColorSpan, 0, source.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Doubles the size of only the first occurrence of pattern, which must occur in source;
     * context and color are not used.
     */
    public static Spannable relativeSizeSpan(Context context, String source,String pattern,
                                             int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(source);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2);
        builder.setSpan(sizeSpan, source.indexOf(pattern),
                source.indexOf(pattern)+pattern.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Like relativeSizeSpan, but also colours that first occurrence using a colour resource id.
     */
    public static Spannable relativeSizeAndForeSpan(Context context, String source,String pattern,
                                                    int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(source);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2);
        builder.setSpan(sizeSpan, source.indexOf(pattern),
                source.indexOf(pattern)+pattern.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                context.getResources().getColor(color));
        builder.setSpan(foregroundColorSpan, source.indexOf(pattern),
                source.indexOf(pattern)+pattern.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Unlike the other helpers, color here is a colour int passed straight to the span, not a
     * resource id. start and end are character offsets into source, with end exclusive; context is
     * not used.
     */
    public static Spannable ForegroundColorSpan(Context context, String source,int start,int end,
                                                int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(source);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        builder.setSpan(foregroundColorSpan, start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    public static String getValue(int value) {
        // Pads to two digits, for example 7 becomes "07" and 12 stays "12".
        return value < 10 ? ("0" + value) : (String.valueOf(value));
    }

    /**
     * Elapsed time since start as HH:mm:ss. Hours do not wrap at 24, so 90,061 seconds gives
     * "25:01:01". Only one zero is ever prepended, so 100 hours or more shows three hour digits.
     */
    public static String getPickingLong(String start){
        long startLong=timeTransfer(start);
        long sub=(System.currentTimeMillis()-startLong)/1000;
        long hour=sub/3600;
        long minut=(sub-hour*3600)/60;
        long second=sub-hour*3600-minut*60;

        String hStr=hour+"";
        String mStr=minut+"";
        String sStr=second+"";

        if(hour<10){
            hStr="0"+hStr;
        }

        if(minut<10){
            mStr="0"+mStr;
        }

        if(second<10){
            sStr="0"+sStr;
        }

        return hStr+":"+mStr+":"+sStr;
    }

    public static String getBookingLong(String start){
        long startLong=timeTransfer(start);
        // A start time already passed, including an unparsable one that became 0, shows "00:00:00"
        // instead of a negative countdown.
        if(startLong<System.currentTimeMillis()){
            return "00:00:00";
        }else{
            long sub=(startLong- System.currentTimeMillis())/1000;
            long hour=sub/3600;
            long minut=(sub-hour*3600)/60;
            long second=sub-hour*3600-minut*60;

            String hStr=hour+"";
            String mStr=minut+"";
            String sStr=second+"";

            if(hour<10){
                hStr="0"+hStr;
            }

            if(minut<10){
                mStr="0"+mStr;
            }

            if(second<10){
                sStr="0"+sStr;
            }

            return hStr+":"+mStr+":"+sStr;
        }

    }


}

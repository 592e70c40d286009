// Stand-in for Bugly's upgrade settings (plain): set by the app, no upgrade is ever checked.
package com.tencent.bugly.beta;

public class Beta {
    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
    public static int smallIconId;
    public static int defaultBannerId;
    public static long initDelay;
}

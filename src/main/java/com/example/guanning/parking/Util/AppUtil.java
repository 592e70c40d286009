package com.example.guanning.parking.Util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * The manifest's versionName, or "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

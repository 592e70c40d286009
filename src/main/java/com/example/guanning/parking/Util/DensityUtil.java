/*
 * Converts dp to px and reads the screen height.
 */
package com.example.guanning.parking.Util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 1.5 gives 15.5, which becomes
        // 15.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The screen height in px.
     */
    public static int srceenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

/*
 * Compares the screen with a 1080x1920 px design: each getter divides the display's pixel width or
 * height by the design size, using display metrics read once when the instance is built.
 */
package com.example.guanning.parking.widget;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size against the 1080x1920 px design size.
 */
public class Utils {

    private static final float DESIGN_WIDTH = 1080f;
    private static final float DESIGN_HEIGHT = 1920f;
    private final DisplayMetrics metrics;

    private Utils(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static Utils getInstance(Context context) {
        return new Utils(context);
    }

    /**
     * On a 720 px wide screen this gives 720 / 1080 ≈ 0.667.
     */
    public float getHorizontalScale() {
        return metrics.widthPixels / DESIGN_WIDTH;
    }

    public float getVerticalScale() {
        return metrics.heightPixels / DESIGN_HEIGHT;
    }
}

package com.example.guanning.parking;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

/** What a screen shows, read by the tests. */
final class Views {

    private Views() {
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Where the view lies on the screen. */
    static Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }
}

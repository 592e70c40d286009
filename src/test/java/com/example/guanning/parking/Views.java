package com.example.guanning.parking;

import android.app.Activity;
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
}

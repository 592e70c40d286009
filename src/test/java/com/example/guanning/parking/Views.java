package com.example.guanning.parking;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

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

    /** How many threads are running a loop of the class's own (one of its anonymous runnables). */
    static long loops(Class<?> owner) {
        return Thread.getAllStackTraces().values().stream()
                .filter(stack -> Arrays.stream(stack).anyMatch(f -> f.getClassName().startsWith(owner.getName() + "$") && f.getMethodName().equals("run")))
                .count();
    }

    /** Where the view lies on the screen. */
    static Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }
}

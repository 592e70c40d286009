/*
 * A single process-wide stack of activities. BaseActivity pushes each screen in onCreate and
 * removes it in onDestroy, so the top is the newest screen that is still alive.
 */
package com.example.guanning.parking.Util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities, newest on top.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the activity wherever it sits, not only from the top.
        activityStack.remove(activity);
    }

    /**
     * Returns null when no activity is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    public void finishAllActivity() {
        // Loops over a copy, so removals from the stack during the loop cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}

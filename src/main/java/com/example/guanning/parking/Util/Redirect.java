/*
 * Thin wrappers around starting activities. The overloads without a Bundle pass null, and
 * startBrowser packs url, title and webBack into WebViewActivtiy's extras. showToast uses the
 * application context, so it can be called where no activity is at hand, for example from
 * HttpCallback.onFail.
 */
package com.example.guanning.parking.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.guanning.parking.MyApplication;
import com.example.guanning.parking.webbrowser.WebViewActivtiy;

/**
 * Screen changes and toasts. Extras are only set when a Bundle is given.
 */
public class Redirect {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // An application context can only start an activity in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, cls, null, requestCode);
    }

    /**
     * The caller is always an Activity, so no new-task flag is needed here.
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startBrowser(Context context, String url, String title) {
        // By default, Back first walks back through the page history.
        startBrowser(context, url, title, true);
    }

    /**
     * webBack: whether Back walks the page history before closing the screen.
     */
    public static void startBrowser(Context context, String url, String title, boolean webBack) {
        Bundle extras = new Bundle();
        extras.putString(WebViewActivtiy.PARAM_URL, url);
        extras.putString(WebViewActivtiy.PARAM_HEADERTITLE, title);
        extras.putBoolean(WebViewActivtiy.PARAM_WEBBACK, webBack);
        // Goes through startActivity, so a non-activity context still gets the new-task flag.
        startActivity(context, WebViewActivtiy.class, extras);
    }

    public static void showToast(String message) {
        // Toast needs a thread with a Looper; callers normally run on the main thread.
        Toast.makeText(MyApplication.getApplication(), message, Toast.LENGTH_SHORT).show();
    }
}

package com.example.guanning.parking.Util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog shared by the whole app; every HTTP request's end dismisses it.
 */
public class LoadingCustom {

    private static ProgressDialog dialog;

    public static void showprogress(Context context, String message, boolean cancelable) {
        dismissprogress();
        dialog = ProgressDialog.show(context, null, message, true, cancelable);
    }

    public static void dismissprogress() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

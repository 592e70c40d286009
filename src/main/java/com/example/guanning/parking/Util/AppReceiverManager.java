/*
 * A lazy singleton that owns one connectivity receiver. registerReceiver and unRegisterReceiver
 * both check the registered flag, so repeated or unmatched calls do nothing.
 */
package com.example.guanning.parking.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.Toast;

/**
 * Tells the user when the network goes away, for as long as the application runs.
 */
public class AppReceiverManager {

    private static AppReceiverManager instance;
    private final Context context;
    private boolean registered;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to false, so a broadcast that lacks it shows no toast.
            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private AppReceiverManager(Context context) {
        // Keeps the application context, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppReceiverManager getInstance(Context context) {
        // Only the context of the first call is used; later calls return the same instance and
        // ignore their argument.
        if (instance == null) {
            instance = new AppReceiverManager(context);
        }
        return instance;
    }

    public void registerReceiver() {
        if (!registered) {
            context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void unRegisterReceiver() {
        // Android throws when unregistering a receiver that is not registered; the flag keeps that
        // call from happening.
        if (registered) {
            context.unregisterReceiver(networkReceiver);
            registered = false;
        }
    }
}

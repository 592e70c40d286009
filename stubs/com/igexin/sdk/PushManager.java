// Stand-in for the Getui push service (not served): initialize gives this install a client id,
// kept in its preferences, that getClientid returns from then on (null before).
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        if (!preferences.contains("clientid")) {
            preferences.edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public String getClientid(Context context) {
        return context.getSharedPreferences("getui", Context.MODE_PRIVATE).getString("clientid", null);
    }
}

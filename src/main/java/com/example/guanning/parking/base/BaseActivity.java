/*
 * Every screen that extends this class registers itself with AppManager, so finishAllActivity and
 * currentActivity see it.
 */
package com.example.guanning.parking.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.guanning.parking.Util.AppManager;

/**
 * Keeps every screen on the AppManager stack from onCreate to onDestroy.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing it on destroy keeps finished screens from being returned by currentActivity.
        AppManager.getAppManager().removeActivity(this);
    }
}

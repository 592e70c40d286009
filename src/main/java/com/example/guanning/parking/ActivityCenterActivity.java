/*
 * Shows a static screen. onCreate only sets the layout, with no binding, requests or handlers.
 */
package com.example.guanning.parking;

import android.os.Bundle;

import com.example.guanning.parking.base.BaseActivity;

public class ActivityCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitycenter);
    }
}

/*
 * Shows a static screen. The layout is set once in onCreate and nothing else runs.
 */
package com.example.guanning.parking;

import android.os.Bundle;

import com.example.guanning.parking.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}

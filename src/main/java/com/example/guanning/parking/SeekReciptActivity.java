/*
 * Shows the activity_seekrecipt layout and adds no behaviour beyond BaseActivity.
 */
package com.example.guanning.parking;

import android.os.Bundle;

public class SeekReciptActivity extends com.example.guanning.parking.base.BaseActivity {
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seekrecipt);
    }
}

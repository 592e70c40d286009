/*
 * Shows the parking-lot list item layout as a full screen, with no other logic.
 */
package com.example.guanning.parking;

import android.os.Bundle;

public class TextActivity extends com.example.guanning.parking.base.BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adapter_parkinglot_listitem);
    }
}

package com.example.guanning.parking;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.example.guanning.parking.base.BaseActivity;

/**
 * The guidance screen the route plan opens: shows the route plan node it was handed (extra
 * MapActivity.ROUTE_PLAN_NODE). Back closes it.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra(MapActivity.ROUTE_PLAN_NODE);
        TextView textView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("导航起点：" + node.getName() + "\n" + node.getLatitude() + ", " + node.getLongitude());
        setContentView(textView);
    }
}

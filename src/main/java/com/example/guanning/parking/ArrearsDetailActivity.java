/*
 * Shows the orders chosen on ArrearsActivity before payment. A single order gets a detail layout
 * and several orders get a list, and both show the total due. The repayment button passes the
 * orders and the total to PayActivity and closes this screen.
 */
package com.example.guanning.parking;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.adapter.ArrearsDealAdapter;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.beans.Arrears;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ArrearsDetailActivity extends BaseActivity {

    @InjectView(R.id.tv_parkinglong_or_parkingfree_value)
    TextView mPakinglongOrPickingfreeValueTv;

    @InjectView(R.id.tv_parkingaddr)
    TextView tv_parkingaddr;

    @InjectView(R.id.tv_car_num)
    TextView tv_car_num;

    @InjectView(R.id.tv_parkingwhen_time)
    TextView tv_parkingwhen_time;

    @InjectView(R.id.tv_parkinglong)
    TextView tv_parkinglong;

    @InjectView(R.id.tv_parkingout_time)
    TextView tv_parkingout_time;

    @InjectView(R.id.list_more)
    ListView list_more;

    @InjectView(R.id.layout_one)
    View layout_one;

    ArrayList<Arrears> arrearses;
    Gson gson = new Gson();
    private double amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrears_detail);


        ButterKnife.inject(this);

        // The list arrives under the "arrears" key set by ArrearsActivity. Without extras in the
        // intent, this line throws.
        arrearses = (ArrayList<Arrears>) getIntent().getExtras().getSerializable("arrears");

        // Only exactly one order uses the detail layout. An empty list takes the else branch,
        // where the loop adds nothing and the total shows "￥0.0元".
        if (arrearses.size() == 1) {

            layout_one.setVisibility(View.VISIBLE);
            list_more.setVisibility(View.GONE);

            Arrears arrears = arrearses.get(0);

            // parseDouble throws NumberFormatException when oweaccount is not a number, and a null
            // value throws as well.
            amount = Double.parseDouble(arrears.oweaccount);

            // One item shows oweaccount as received. Several show the sum rounded to cents, e.g.
            // "12.5" and "3" give "￥15.5元".
            mPakinglongOrPickingfreeValueTv.setText(String.format("￥%s元", arrears.oweaccount));
            tv_parkingaddr.setText(arrears.parkname);
            tv_car_num.setText(Util.formarCarNum(arrears.plateno));
            tv_parkingwhen_time.setText(arrears.eventtime);
            tv_parkinglong.setText(arrears.parkingtime);
            tv_parkingout_time.setText(arrears.exittime);

        } else {
            layout_one.setVisibility(View.GONE);
            list_more.setVisibility(View.VISIBLE);

            for (int i = 0; i < arrearses.size(); i++) {
                amount += Double.parseDouble(arrearses.get(i).oweaccount);
            }
            // Rounds away floating-point noise in the sum. For example, 0.1 + 0.2 =
            // 0.30000000000000004, times 100 is 30.000000000000004, which rounds to 30, giving
            // 0.3.
            amount = Math.round(amount * 100) / 100.0;

            // %s on a double prints Double.toString, so a total of 15 shows as "15.0", not
            // "15.00".
            mPakinglongOrPickingfreeValueTv.setText(String.format("￥%s元", amount));

            list_more.setAdapter(new ArrearsDealAdapter(this, arrearses));
        }
    }

    @OnClick(R.id.btn_repayment)
    public void btn_repayment(View view) {

        // PayActivity receives the orders under "list" and the total under "fee". The total is the
        // one computed in onCreate.
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", arrearses);
        bundle.putDouble("fee",amount);
        Redirect.startActivity(ArrearsDetailActivity.this, PayActivity.class, bundle);
        // Finishing removes this screen from the back stack, so leaving PayActivity returns to the
        // order list.
        finish();

    }

    /**
     * Copies the order's fields into a map under keys of the same name and adds the session token.
     */
    private Map<String, String> getParams(Arrears arrears) {
        Map<String, String> params = new HashMap<>();
        params.put("recordid", arrears.recordid);
        params.put("eventtime", arrears.eventtime);
        params.put("exittime", arrears.exittime);
        params.put("parkingtime", arrears.parkingtime);
        params.put("plateno", arrears.plateno);
        params.put("oweaccount", arrears.oweaccount);
        params.put("parkinglot", arrears.parkinglot);
        params.put("parkname", arrears.parkname);
        params.put("cardid", arrears.cardid);
        params.put("token", MyApplication.getApplication().getToken());
        return params;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

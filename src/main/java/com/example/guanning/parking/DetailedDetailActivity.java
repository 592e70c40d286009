/*
 * Shows one parking record that arrives in the intent as a Serializable Detail under the key
 * "detail". onCreate sets the layout, binds the views through the generated injector, and then
 * copies the record's consumerDetails fields and its count into the text views. The intent has to
 * carry extras with that key: the code reads getExtras() and the Detail without checking for null.
 * The lifecycle overrides after onCreate only pass through to the superclass.
 */
package com.example.guanning.parking;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.beans.Detail;

public class DetailedDetailActivity extends com.example.guanning.parking.base.BaseActivity {
    @InjectView(R.id.tv_parkinglong_or_parkingfree_value)
    TextView mPakinglongOrPickingfreeValueTv;
    @InjectView(R.id.tv_parkinglong_or_parkingfree_label)
    TextView mPakinglongOrPickingfreeLabelTv;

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
    @InjectView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @InjectView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @InjectView(R.id.tv_pay_ddje)
    TextView tv_pay_ddje;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_detail);
        // Binding has to follow setContentView, because the injector finds the views in the
        // content that was just set.
        ButterKnife.inject(this);

        Detail detail = (Detail) getIntent().getExtras().getSerializable("detail");

        // TextUtils.isEmpty treats null and "" the same, so a missing amount shows as "￥0元". An
        // amount of "12.5" shows as "￥12.5元".
        mPakinglongOrPickingfreeValueTv.setText(String.format("￥%s元",TextUtils.isEmpty(detail.consumerDetails.acAmount) ? "0" : detail.consumerDetails.acAmount));
        tv_parkingaddr.setText(detail.consumerDetails.parkname);
        // The plate number is passed through Util.formarCarNum before it is shown. The other
        // consumerDetails strings are shown exactly as received.
        tv_car_num.setText(Util.formarCarNum(detail.consumerDetails.plateno));
        tv_parkingwhen_time.setText(detail.consumerDetails.begintime);
        tv_parkinglong.setText(detail.consumerDetails.parktime);
        tv_parkingout_time.setText(detail.consumerDetails.endtime);
        // Payment codes 1 to 5 map to arrears, cash, app payment, other payment and arrears
        // settlement. Any other code leaves tv_pay_type with the text the layout gave it.
        switch (detail.consumerDetails.paytype){
            case 1:
                tv_pay_type.setText("欠费");
                break;
            case 2:
                tv_pay_type.setText("现金支付");
                break;
            case 3:
                tv_pay_type.setText("APP支付");
                break;
            case 4:
                tv_pay_type.setText("其他方式支付");
                break;
            case 5:
                tv_pay_type.setText("欠费补缴");
                break;
        }
        tv_pay_time.setText(detail.consumerDetails.paytime);
        // detail.count gets no empty check, unlike acAmount. Because %s formats null as "null", a
        // missing count shows as "￥null元".
        tv_pay_ddje.setText(String.format("￥%s元",detail.count));
    }

    /**
     * onResume and onPause add nothing beyond the BaseActivity behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

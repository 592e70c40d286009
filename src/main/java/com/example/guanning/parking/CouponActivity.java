/*
 * Shows the user's current coupons, fetched from the server when the screen is created. onCreate
 * inflates the layout, binds the views through ButterKnife, makes the title bar's right button
 * open CouponHistoryActivity, and then calls getData. getData posts the user's token and id,
 * parses the reply with the shared Gson into a Coupon list, and switches between the list and the
 * no-coupon text. A non-empty list fills the ListView through a new CouponAdapter; a null or empty
 * result, or a failed request, shows only the text.
 */
package com.example.guanning.parking;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.adapter.CouponAdapter;
import com.example.guanning.parking.beans.Coupon;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.example.guanning.parking.widget.TitleBarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponActivity  extends com.example.guanning.parking.base.BaseActivity {

    @InjectView(R.id.header)
    TitleBarView header;
    @InjectView(R.id.tv_noCoupon)
    TextView tv_noCoupon;
    @InjectView(R.id.coupon_listview)
    ListView coupon_listview;
    Gson gson=new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Must come after setContentView, because the injected views are looked up in the inflated
        // layout; header and the other fields are null until this runs.
        ButterKnife.inject(this);
       header.setRightTextBtnListener(new View.OnClickListener() {
           @Override
           public void onClick(View view)
           {
               Redirect.startActivity(CouponActivity.this,CouponHistoryActivity.class);
           }
       });
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    private void getData()
    {
        Map<String,String> parmas=new HashMap<>();
        parmas.put("token", MyApplication.getApplication().getToken());
        parmas.put("userid", MyApplication.getApplication().getUserId_2());
        HttpRequest httpRequest=HttpRequest.getInstance(this);
        httpRequest.post(Constant.coupon_goCouponList, parmas, new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                //call gson
                List<Coupon> couponList=gson.fromJson(t.toString(),new TypeToken<List<Coupon>>(){}.getType());
                // Gson returns null for an empty reply body, so both an empty body and an empty
                // JSON array take the no-coupon branch.
                if(couponList!=null&&couponList.size()!=0)
                {
                    tv_noCoupon.setVisibility(View.GONE);
                    coupon_listview.setVisibility(View.VISIBLE);
                    CouponAdapter couponAdapter=new CouponAdapter(CouponActivity.this,couponList);
                    coupon_listview.setAdapter(couponAdapter);
                }else{
                    tv_noCoupon.setVisibility(View.VISIBLE);
                    coupon_listview.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(String error) {
                tv_noCoupon.setVisibility(View.VISIBLE);
                coupon_listview.setVisibility(View.GONE);
            }
        });
    }
}

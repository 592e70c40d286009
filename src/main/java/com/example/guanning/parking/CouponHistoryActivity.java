/*
 * Lists the user's past coupons in a ListView, loaded once from the history endpoint when the
 * screen is created. getData sends the user id and token, parses the reply into Coupon objects
 * with the shared Gson, and hands a non-empty list to a new CouponAdapter. A null or empty list
 * hides the ListView and shows the no-coupon text instead.
 */
package com.example.guanning.parking;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.adapter.CouponAdapter;
import com.example.guanning.parking.beans.Coupon;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponHistoryActivity extends com.example.guanning.parking.base.BaseActivity {
    @InjectView(R.id.tv_noCoupon)
    TextView tv_noCoupon;
    @InjectView(R.id.coupon_listview)
    ListView coupon_listview;
    Gson gson=new Gson();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_history);
        // Binds tv_noCoupon and coupon_listview through the generated injector; getData's callback
        // uses both fields, so getData has to be called after this.
        ButterKnife.inject(this);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    private void getData()
    {
        Map<String,String> parmas=new HashMap<>();
        parmas.put("userid",MyApplication.getApplication().getUserId_2());
        parmas.put("token", MyApplication.getApplication().getToken());
        HttpRequest httpRequest=HttpRequest.getInstance(this);
        httpRequest.post(Constant.coupon_goHistoryCouponList,parmas, new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                //call gson
                List<Coupon> couponList=gson.fromJson(t.toString(),new TypeToken<List<Coupon>>(){}.getType());
                if(couponList!=null&&couponList.size()!=0)
                {
                    // This branch changes no visibility, so the list and the text appear as the
                    // layout defines them.
                    CouponAdapter couponAdapter=new CouponAdapter(CouponHistoryActivity.this,couponList);
                    coupon_listview.setAdapter(couponAdapter);
                }else{
                    tv_noCoupon.setVisibility(View.VISIBLE);
                    coupon_listview.setVisibility(View.GONE);
                }

            }
        });
    }
}

/*
 * Shows the user's cars. Each onResume refetches the list, toggles the empty-state text and builds
 * a new CarAdapter given the list plus btn_addCar and tv_car. Tapping the add row opens
 * CarAddActivity for a result unless the latest fetch held exactly three cars. The cars field is
 * replaced by every fetch, so addCar always counts the most recent response.
 */
package com.example.guanning.parking;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.adapter.CarAdapter;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.beans.Car;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solo.library.ISlide;
import com.solo.library.OnClickSlideItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆列表界面
 */
public class CarActivity extends BaseActivity {

    @InjectView(R.id.listView)public ListView listView;
    @InjectView(R.id.btn_addCar)public View btn_addCar;
    @InjectView(R.id.tv_car)public TextView tv_car;
    public List<Car> cars=new ArrayList<>();
    public Gson gson=new Gson();
    public CarAdapter adapter;
    private String userId;
    /**
     * Request code for CarAddActivity. When that activity closes, onResume runs again and
     * refetches, which brings in the new car.
     */
    private int REQUEST_ADD_REQUESTCODE=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycar);
        ButterKnife.inject(this);
    }

    @OnClick(R.id.view_add_car)
    public void addCar(View view){
        // Before the first fetch completes, cars is the initial empty list, so adding is allowed.
        if(cars.size()==3){
            Toast.makeText(this,"最多添加三辆车",Toast.LENGTH_LONG).show();
            return;
        }
        Redirect.startActivityForResult(this, CarAddActivity.class,REQUEST_ADD_REQUESTCODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData(){
        String url= Constant.user_returncar;
        Map<String, String> params = new HashMap<>();
        // userId is re-read on each fetch and also handed to the adapter.
        userId=MyApplication.getApplication().getUserId_2();
        params.put("userid",userId);
        params.put("token", MyApplication.getApplication().getToken());
        HttpRequest.getInstance(this).post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                try{
                    cars=gson.fromJson(t.toString(),new TypeToken<List<Car>>(){}.getType());
                    // A null parse result becomes an empty list, so neither the size check nor the
                    // adapter receives null.
                    if(cars==null) cars=new ArrayList<>();
                    if(cars.size()==0){
                        tv_car.setVisibility(View.VISIBLE);
                    }else{
                        tv_car.setVisibility(View.GONE);
                    }
                    // A new adapter replaces the old one on every fetch, so the slide listener is
                    // attached again right after.
                    adapter=new CarAdapter(CarActivity.this,userId,cars,btn_addCar,tv_car);
                    listView.setAdapter(adapter);
                    setListViewListener();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    private void setListViewListener() {
        // Both callbacks are empty, so this activity does nothing in response to row taps or
        // slide-button clicks.
        adapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
            @Override
            public void onItemClick(ISlide slideView, View view, int postion) {
            }

            @Override
            public void onClick(ISlide slideView, View view, int postion) {
            }
        });
    }
}

/*
 * Feeds a Gallery strip of parking-lot cards shown over the map search results, one card per
 * ParkingLot. getView recycles card views through ViewHolder, then fills in name, distance from
 * the user's location, free spaces, fee rule, lot type and booking state. The ViewHolder's
 * navigation and booking click handlers call back into MapActivity, open the booking screen, or
 * post a cancellation. After a successful cancellation the handler removes that lot from the
 * shared list and refreshes the strip.
 */
package com.example.guanning.parking.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.example.guanning.parking.BespeakActivity;
import com.example.guanning.parking.MapActivity;
import com.example.guanning.parking.MyApplication;
import com.example.guanning.parking.R;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.beans.ParkingLot;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.example.guanning.parking.widget.recyclerview.CardAdapterHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图搜索结果底部bar
 */
public class MapBottomGalleryAdapter extends BaseAdapter {
    /**
     * This holds the caller's list itself, because the constructor replaces the initial empty
     * list, so removing a lot here also changes the caller's list.
     */
    private List<ParkingLot> parkingLots = new ArrayList<>();
    public MapActivity context;
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    public BDLocation mLocation;
    public int width;

    /**
     * The screen width is read once here, and every card is later sized from it.
     */
    public MapBottomGalleryAdapter(MapActivity context, List<ParkingLot> list, BDLocation location) {
        this.context = context;
        this.parkingLots = list;
        this.mLocation = location;
        WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = winManager.getDefaultDisplay().getWidth(); //宽度
    }

    public int getCount() {
        return parkingLots.size();
    }

    public Object getItem(int i) {
        return parkingLots.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Builds or reuses one card, then resets every conditional view explicitly, because a recycled
     * card still shows whatever the previous lot set on it.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new card is inflated without a parent, and its holder is kept as the view tag so later
        // calls can skip the lookups.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.activity_map_bottom, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ParkingLot item = parkingLots.get(position);

        double latitude = item.latitude;
        double longitude = item.longitude;
        LatLng start = new LatLng(latitude, longitude);
        //经纬度数据的获取
        latitude = mLocation.getLatitude();
        longitude = mLocation.getLongitude();
        LatLng end = new LatLng(latitude, longitude);
        //得到距离
        int distance = (int) DistanceUtil.getDistance(start, end);

        viewHolder.parkinglot_name.setText(item.name);
        // From 1000 m upward the value is shown in whole kilometres using integer division, so
        // 2500 m becomes "距离：2km". The prefix "距离：" is three characters long, so the span indices
        // 3 and 3 plus the digit count mark out just the number.
        if (distance >= 1000) {
            viewHolder.tv_pakinglot_distance.setText(Util.ForegroundColorSpan(context, "距离：" + (distance / 1000) + "km", 3, String.valueOf(distance / 1000).length() + 3, context.getResources().getColor(R.color.red_color)));
        } else {
            viewHolder.tv_pakinglot_distance.setText(Util.ForegroundColorSpan(context, "距离：" + distance + "m", 3, String.valueOf(distance).length() + 3, context.getResources().getColor(R.color.red_color)));
        }
        String freeNum = "未知";

        // A null freeNum or the value "-1" both show as unknown, and the span from 3 to 3 plus
        // freeNum's length covers the free count before the slash.
        if (item.freeNum != null && !item.freeNum.equals("-1")) {
            freeNum = String.valueOf(item.freeNum);
        }

        String totalNum = String.valueOf(item.totalNum);
        viewHolder.car_info.setText(Util.ForegroundColorSpan(context, "车位：" + freeNum + "/" + totalNum, 3, freeNum.length() + 3, context.getResources().getColor(R.color.red_color)));
        // The fee rule may contain literal backslash-n sequences, and these become commas so the
        // rule fits on one line.
        viewHolder.parkinglot_feerule.setText("" + item.feeRule.replace("\\n", ","));

        //可预约
        viewHolder.tv_label3.setVisibility(item.book == 1 ? View.VISIBLE : View.GONE);

        // The booked-car line is hidden first and only turned back on below for a lot that has a
        // booking, so a recycled card never keeps a stale plate.
        viewHolder.tv_car_booking_parking.setVisibility(View.GONE);
        // Lots of type "A" are labelled as enclosed and show their business hours; every other
        // type is labelled as roadside with the hours label hidden.
        if ("A".equalsIgnoreCase(item.parking_type)) {

            viewHolder.tv_label2.setText("封闭");
            viewHolder.tv_label1.setVisibility(View.VISIBLE);
            viewHolder.tv_label1.setText(item.business_hours + "h");

        } else {
            viewHolder.tv_label2.setText("路边");
            viewHolder.tv_label1.setVisibility(View.GONE);
        }

        // Only bookable lots show the button, and it is tagged with the lot so bookingClick knows
        // which one was tapped; an empty booking_carId means the button offers to book, otherwise
        // it offers to cancel.
        if (item.book == 1) {
            viewHolder.btn_booking_cancel.setVisibility(View.VISIBLE);
            viewHolder.btn_booking_cancel.setTag(item);

            if (TextUtils.isEmpty(item.booking_carId)) {
                viewHolder.btn_booking_cancel.setText("预约");
            } else {
                //状态是 已预约
                viewHolder.tv_car_booking_parking.setVisibility(View.VISIBLE);

                viewHolder.tv_car_booking_parking.setText(String.format("已预约：%s", item.booking_carId));
                viewHolder.btn_booking_cancel.setText("取消预约");
            }
        } else {
            viewHolder.btn_booking_cancel.setVisibility(View.GONE);
        }


        // Each card takes 95% of the screen width, for example 1026 px on a 1080 px screen,
        // leaving room for the neighbouring cards at the edges.
        Gallery.LayoutParams lp = new Gallery.LayoutParams((int) (width
                * 9.5 / 10), Gallery.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(lp);

        return convertView;
    }


    /**
     * This is an inner class so its click handlers can reach the adapter's context and list.
     */
    public class ViewHolder {
        @InjectView(R.id.navi)
        public ImageView btn_navi;
        @InjectView(R.id.btn_booking_cancel)
        public Button btn_booking_cancel;

        @InjectView(R.id.parkinglot_name)
        public TextView parkinglot_name;
        @InjectView(R.id.tv_label1)
        public TextView tv_label1;

        @InjectView(R.id.tv_label2)
        public TextView tv_label2;

        @InjectView(R.id.tv_label3)
        public TextView tv_label3;

        @InjectView(R.id.car_info)
        public TextView car_info;

        //目的地距离
        @InjectView(R.id.tv_pakinglot_distance)
        public TextView tv_pakinglot_distance;

        @InjectView(R.id.parkinglot_feerule)
        public TextView parkinglot_feerule;

        @InjectView(R.id.tv_car_booking_parking)
        public TextView tv_car_booking_parking;

        /**
         * If the navigation engine is not initialised, MapActivity opens an external app instead;
         * otherwise it plans a route using BD09LL coordinates.
         */
        @OnClick(R.id.navi)
        public void naviClick(View view){
            Log.i("parking","naviClick:"+ BaiduNaviManager.isNaviInited() );
            // 表示百度导航引擎还未初始化
            if (! BaiduNaviManager.isNaviInited()) {
                context.openAppToNavi();
            } else {
                context.routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL);
            }
        }

        /**
         * Reads the lot from the button tag set in getView; a view without a tag does nothing.
         */
        @OnClick(R.id.btn_booking_cancel)
        public void bookingClick(View view ){
            final ParkingLot parkingLot = (ParkingLot) view.getTag();
            if(parkingLot != null){
                if(TextUtils.isEmpty(parkingLot.booking_carId)){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("parkinglot",  parkingLot);
                    Redirect.startActivity(context, BespeakActivity.class, bundle);
                }else {
                    //取消预约
                    Map params = new HashMap<>();
                    params.put("booking_service_id", parkingLot.booking_service_id );
                    params.put("token", MyApplication.getApplication().getToken());
                    HttpRequest.getInstance(context).post(Constant.booking_cancel, params, new HttpCallback() {
                        @Override
                        public void onSuccess(String reason, Object data) {

                            Redirect.showToast("取消成功");

                            // Removing the lot and then notifying makes the Gallery drop that
                            // card; without notifyDataSetChanged the count and views would no
                            // longer match the list.
                            parkingLots.remove(parkingLot);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}

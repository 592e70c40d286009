/*
 * Adapts a list of ParkingLot search results to rows in a ListView inside ParkinglotNewActivity.
 * getView reuses rows through ViewHolder, fills in name, free spaces, distance from the user's
 * location, fee rule, lot type and booking state, and sets the click listeners on every bind.
 * Tapping the navigation area returns that lot's coordinates to the previous screen as the
 * activity result and closes the list. Tapping the booking button opens BespeakActivity with the
 * lot.
 */
package com.example.guanning.parking.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.example.guanning.parking.BespeakActivity;
import com.example.guanning.parking.ParkinglotNewActivity;
import com.example.guanning.parking.R;
import com.example.guanning.parking.Util.DensityUtil;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.beans.ParkingLot;

import java.util.List;

/**
 * 地图搜索结果listview适配器
 */
public class MapParkinglotAdapter extends BaseAdapter {
    public List<ParkingLot> list;
    public Context context;
    public BDLocation mLocation;
    public LayoutInflater inflater;

    /**
     * The list and location are kept by reference, and mLocation must be non-null before the first
     * getView.
     */
    public MapParkinglotAdapter(Context context, List<ParkingLot> list, BDLocation location) {
        this.context = context;
        this.list = list;
        this.mLocation = location;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Every branch below sets both the visible and the hidden state of its views, so a recycled
     * row never keeps the previous lot's state.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_parkinglot_listitem,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        ParkingLot item = list.get(position);
        double latitude = item.latitude;
        double longitude = item.longitude;
        LatLng start = new LatLng(latitude, longitude);
        //经纬度数据的获取
        latitude = mLocation.getLatitude();
        longitude = mLocation.getLongitude();
        LatLng end = new LatLng(latitude, longitude);
        //得到距离
        int distance = (int) DistanceUtil.getDistance(start, end);

        holder.parkinglot_name.setText(item.name);

        // Only a non-empty freeNum equal to -1 shows as unknown; any other value, including an
        // empty one, is formatted into the "空%s位" text.
        if (!TextUtils.isEmpty(item.freeNum)&& (Integer.parseInt(item.freeNum)==-1)) {
            holder.tv_empty_lotsize.setText("空位未知");
        } else {

            holder.tv_empty_lotsize.setText(String.format("空%s位", String.valueOf(item.freeNum)));
        }
        // Integer division truncates, so 1999 m shows as "1km" and 999 m shows as "999m".
        if (distance >= 1000) {
            holder.tv_distance.setText("距离：" + (distance / 1000) + "km");
        } else {
            holder.tv_distance.setText("距离：" + distance + "m");
        }

        // The rule is trimmed, and both literal backslash-n sequences and real newlines become
        // commas, so "a\nb" displays as "a,b"; an empty rule shows a placeholder text instead.
        if(!TextUtils.isEmpty(item.feeRule)){
            holder.parkinglot_feerule.setText( item.feeRule.trim() .replace("\\n", ",").replace("\n", ",") );
        }else {
            holder.parkinglot_feerule.setText("收费情况未知");
        }


        if ("A".equalsIgnoreCase(item.parking_type)) {

            holder.tv_label2.setText("封闭");
            holder.tv_label1.setVisibility(View.VISIBLE);
            holder.tv_label1.setText(item.business_hours + "h");

        } else {
            holder.tv_label2.setText("路边");
            holder.tv_label1.setVisibility(View.GONE);
        }

        // For bookable lots the button and its label are shown and the button is tagged with the
        // lot, so its click listener can read the lot back.
        if (item.book == 1) {
            holder.btn_booking.setVisibility(View.VISIBLE);
            holder.btn_booking.setTag(item);
            holder.tv_label3.setVisibility(View.VISIBLE);

            // With the booking button visible, the navigation area narrows to 50 dp wide by 40 dp
            // high and stays vertically centred against the parent's right edge.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 50),DensityUtil.dip2px(context, 40));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.layout_daohang.setLayoutParams(layoutParams);

            // The listener is replaced on each bind, but it reads the lot from the view tag rather
            // than capturing position.
            holder.btn_booking.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    ParkingLot parkingLot = (ParkingLot) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("parkinglot", parkingLot);
                    Redirect.startActivity(context, BespeakActivity.class, bundle);
                }
            });
        } else {

            // Without a booking button, the navigation area widens to 70 dp and keeps the same
            // right, vertically centred placement.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 70),DensityUtil.dip2px(context, 40));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            holder.btn_booking.setVisibility(View.GONE);
            holder.tv_label3.setVisibility(View.GONE);
            holder.layout_daohang.setLayoutParams(layoutParams);
        }

        holder.layout_daohang.setTag(item);
        // The navigation area is tagged and given its listener on every row, whether or not the
        // lot is bookable.
        holder.layout_daohang.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                //导航
                ParkingLot parkingLot = (ParkingLot) v.getTag();

                //回传经纬度给上个页面
                Bundle bundle = new Bundle();
                bundle.putDouble("latitude", parkingLot.latitude);
                bundle.putDouble("longitude", parkingLot.longitude);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The cast requires the adapter to have been built with a ParkinglotNewActivity as
                // its context; the result intent carries latitude and longitude as doubles.
                ParkinglotNewActivity parent = (ParkinglotNewActivity) context;
                parent.setResult(Activity.RESULT_OK, intent);
                parent.finish();
            }
        });

        return convertView;
    }

    class ViewHolder {

        @InjectView(R.id.parkinglot_name)
        public TextView parkinglot_name;
        @InjectView(R.id.tv_empty_lotsize)
        public TextView tv_empty_lotsize;
        @InjectView(R.id.tv_distance)
        public TextView tv_distance;
        @InjectView(R.id.tv_label1)
        public TextView tv_label1;
        @InjectView(R.id.tv_label2)
        public TextView tv_label2;
        @InjectView(R.id.tv_label3)
        public TextView tv_label3;

        @InjectView(R.id.parkinglot_feerule)
        public TextView parkinglot_feerule;

        @InjectView(R.id.layout_daohang)
        public View layout_daohang;

        @InjectView(R.id.btn_booking)
        public Button btn_booking;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

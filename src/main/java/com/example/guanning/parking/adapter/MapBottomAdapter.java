/*
 * Feeds a RecyclerView of parking-lot cards on the map screen, one card per ParkingLot.
 * onBindViewHolder fills in the name, the distance from the stored BDLocation, free and total
 * spaces, the fee rule and the booking state. It also puts the lot on the card's booking button as
 * a tag. ViewHolder is an inner class, so its click handlers can use the adapter's MapActivity and
 * list. Navigation goes through the activity and booking opens BespeakActivity. Cancelling posts a
 * request and, on success, removes the lot and rebinds.
 */
package com.example.guanning.parking.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class MapBottomAdapter extends RecyclerView.Adapter<MapBottomAdapter.ViewHolder> {

    /**
     * Read on every bind, so assigning a new location here takes effect at the next rebind.
     */
    public MapActivity context;
    private List<ParkingLot> parkingLots = new ArrayList<>();
    public BDLocation mLocation;
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    /**
     * The field initializer's empty list is replaced by the caller's list, so removals after a
     * cancel also change the caller's list.
     */
    public MapBottomAdapter(MapActivity context, List<ParkingLot> parkingLots, BDLocation mLocation) {
        this.context = context;
        this.parkingLots = parkingLots;
        this.mLocation = mLocation;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_map_bottom, parent, false);
        // CardAdapterHelper gets each new card together with its parent before the holder is
        // built.
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ParkingLot p = parkingLots.get(position);
        // DistanceUtil returns meters as a double, and the cast truncates them to whole meters.
        int distance = (int) DistanceUtil.getDistance(new LatLng(p.latitude, p.longitude), new LatLng(mLocation.getLatitude(),mLocation.getLongitude()));
        holder.parkinglot_name.setText(p.name);
        // From 1000 m up, integer division shows whole kilometres rounded down, so 2500 m reads
        // "2km". The span runs from 3 to 3 plus the digit count, which covers just the number
        // after the three-character prefix: 850 m gives "距离：850m" with a span of 3 to 6.
        if(distance>=1000) {
            holder.tv_pakinglot_distance.setText(Util.ForegroundColorSpan(context, "距离：" + distance / 1000+"km", 3, String.valueOf(distance / 1000).length() + 3, context.getResources().getColor(R.color.red_color)));
        } else {
            holder.tv_pakinglot_distance.setText(Util.ForegroundColorSpan(context, "距离：" + distance +"m", 3, String.valueOf(distance).length() + 3, context.getResources().getColor(R.color.red_color)));
        }
        String free = null;
        // freeNum is compared as a String. Null or "-1" shows the fixed text instead of a count.
        // With 12 free of 40 the text is "车位：12/40" and the span runs from 3 to 5.
        if(p.freeNum==null || p.freeNum.equals("-1")){
            free = "未知";
        }else {
            free = String.valueOf(p.freeNum);
        }
        String total = String.valueOf(p.totalNum);
        holder.car_info.setText(Util.ForegroundColorSpan(context, "车位：" + free + "/" + total, 3, free.length() + 3, context.getResources().getColor(R.color.red_color)));
        // "\\n" in Java source is a backslash followed by n, so literal backslash-n sequences in
        // the rule become commas; real line breaks are left alone.
        holder.parkinglot_feerule.setText(""+p.feeRule.replace("\\n", ","));
        holder.tv_label3.setVisibility(p.book==1?View.VISIBLE:View.GONE);
        // Hidden first so a recycled holder never keeps a previous lot's booked-car text.
        holder.tv_car_booking_parking.setVisibility(View.GONE);
        // Only lots with book equal to 1 get a visible button. While booking_carId is empty, the
        // button has the first label; otherwise the booked car is shown and the second label is
        // used, which matches the branch bookingClick takes.
        if (p.book == 1){
            holder.btn_booking_cancel.setVisibility(View.VISIBLE);
            holder.btn_booking_cancel.setTag(p);
            if (TextUtils.isEmpty(p.booking_carId)){
                holder.btn_booking_cancel.setText("预约");
            }else {
                holder.tv_car_booking_parking.setVisibility(View.VISIBLE);
                holder.tv_car_booking_parking.setText(String.format("已预约：%s",p.booking_carId));
                holder.btn_booking_cancel.setText("取消预约");
            }
        }else {
            holder.btn_booking_cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return parkingLots.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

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

        @InjectView(R.id.tv_pakinglot_distance)
        public TextView tv_pakinglot_distance;
        @InjectView(R.id.parkinglot_feerule)
        public TextView  parkinglot_feerule;

        @InjectView(R.id.navi)
        public ImageView btn_navi;
        @InjectView(R.id.btn_booking_cancel)
        public Button btn_booking_cancel;
        @InjectView(R.id.tv_car_booking_parking)
        public TextView tv_car_booking_parking;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }

        @OnClick(R.id.navi)
        public void naviClick(View view) {
            // Does nothing until BaiduNaviManager reports it is initialised; after that, route
            // planning is handed to MapActivity with BD09LL coordinates.
            if (BaiduNaviManager.isNaviInited()) {
                context.routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL);
            }
        }

        @OnClick(R.id.btn_booking_cancel)
        public void bookingClick(View view) {
            // The tag is set in onBindViewHolder for lots with book equal to 1; a null tag makes
            // the tap do nothing.
            final ParkingLot parkingLot = (ParkingLot) view.getTag();
            if (parkingLot != null){
                // An empty booking_carId means no booking yet, so the lot is passed as a
                // Serializable under "parkinglot" to BespeakActivity. Otherwise the booking is
                // cancelled by booking_service_id with the app token.
                if (TextUtils.isEmpty(parkingLot.booking_carId)){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("parkinglot", parkingLot);
                    Redirect.startActivity(context, BespeakActivity.class, bundle);
                }else {
                    Map<String, String> Params = new HashMap<>();
                    Params.put("booking_service_id", parkingLot.booking_service_id);
                    Params.put("token", MyApplication.getApplication().getToken());
                    HttpRequest.getInstance(context).post(Constant.booking_cancel, Params, new HttpCallback() {
                        @Override
                        public void onSuccess(String message, Object response) {
                            Redirect.showToast("取消成功");
                            // Only after a successful reply is the whole lot removed from the
                            // list, so its card disappears rather than switching back to the
                            // unbooked state.
                            parkingLots.remove(parkingLot);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

}

/*
 * Feeds a list of Bespeak reservations to a list view, one recycled row per entry, and lets the
 * user act on reservations that are still open. getView fills in the plate, lot name and time,
 * then picks a status icon from bespeak.type. Only type 1 shows the bottom bar with the navigate
 * and cancel buttons and stores the Bespeak in their tags. The ViewHolder's click handlers read
 * that tag back: navigation plans a route to the lot, while cancel asks for confirmation, posts
 * the booking id, and on success marks the item as type 3 and redraws the list in place.
 */
package com.example.guanning.parking.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.example.guanning.parking.MyApplication;
import com.example.guanning.parking.R;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.MapNavi;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.beans.Bespeak;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近预约
 */
public class BespeakAdapter extends BaseAdapter{

    /**
     * Used to inflate rows and build dialogs. The navigation handler casts it to Activity, so it
     * must be an Activity for that button to work.
     */
    public Context context;
    /**
     * Kept by reference as passed in: cancelClick changes entries of this same list, and getCount
     * reads its current size.
     */
    public List<Bespeak> list;
    public BespeakAdapter(Context context,List<Bespeak> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new layout and holder are made only when no convertView is offered;
        // otherwise the holder saved in the view's tag is reused.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bespeak_listitem,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
    // type	预约类型(1=预约中，2=已完成，3=已取消，4=扫码失败)
        Bespeak bespeak = list.get(position);
        holder.carnum.setText(bespeak.plateno);
        holder.parkinglot_name.setText(bespeak.parkname);
        holder.parking_when.setText(bespeak.time);
        // Reset to GONE first because a recycled row may have shown the bar for an earlier type 1
        // item; only case 1 turns it back on.
        holder.layout_bottom.setVisibility(View.GONE);
        switch (bespeak.type){
            case 1:
                // The buttons carry the Bespeak in their tags, so the handlers of a recycled
                // holder act on the item now shown and not on the one the row was first built for.
                holder.btn_navi.setTag(bespeak);
                holder.btn_cancel.setTag(bespeak);
                holder.iv_status.setImageResource(R.mipmap.bespeak_suc);   // 预约中 预约成功
                holder.layout_bottom.setVisibility(View.VISIBLE);
                break;
            case 2:                   // 已完成
                holder.iv_status.setImageResource(R.mipmap.bespeak_finish);
                break;
            case 3:                   // 已取消
                holder.iv_status.setImageResource(R.mipmap.bespeak_cancel);
                break;
            case 4:                   // 扫码失败
                holder.iv_status.setImageResource(R.mipmap.bespeak_fail);
                break;
        }


        return convertView;
    }


    class ViewHolder{
        @InjectView(R.id.carnum)
        public TextView carnum;
        @InjectView(R.id.parkinglot_name)
        public TextView parkinglot_name;
        @InjectView(R.id.parking_when)
        public TextView parking_when;
        @InjectView(R.id.iv_status)
        public ImageView iv_status;
        @InjectView(R.id.layout_bottom)
        public View layout_bottom;
        @InjectView(R.id.btn_cancel)
        public Button btn_cancel;
        @InjectView(R.id.btn_navi)
        public Button btn_navi;

        public ViewHolder(View view){
            ButterKnife.inject(this,view);
        }

        @OnClick(R.id.btn_navi)
        public void naviClick(View view){
            // The tag is set only for type 1 rows, which are also the only rows where this button
            // is visible.
            Bespeak bespeak = (Bespeak) view.getTag();
            LatLng latLng =new LatLng(bespeak.latitude,bespeak.longitude);
            // The route starts at the location held by the application object and ends at the
            // lot's coordinates, which are taken as BD09LL.
            MapNavi.getInstance((Activity)context).routeplanToNavi((Activity)context, MyApplication.getApplication().getLocation(),latLng,bespeak.parkname, BNRoutePlanNode.CoordinateType.BD09LL);
        }

        @OnClick(R.id.btn_cancel)
        public void cancelClick(View view){
            // Declared final so the dialog and HTTP callbacks can capture it. They update this
            // same object even if the row has been recycled by the time the server replies.
            final Bespeak bespeak = (Bespeak) view.getTag();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("确定取消当前预约?");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String url = Constant.booking_cancel;
                    Map<String,String> params = new HashMap<String, String>();
                    params.put("booking_service_id",bespeak.booking_service_id);
                    // The token is read from the application at confirmation time, not when the
                    // row was drawn.
                    params.put("token", MyApplication.getApplication().getToken());
                    HttpRequest.getInstance(context).post(url, params, new HttpCallback() {
                        @Override
                        public void onSuccess(String msg,Object obj) {
                            Redirect.showToast("取消成功");
                            // Setting type 3 locally mirrors the cancelled state, so the redraw
                            // shows the cancel icon and hides the buttons without reloading the
                            // list.
                            bespeak.type = 3;
                            notifyDataSetChanged();
                        }
                    });


                }
            });
            // The negative button only lets the dialog dismiss itself; no request is sent.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            builder.show();
        }
    }
}

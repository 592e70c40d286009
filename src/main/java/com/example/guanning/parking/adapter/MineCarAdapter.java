/*
 * Shows the user's bound cars as list rows and lets each row delete its car or switch off postpay
 * through HTTP posts. getView fills a recycled row from the shared cars list. It shows the verify
 * state from type, and shows the postpay label and close button only when postPay_status is "Y".
 * Each button opens a confirm dialog. On success, delete removes the car from the list and posts
 * CarEvent("delete") on the default EventBus, while close sets postPay_status to "N". Both then
 * call notifyDataSetChanged, which also rebinds listView when one has been assigned.
 */
package com.example.guanning.parking.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guanning.parking.MyApplication;
import com.example.guanning.parking.R;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.beans.Car;
import com.example.guanning.parking.beans.CarEvent;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.example.guanning.parking.widget.LinearLayoutForListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Car list adapter
 */
public class MineCarAdapter extends BaseAdapter {
    public LayoutInflater inflater;// 动态布局映射
    public Context context;
    /**
     * The caller's own list object, not a copy, so a successful delete also shrinks the list the
     * caller holds.
     */
    public List<Car> cars;
    public String userId;
    /**
     * Read once when the adapter is built and sent with every delete and close request, so a token
     * replaced later is not picked up here.
     */
    private String token;
    /**
     * Assigned from outside; when it is non-null, every notifyDataSetChanged also calls its
     * bindView.
     */
    public LinearLayoutForListView listView;
    public String carId;
    public String car_id;

    public MineCarAdapter(Context context, String userId, List<Car> cars) {
        this.context = context;
        this.userId = userId;
        token = MyApplication.getApplication().getToken();
        inflater = LayoutInflater.from(context);
        this.cars = cars;
    }

    @Override
    public int getCount() {
        // Throws if cars was passed as null.
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift once a car is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and given a holder; a recycled convertView already carries
        // its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_mine_car_item, null);
            viewHolder = new ViewHolder();
            viewHolder.carnumTv = convertView.findViewById(R.id.tv_car_num);
            viewHolder.deleteBtn = convertView.findViewById(R.id.btn_car_delete);
            viewHolder.verifyTv = convertView.findViewById(R.id.tv_car_verify);
            viewHolder.tv_postpay_status = convertView.findViewById(R.id.tv_postpay_status);
            viewHolder.closeBtn = convertView.findViewById(R.id.btn_postpay_close);
            convertView.setTag(viewHolder);
        }
        // Read from the tag on both paths, so a freshly built holder is fetched back the same way.
        viewHolder = (ViewHolder) convertView.getTag();
        final Car car = cars.get(position);
        viewHolder.carnumTv.setText(Util.formarCarNum(car.carId));
        // Any type other than "0", including null, falls into the verified branch.
        if ("0".equals(car.type)) {
            viewHolder.verifyTv.setBackgroundResource(R.color.no_verify_color);
            viewHolder.verifyTv.setText("未认证");
        } else {
            viewHolder.verifyTv.setBackgroundResource(R.color.verify_color);
            viewHolder.verifyTv.setText("已认证");
        }
        // 判断是否开通先行后付
        if ("Y".equalsIgnoreCase(car.postPay_status)) {
            viewHolder.tv_postpay_status.setVisibility(View.VISIBLE);
            viewHolder.closeBtn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_postpay_status.setVisibility(View.GONE);
            viewHolder.closeBtn.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this position's car, so a recycled
        // row never acts on the car it showed before.
        viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {// 删除绑定的车牌
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定要删除?");
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = Constant.car_deletecar;
                        Map<String, String> map = new HashMap<>();
                        // Sends the record id (car.id), not the plate in carId.
                        map.put("id", car.id);
                        map.put("token", token);
                        HttpRequest.getInstance(context).post(url, map, new HttpCallback() {
                            @Override
                            public void onSuccess(String msg, Object obj) {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                // Car does not override equals, so this removes by identity and
                                // finds the car even if positions shifted before the response
                                // came.
                                cars.remove(car);
                                notifyDataSetChanged();
                                // The list changes and this event is posted only when onSuccess
                                // runs.
                                EventBus.getDefault().post(new CarEvent("delete"));
                            }
                        });
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
        // 关闭先行后付功能
        viewHolder.closeBtn.setTag(car);
        viewHolder.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Car postCar = (Car) v.getTag();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确认要关闭先行后付功能?");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = Constant.undoPostPay;
                        Map<String, String> map = new HashMap<>();
                        String id = postCar.id;
                        map.put("id", id);
                        map.put("token", token);
                        HttpRequest.getInstance(context).post(url, map, new HttpCallback() {
                            @Override
                            public void onSuccess(String msg, Object o) {
                                // Flipping the field locally hides the label and button on the
                                // next bind without reloading the list.
                                postCar.postPay_status = "N";
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
        return convertView;
    }

    /**
     * Overridden so every refresh, including those from the HTTP callbacks, also rebinds listView.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listView != null) {
            listView.bindView();
        }
    }

    /**
     * ViewHolder class
     */
    class ViewHolder {
        /**
         * Filled once per inflated row so later binds skip findViewById.
         */
        public TextView carnumTv;
        public TextView verifyTv;
        public Button deleteBtn;
        public TextView tv_postpay_status;
        public Button closeBtn;
    }
}

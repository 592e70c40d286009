/*
 * Shows the user's registered cars in a slide-enabled list and handles verification and deletion
 * from each row. getView fills in the formatted plate and styles the verify button by the car's
 * type. Type "0" turns it into a link to CarVerifyActivity with the raw plate in its tag; any
 * other type shows the car as verified with no listener. Deletion closes open rows, asks for
 * confirmation, and posts the car's id with the token. Only after the server reports success is
 * the car removed from the shared list; then the add button is shown, an empty-state text appears
 * if no cars remain, and a CarEvent "delete" is posted on the default EventBus.
 */
package com.example.guanning.parking.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guanning.parking.CarVerifyActivity;
import com.example.guanning.parking.MyApplication;
import com.example.guanning.parking.R;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.beans.Car;
import com.example.guanning.parking.beans.CarEvent;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.solo.library.SlideBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 车辆管理列表
 * </pre>
 */
public class CarAdapter extends SlideBaseAdapter {

    public List<Car> cars;
    public Context context;
    /**
     * Read once from the application in the constructor, so delete requests use that value for the
     * adapter's whole life.
     */
    private String token;                    // 用户token
    public String userId;                    // 用户ID
    public String carId;                     // 车牌号
    public String car_id;
    public LayoutInflater inflater;
    /**
     * Empty-state text owned by the hosting screen; this adapter only shows it, when the last car
     * is deleted.
     */
    public TextView tv_car;
    /**
     * Owned by the hosting screen; this adapter only makes it visible again after a successful
     * delete.
     */
    public View btn_addCar;


    public CarAdapter(Context context, String userId, List<Car> cars, View btn_addCar,TextView tv_car) {
        this.context = context;
        this.userId = userId;
        this.token = MyApplication.getApplication().getToken();
        this.inflater = LayoutInflater.from(context);
        // Kept by reference: deletions remove entries from this same list, so the caller's list
        // shrinks too.
        this.cars = cars;
        this.btn_addCar = btn_addCar;
        this.tv_car = tv_car;
    }

    @Override
    public int[] getBindOnClickViewsIds() {
        return new int[]{R.id.btn_del};
    }

    @Override
    public int getCount() {
        return cars.size();

    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.layout_card_item, null);
            holder = new ViewHolder();
            holder.mSileView = convertView.findViewById(R.id.mSlideTouchView);
            holder.carnum = convertView.findViewById(R.id.tv_carnum);
            holder.btn_verify = convertView.findViewById(R.id.btn_verify_car);
            holder.btn_delete = convertView.findViewById(R.id.btn_del);
            // bindSlideState is called only when a row is created. bindSlidePosition below runs on
            // every call, including for recycled rows.
            bindSlideState(holder.mSileView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        bindSlidePosition(holder.mSileView, position);
        // Displays the plate through Util.formarCarNum, while the verify button's tag keeps the
        // unformatted carId for the verification screen.
        holder.carnum.setText(Util.formarCarNum(cars.get(position).carId));
        final String carId = (cars.get(position).carId);
        // Every other type value, including null, falls to the verified branch, because
        // "0".equals(null) is false.
        if ("0".equals(cars.get(position).type)) {       // 车辆未认证
            holder.btn_verify.setBackgroundResource(R.drawable.car_noverify_bg);
            holder.btn_verify.setTextColor(context.getResources().getColor(R.color.blue_color));
            holder.btn_verify.setText("去认证");
            holder.btn_verify.setTag(carId);
            holder.btn_verify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 去认证
                    Bundle args = new Bundle();
                    // The plate is read from the tag at tap time, so it matches the car this
                    // button was last bound to.
                    args.putString("car_num",v.getTag().toString());
                    Redirect.startActivity(context, CarVerifyActivity.class,args);
                }
            });
        } else {                                        // 车辆已认证
            holder.btn_verify.setBackgroundResource(R.drawable.car_verify_bg);
            holder.btn_verify.setTextColor(context.getResources().getColor(R.color.text_color_black));
            holder.btn_verify.setText("已认证");
            // The listener is cleared because a recycled row may still point its button at the
            // verification screen from an unverified car.
            holder.btn_verify.setOnClickListener(null);
        }
        // A new listener is attached on every bind. It captures this call's final position, and
        // the car is looked up only when the button is tapped.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Slid-open rows are closed through closeAll before the confirmation dialog is
                // built.
                closeAll();
                // Captured as final so the network callback removes this exact object;
                // List.remove(Object) finds it by equals.
                final Car car = cars.get(position);
                //  提示是否删除
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定要删除?");
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String url = Constant.car_deletecar;
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("id", car.id);
                        params.put("token", token);
                        HttpRequest.getInstance(context).post(url, params, new HttpCallback() {
                            @Override
                            public void onSuccess(String msg, Object obj) {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                // The car tapped is removed from the shared list only after the
                                // server confirms.
                                cars.remove(car);
                                notifyDataSetChanged();
                                // The add button is shown after any successful deletion; the
                                // empty-state text is shown only when the list is now empty, for
                                // example after deleting the only remaining car.
                                btn_addCar.setVisibility(View.VISIBLE);
                                if(cars.size()==0){
                                   tv_car.setVisibility(View.VISIBLE);
                                }
                                // Other subscribers on the default EventBus are told a car was
                                // deleted; nothing here waits for them.
                                EventBus.getDefault().post(new CarEvent("delete"));
                            }
                        });
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                builder.show();
            }
        });
        return convertView;
    }


    /**
     * Plain holder filled by findViewById; mSileView is the container handed to the slide binding
     * calls.
     */
    class ViewHolder {
        public View mSileView;
        public TextView carnum;
        public Button btn_verify;
        public Button btn_delete;
    }


}

/*
 * Lists the user's cars with their post-payment status and lets the user switch that status on or
 * off for each car. getView formats the plate and reads postPay_status: "Y" in any letter case
 * counts as enabled and shows the close action; anything else, null included, counts as disabled
 * and shows the open action. The button carries its Car in its tag. Tapping it asks for
 * confirmation, then posts the car id and token to the undo or do endpoint according to the
 * current status. On success the status flips locally and the list is redrawn.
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
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   :  车牌后付费开通
 * </pre>
 */
public class CarPayOpenAdapter extends BaseAdapter {

    public List<Car> cars;
    public Context context;
    /**
     * Read once from the application in the constructor and sent with every toggle request.
     */
    private String token;                    // 用户token
    public String userId;                    // 用户ID
    public LayoutInflater inflater;

    public CarPayOpenAdapter(Context context, String userId, List<Car> cars) {
        this.context = context;
        this.userId = userId;
        this.token = MyApplication.getApplication().getToken();
        this.inflater = LayoutInflater.from(context);
        this.cars = cars;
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
        // Rows are recycled: the three views are looked up only for a new row, and later binds
        // reuse the holder stored in the tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.layout_card_pay_open_item, null);
            holder = new ViewHolder();
            holder.carnum = convertView.findViewById(R.id.tv_carnum);
            holder.btnOpenOrClose = convertView.findViewById(R.id.btn_open_close);
            holder.tvStatus = convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        Car car = cars.get(position);
        String carId = car.carId;
        holder.carnum.setText(Util.formarCarNum(carId));
        // Example: postPay_status "y" or "Y" shows the enabled label with a close button; "N", an
        // empty value or null shows the disabled label with an open button.
        if("Y".equalsIgnoreCase(car.postPay_status)){        //  已开通
            holder.tvStatus.setText("已开通");
            holder.btnOpenOrClose.setText("关闭");
        }else{                                               // 未开通
            holder.tvStatus.setText("未开通");
            holder.btnOpenOrClose.setText("开通");
        }
        // The tag is rewritten on every bind, so a recycled button refers to the car now shown,
        // and the listener reads it at tap time.
        holder.btnOpenOrClose.setTag(car);
        holder.btnOpenOrClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Car postCar = (Car) v.getTag();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确认执行该操作?");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String url;
                        // The endpoint is chosen from the status at confirmation time, not from
                        // the label drawn earlier; for example, status "y" selects undoPostPay.
                        if("Y".equalsIgnoreCase(postCar.postPay_status)){
                           url = Constant.undoPostPay;
                        }else{
                            url = Constant.doPostPay;
                        }
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("id", postCar.id);
                        params.put("token", token);
                        HttpRequest.getInstance(context).post(url, params, new HttpCallback() {
                            @Override
                            public void onSuccess(String msg, Object obj) {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                // The status is checked again after the reply, so the toggle
                                // inverts whatever value the car holds then; a null or unknown
                                // value becomes "Y".
                                if("Y".equalsIgnoreCase(postCar.postPay_status)){
                                    postCar.postPay_status = "N";
                                }else{
                                    postCar.postPay_status = "Y";
                                }
                                // The redraw makes the row's status text and button label follow
                                // the new value.
                                notifyDataSetChanged();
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


    class ViewHolder {
       public TextView carnum;
       public TextView tvStatus;      //  开通状态
       public Button btnOpenOrClose;  //  开通或关闭
    }


}

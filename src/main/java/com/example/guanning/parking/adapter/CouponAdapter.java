/*
 * Shows the user's coupons in a list, one recycled row per Coupon, styled by status. Status 0
 * means usable: blue amount and unit, the normal background, and no status stamp. Any other status
 * greys the amount and unit and switches the background. Status 2 and 3 add a used or expired
 * stamp; other values hide the stamp. Value, description and validity range are set on every row
 * regardless of status.
 */
package com.example.guanning.parking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.R;
import com.example.guanning.parking.beans.Coupon;

import java.util.List;

/**
 * 我的粮票  优惠券适配器
 */
public class CouponAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; getCount and getView read its current contents on each call.
     */
    private List<Coupon> datas;

    public CouponAdapter(Context context,List<Coupon> datas){
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Returns Coupon instead of BaseAdapter's Object, so callers need no cast.
     */
    @Override
    public Coupon getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.adapter_coupon_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        Coupon coupon = datas.get(position);

        // Each branch sets visibility, background and both colours, so a recycled row keeps
        // nothing from the coupon it showed before.
        if(coupon.status==0){         // 可以使用
            holder.iv_status.setVisibility(View.GONE);
            holder.layout_left.setBackgroundResource(R.mipmap.youhuiquan1);
            holder.tv_amount.setTextColor(context.getResources().getColor(R.color.blue_color));
            holder.tv_unit.setTextColor(context.getResources().getColor(R.color.blue_color));

        }else{
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.layout_left.setBackgroundResource(R.mipmap.youhuiquan_item_sx);
            holder.tv_amount.setTextColor(context.getResources().getColor(R.color.color_5F5F5F));
            holder.tv_unit.setTextColor(context.getResources().getColor(R.color.color_5F5F5F));
            if(coupon.status==2){  // 已使用
                holder.iv_status.setImageResource(R.mipmap.youhuiquan_yishiyong);
            }else if (coupon.status==3){  // 已过期
                holder.iv_status.setImageResource(R.mipmap.youhuiquan_yiguoqi);
            }else{
                holder.iv_status.setVisibility(View.GONE);
            }
        }

        holder.tv_amount.setText(coupon.coupon_value);
        holder.tv_tingcheshuoming.setText(coupon.coupon_description);
        // The start and end dates are inserted as given, joined by a hyphen after the validity
        // label.
        holder.tv_youxiaoqi.setText(String.format("有效期：%s-%s", coupon.start_date, coupon.end_date));
        return convertView;
    }


    class ViewHolder{
        @InjectView(R.id.tv_amount)
        TextView tv_amount;
        @InjectView(R.id.tv_unit)
        TextView tv_unit;
        @InjectView(R.id.tv_tingchequan)
        TextView tv_tingchequan;
        @InjectView(R.id.tv_tingcheshuoming)
        TextView tv_tingcheshuoming;
        @InjectView(R.id.tv_youxiaoqi)
        TextView tv_youxiaoqi;
        @InjectView(R.id.iv_status)
        ImageView iv_status;
        @InjectView(R.id.layout_left)
        View layout_left;

        /**
         * Filled through ButterKnife.inject, which resolves every annotated field from the row
         * view and throws if one of them is missing.
         */
        public ViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }
}

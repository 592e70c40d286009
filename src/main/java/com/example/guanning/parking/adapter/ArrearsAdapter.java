/*
 * Feeds a list of Arrears records to a ListView, one row per record, showing plate, lot, entry
 * time, duration, exit time, fee and a selection marker. Rows are recycled through a ViewHolder
 * stored in each view's tag, so getView fills every field again on each call.
 */
package com.example.guanning.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.R;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.beans.Arrears;

import java.util.List;

public class ArrearsAdapter extends BaseAdapter {
    public Context context;
    /**
     * Holds the caller's list by reference, not a copy; getList returns that same instance.
     */
    public List<Arrears> list;

    public ArrearsAdapter(Context context, List<Arrears> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Arrears getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout parameters from XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_arrears_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Arrears data = list.get(i);

        holder.carnum.setText(Util.formarCarNum(data.plateno));
        holder.parkinglot_name.setText(data.parkname);

        holder.parking_when.setText(data.eventtime);
        holder.parking_long.setText(data.parking_time);

        holder.parking_out.setText(data.exittime);
        // The amount is drawn at double size in red, with "元" after it at normal size. An empty
        // amount shows nothing, not even the unit.
        holder.parking_fee.setText(Util.formatUnit(context, data.oweaccount, "元", R.color.text_color_red));

        // Both branches are needed because a recycled row may still show the marker from an
        // earlier record.
        if(data.isSelect){
            holder.parking_select.setVisibility(View.VISIBLE);
        }else{
            holder.parking_select.setVisibility(View.GONE);
        }

        return convertView;
    }

    public List<Arrears> getList() {
        return list;
    }

    class ViewHolder {
        @InjectView(R.id.carnum)
        TextView carnum;
        @InjectView(R.id.parkinglot_name)
        TextView parkinglot_name;

        @InjectView(R.id.parking_when)
        TextView parking_when;
        @InjectView(R.id.parking_long)
        TextView parking_long;

        @InjectView(R.id.parking_out)
        TextView parking_out;
        @InjectView(R.id.parking_fee)
        TextView parking_fee;

        @InjectView(R.id.iv_select)
        ImageView parking_select;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

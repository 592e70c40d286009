/*
 * Binds a list of ParkingLot objects to parkinglot_item rows showing name, freeNum and totalNum.
 * Each row keeps a ViewHolder in its tag, so a recycled row reuses its looked-up views. getCount,
 * getItem and getItemId read the same list by position.
 */
package com.example.guanning.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.guanning.parking.R;
import com.example.guanning.parking.beans.ParkingLot;

import java.util.List;

/**
 * The list is held by reference, so changes the caller makes show up after notifyDataSetChanged.
 */
public class ParkinglotAdapter extends BaseAdapter {
    public List<ParkingLot> list;
    public Context context;
    public LayoutInflater inflater;

    public ParkinglotAdapter(Context context, List<ParkingLot> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        // The id is the position, not lotId.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.parkinglot_item, null);
            viewHolder = new ViewHolder();
            viewHolder.parkinglot_name = convertView.findViewById(R.id.parkinglot_name);
            viewHolder.car_used = convertView.findViewById(R.id.car_used);
            viewHolder.car_total = convertView.findViewById(R.id.car_total);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already holds its views, so only the tag is read.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.parkinglot_name.setText(list.get(position).name);
        // freeNum is a String, so adding "" turns null into the text "null"; totalNum is an int,
        // so 120 becomes "120".
        viewHolder.car_used.setText(list.get(position).freeNum + "");
        viewHolder.car_total.setText(list.get(position).totalNum + "");
        return convertView;
    }

    class ViewHolder {
        public TextView parkinglot_name;
        public TextView car_used;
        public TextView car_total;
    }
}

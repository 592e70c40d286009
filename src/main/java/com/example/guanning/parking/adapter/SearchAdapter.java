/*
 * Binds search results, a list of ParkingLot, to parkinglot_place rows with name, free and total
 * counts. A LayoutInflater is taken from context only when a new row has to be built. On every
 * call the holder is then read from the row's tag.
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
 * Holds no inflater field; one is created only when a row must be inflated.
 */
public class SearchAdapter extends BaseAdapter {
    public Context context ;
    public List<ParkingLot> data;

    public SearchAdapter(Context context, List<ParkingLot> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when the results list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.parkinglot_place, null);
            ViewHolder holder = new ViewHolder();
            holder.parkinglot_name = convertView.findViewById(R.id.parkinglot_name);
            holder.car_free = convertView.findViewById(R.id.car_free);
            holder.car_total = convertView.findViewById(R.id.car_total);
            convertView.setTag(holder);
        }
        // Works for both new and recycled rows because a new row's holder was just stored in its
        // tag.
        ViewHolder holder_one = (ViewHolder) convertView.getTag();
        holder_one.parkinglot_name.setText(data.get(position).name);
        // A null freeNum shows as "null"; a totalNum of 80 shows as "80".
        holder_one.car_free.setText(data.get(position).freeNum+"");
        holder_one.car_total.setText(data.get(position).totalNum+"");
        return convertView;
    }

    class ViewHolder {
        public TextView parkinglot_name;
        public TextView car_free;
        public TextView car_total;
    }

}

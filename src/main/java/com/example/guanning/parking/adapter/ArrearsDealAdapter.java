/*
 * Lists Arrears records in the detail row layout: plate, lot, entry time, duration, exit time and
 * fee, with no selection marker. Rows are recycled through a ViewHolder kept in each view's tag,
 * so every field is set again on each getView call.
 */
package com.example.guanning.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.R;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.beans.Arrears;

import java.util.List;

public class ArrearsDealAdapter extends BaseAdapter {
    public Context context;
    public List<Arrears> list;

    public ArrearsDealAdapter(Context context, List<Arrears> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters declared on the row root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_arrears_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Arrears data = list.get(i);

        holder.carnum.setText(Util.formarCarNum(data.plateno));
        holder.parkinglot_name.setText(data.parkname);

        holder.parking_when.setText(data.eventtime);
        // The duration comes from parkingtime, unlike ArrearsAdapter, which reads parking_time.
        holder.parking_long.setText(data.parkingtime);

        holder.parking_out.setText(data.exittime);
        // Same fee styling as ArrearsAdapter: a double-size red amount followed by "元", and an
        // empty amount leaves the cell blank.
        holder.parking_fee.setText(Util.formatUnit(context, data.oweaccount, "元", R.color.text_color_red));

        return convertView;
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


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

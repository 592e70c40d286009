/*
 * Lists Detail records in detail_item rows. Each row shows the date and time joined by a space,
 * the detail text, and a signed amount. The ViewHolder is filled with findViewById on a newly
 * inflated row and kept in the tag, so recycled rows skip the lookups. Type "0" shows the record's
 * count with a plus sign; any other type shows the acAmount of its consumerDetails with a minus
 * sign.
 */
package com.example.guanning.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.guanning.parking.R;
import com.example.guanning.parking.beans.Detail;

import java.util.List;

public class DetailAdapter extends BaseAdapter {

    public Context context;
    public List<Detail> list;
    /**
     * Built once in the constructor from the context, so getView does not fetch an inflater on
     * every row.
     */
    public LayoutInflater inflater;

    public DetailAdapter(Context context, List<Detail> list) {
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.detail_item, null);
            vh.detail_date = convertView.findViewById(R.id.detail_date);
            vh.detail_desc = convertView.findViewById(R.id.detail_desc);
            vh.detail_count = convertView.findViewById(R.id.detail_count);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Detail detail = list.get(position);
        // A date "2" and time "3" would join as "2 3"; the two parts are always separated by one
        // space.
        vh.detail_date.setText(detail.date + " " + detail.time);
        vh.detail_desc.setText(detail.detail);
        // Writing the literal first means a null type gives false rather than an exception, so a
        // record with no type takes the minus branch and reads consumerDetails.
        if ("0".equals(detail.type)) {
            vh.detail_count.setText("+" + detail.count);
        } else {
            vh.detail_count.setText("-" + detail.consumerDetails.acAmount);
        }
        return convertView;
    }

    /**
     * Plain holder filled by findViewById in getView, since no injector is used here.
     */
    class ViewHolder {
        public TextView detail_date;
        public TextView detail_desc;
        public TextView detail_count;
    }

}

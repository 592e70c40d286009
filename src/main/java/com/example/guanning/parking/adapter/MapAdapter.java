/*
 * Shows the caller's list without copying it. The view is recycled when the list view hands one
 * back, and the row is refilled from data at that position every time.
 */
package com.example.guanning.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.example.guanning.parking.R;

import java.util.List;

/**
 * Places found by the POI search, one row each (name and address); positions are list indexes.
 */
public class MapAdapter extends BaseAdapter {
    private Context context;
    private List<PoiInfo> data;

    public MapAdapter(Context context, List<PoiInfo> data) {
        this.context = context;
        // The list is kept by reference, so changes made to it appear after notifyDataSetChanged.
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
        // The id is the position itself, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when nothing is recycled. attachToRoot is false because the list view
            // adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_poi_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.poi_name)).setText(data.get(position).name);
        ((TextView) convertView.findViewById(R.id.poi_address)).setText(data.get(position).address);
        return convertView;
    }
}

/*
 * Feeds parking lots into an expandable list, grouped by area. group holds the area names and
 * child holds one list of ParkingLot per area at the same index, so group.get(i) heads the lots in
 * child.get(i) and both lists need the same length. getGroupView and getChildView each inflate a
 * row only when none is recycled and cache its views in a holder kept in the tag. A child row
 * shows the lot name and total places, and the free count only when it is present and not "0";
 * otherwise it shows 未知. Ids are plain positions and hasStableIds reports false to match.
 */
package com.example.guanning.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.guanning.parking.R;
import com.example.guanning.parking.beans.ParkingLot;

import java.util.List;

/*
 * 实时停车场信息
 */
public class ExpandAdapter extends BaseExpandableListAdapter {

    /**
     * The outer list is indexed by group position and each inner list by child position within
     * that group.
     */
    public List<List<ParkingLot>> child;
    public Context context;
    public List<String> group;
    public LayoutInflater inflater;

    public ExpandAdapter(Context context, List<String> group, List<List<ParkingLot>> child) {
        this.child = child;
        this.context = context;
        this.group = group;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Relies on child having an entry for every group index; a shorter child list fails here
        // for the missing group.
        return child.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position alone is used as the id, so children of different groups share ids;
        // this is allowed because stable ids are not claimed.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.parkinglot_area, null);
            holder = new GroupHolder();
            holder.area = convertView.findViewById(R.id.area);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.area.setText(group.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHoder hoder;
        if (convertView == null) {
            hoder = new ChildHoder();
            convertView = inflater.inflate(R.layout.parkinglot_place, null);
            hoder.car_free = convertView.findViewById(R.id.car_free);
            hoder.car_total = convertView.findViewById(R.id.car_total);
            hoder.parkinglot_name = convertView.findViewById(R.id.parkinglot_name);
            convertView.setTag(hoder);
        } else {
            hoder = (ChildHoder) convertView.getTag();
        }
        // Joining with "" turns the field into a String whatever its type before it is set as
        // text.
        hoder.parkinglot_name.setText("" + child.get(groupPosition).get(childPosition).name);
        hoder.car_total.setText("" + child.get(groupPosition).get(childPosition).totalNum);

        // The free count is shown only when it is set and not "0": "5" shows 5, while null or "0"
        // both show 未知.
        if (child.get(groupPosition).get(childPosition).freeNum != null
                && !child.get(groupPosition).get(childPosition).freeNum.equals("0")) {
            hoder.car_free.setText("" + child.get(groupPosition).get(childPosition).freeNum);
        } else {
            hoder.car_free.setText("未知");
        }
        return convertView;
    }

    /**
     * Returns true for every child, so taps on lot rows reach the list's child click handling.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the three text views of a lot row; GroupHolder does the same for the single area text
     * of a group row.
     */
    class ChildHoder {
        public TextView parkinglot_name;
        public TextView car_total;
        public TextView car_free;
    }

    class GroupHolder {
        public TextView area;
    }
}

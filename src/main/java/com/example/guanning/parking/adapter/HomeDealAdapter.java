/*
 * Shows a user's parking deals in a list built on SlideBaseAdapter, where each row has a delete
 * button. A Deal with a non-empty bookTime gets a booking row with a computed end time; any other
 * Deal gets a parking row with duration, fee and coupon state. getView records the TextView whose
 * text depends on the current time in textViews and tags it with its Deal, so refreshText can
 * recompute just those texts without rebinding. Deleting confirms in a dialog and posts a cancel
 * or delete request. On success it removes the Deal from the constructor's list, tells the
 * OnDeleteListener and calls notifyDataSetChanged, which empties textViews so rebinding rebuilds
 * it.
 */
package com.example.guanning.parking.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.MyApplication;
import com.example.guanning.parking.R;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.beans.Deal;
import com.example.guanning.parking.listener.OnDeleteListener;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.solo.library.SlideBaseAdapter;
import com.solo.library.SlideTouchView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeDealAdapter extends SlideBaseAdapter{
    private Context context;
    private List<Deal> data;
    /**
     * Time-dependent TextViews, each carrying its Deal as tag; refreshText walks this list.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Used by endTimeFormat both to parse bookTime and to format the end time, so input and output
     * share one pattern.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Stays null until setOnDeleteListenr is called; deletions then skip the callback.
     */
    private OnDeleteListener listener;

    /**
     * Keeps the caller's list itself rather than a copy, so removals after a delete also change
     * the caller's list.
     */
    public HomeDealAdapter(Context context, List<Deal> data){
        super();
        this.context = context;
        this.data = data;
    };

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Deal getItem(int position) {
        return data.get(position);
    }

    /**
     * The position doubles as the id, so an id names a slot, not a Deal; after a removal, every
     * later row takes a new id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Hands SlideBaseAdapter the id of the row's delete button.
     */
    @Override
    public int[] getBindOnClickViewsIds() {
        return new int[]{R.id.btn_del};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated, injected and registered with bindSlideState once; a recycled row
        // reuses the holder stored in its tag.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.adapter_home_packing_listitem, null);
            viewHolder = new ViewHolder(convertView);
            bindSlideState(viewHolder.mSileView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Rerun on every call because a recycled row can come back at a different position.
        bindSlidePosition(viewHolder.mSileView,position);
        // Only the first row shows the title; the else branch hides it again when a former first
        // row is recycled further down.
        if (position == 0){
            viewHolder.layout_parking_title.setVisibility(View.VISIBLE);
        }else {
            viewHolder.layout_parking_title.setVisibility(View.GONE);
        }
        final Deal deal = data.get(position);
        // The Deal travels on the button's tag, and the click handler reads it back from the
        // clicked view, so a recycled button acts on the Deal it was bound to last.
        viewHolder.btn_del.setTag(deal);
        viewHolder.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Deal deal = (Deal) v.getTag();
                // A non-empty bookTime marks a booking. It picks both the dialog message and the
                // request the confirm button sends.
                final boolean isBook = !TextUtils.isEmpty(deal.bookTime);
                closeAll();
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setMessage(isBook ? "确定取消当前预约？" : "确定删除当前订单?");
                builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Bookings are cancelled by booking_service_id and plain deals are deleted
                        // by id. Both requests send the app token, and only a successful reply
                        // changes the list.
                        if (isBook){
                            Map<String, String> params = new HashMap<>();
                            params.put("booking_service_id", deal.booking_service_id);
                            params.put("token", MyApplication.getApplication().getToken());
                            HttpRequest.getInstance(context).post(Constant.booking_cancel, params, new HttpCallback() {
                                @Override
                                public void onSuccess(String message, Object response) {
                                    Redirect.showToast("取消成功");
                                    // Removes the Deal by equality from the shared list; the
                                    // notifyDataSetChanged that follows also clears textViews.
                                    data.remove(deal);
                                    if (listener != null){
                                        listener.delete();
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                        }else {
                            Map<String, String> params = new HashMap<>();
                            params.put("id", deal.id);
                            params.put("token", MyApplication.getApplication().getToken());
                            HttpRequest.getInstance(context).post(Constant.parkDeleteParking, params, new HttpCallback() {
                                @Override
                                public void onSuccess(Object response) {
                                    Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                                    data.remove(deal);
                                    if (listener != null){
                                        listener.delete();
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
                // The handler does nothing; AlertDialog still dismisses the dialog when the button
                // is tapped.
                builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });
        viewHolder.carnum.setText(Util.formarCarNum(deal.carId));
        viewHolder.parkinglot_name.setText(deal.lotName);
        viewHolder.parking_when.setText(deal.beginTime);
        // Booking row: the duration views are hidden, parking_when is overwritten with the end
        // time, and parking_free shows what Util.getBookingLong derives from that end time.
        if (!TextUtils.isEmpty(deal.bookTime)){
            viewHolder.parking_long_label.setVisibility(View.GONE);
            viewHolder.parking_long.setVisibility(View.GONE);
            String endTime = endTimeFormat(deal);
            viewHolder.parking_when.setText(endTime);
            viewHolder.parking_free.setText(Util.getBookingLong(endTime));
            viewHolder.parking_free.setTag(deal);
            viewHolder.parking_free_label.setText("预约时间");
            viewHolder.image1.setImageResource(R.mipmap.home_item_yuyuezhuangtai);
            viewHolder.image2.setVisibility(View.GONE);

            // Registers parking_free for refreshText; its tag was set to the Deal just above.
            textViews.add(viewHolder.parking_free);
        }else {
            // Parking row: every view the booking branch hid or changed is set back, because a
            // recycled booking row may land here.
            viewHolder.image1.setImageResource(R.mipmap.home_item_tingchezhuangtai);
            // image2 appears only when allowCoupons is 1. It then shows one image when useCoupons
            // is 1 and the other image for any other value.
            if (deal.allowCoupons == 1) {
                viewHolder.image2.setVisibility(View.VISIBLE);
                if (deal.useCoupons == 1){
                    viewHolder.image2.setImageResource(R.mipmap.home_item_yishiyong);
                }else {
                    viewHolder.image2.setImageResource(R.mipmap.home_item_weishoyong);
                }
            }else {
                viewHolder.image2.setVisibility(View.GONE);
            }

            viewHolder.parking_long_label.setVisibility(View.VISIBLE);
            viewHolder.parking_long.setVisibility(View.VISIBLE);
            viewHolder.parking_long.setText(Util.getPickingLong(deal.beginTime));
            viewHolder.parking_long.setTag(deal);
            // A fee of 12 gives "12元".
            viewHolder.parking_free.setText(String.format("%s元",deal.fee));
            viewHolder.parking_free_label.setText("停车费");

            // A recycled booking row registered the fee label; only the time is refreshed now.
            textViews.remove(viewHolder.parking_free);
            textViews.add(viewHolder.parking_long);
        }
        return convertView;
    }

    /**
     * For each registered TextView, reads the Deal from its tag. A booking gets the getBookingLong
     * text for its end time; any other Deal gets the getPickingLong text for its beginTime. It
     * covers only what getView registered since the last notifyDataSetChanged, and an empty list
     * does nothing.
     */
    public void refreshText(){
        for(int i=0;i<textViews.size();i++){
            TextView tv = textViews.get(i);
            Deal deal = (Deal)tv.getTag();

            if (!TextUtils.isEmpty(deal.bookTime)){
                String endTime = endTimeFormat(deal);
                tv.setText(Util.getBookingLong(endTime));
            }else {
                tv.setText(Util.getPickingLong(deal.beginTime));
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Cleared before rebinding so removed or changed rows are no longer refreshed; getView
        // registers rows again as it rebinds them.
        textViews.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Adds arrival_time minutes to bookTime and formats the result with the same pattern. For
     * example, a bookTime at 10:00:00 with arrival_time "15" yields a string ending in 10:15:00.
     */
    private String endTimeFormat(Deal deal){
        // An empty arrival_time is written back into the Deal as "30", so the default sticks for
        // later calls.
        if (TextUtils.isEmpty(deal.arrival_time)){
            deal.arrival_time = "30";
        }
        try {
            Date date = format.parse(deal.bookTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int arrival_time = 30;
            // A non-numeric arrival_time falls back to 30 minutes here without changing the Deal.
            try {
                arrival_time = Integer.parseInt(deal.arrival_time);
            } catch (NumberFormatException e) {
            }
            calendar.add(Calendar.MINUTE, arrival_time);

            return format.format(calendar.getTime());
        } catch (ParseException e) {
            // Reached when bookTime does not match the pattern; the method then returns an empty
            // string.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnDeleteListenr(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one row's views, filled by ButterKnife.inject through the matching ViewInjector;
     * getView keeps it in the row's tag.
     */
    class ViewHolder {
        @InjectView(R.id.layout_parking_title)
        View layout_parking_title;
        @InjectView(R.id.carnum)
        TextView carnum;
        @InjectView(R.id.parkinglot_name)
        TextView parkinglot_name;
        @InjectView(R.id.parking_when)
        TextView parking_when;
        @InjectView(R.id.parking_long)
        TextView parking_long;
        @InjectView(R.id.parking_long_label)
        TextView parking_long_label;
        @InjectView(R.id.parking_free)
        TextView parking_free;
        @InjectView(R.id.parking_free_label)
        TextView parking_free_label;
        @InjectView(R.id.iv_image1)
        ImageView image1;
        @InjectView(R.id.iv_image2)
        ImageView image2;
        @InjectView(R.id.mSlideTouchView)
        public  SlideTouchView mSileView;
        @InjectView(R.id.btn_del)
        public Button btn_del;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

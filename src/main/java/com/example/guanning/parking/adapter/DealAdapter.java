/*
 * Feeds a list of HistoryDeal records into a list view, one deal_paid row per record. getView
 * inflates a row only when no recycled view is given and keeps its ViewHolder in the view tag, so
 * recycled rows skip the lookup that ButterKnife.inject does through the generated injector. Each
 * call then writes every field of the row from the deal at that position: the formatted car
 * number, the lot name or an empty string, the begin, duration and end texts, the fee with its
 * unit and colour, and a pay-mode icon chosen from pay_type. Because recycled rows keep old
 * content, every branch writes a value, including the empty and no-icon cases.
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
import com.example.guanning.parking.beans.HistoryDeal;

import java.util.List;

/*
 * 历史订单adapter
 */
public class DealAdapter extends BaseAdapter {

	public Context context;
	/**
	 * The constructor stores the caller's list itself, so later changes to that list show up here
	 * once the adapter is told the data changed.
	 */
	public List<HistoryDeal> list;

	public DealAdapter(Context context, List<HistoryDeal> list) {
		this.context = context;
		this.list = list;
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

		// The position doubles as the id, so ids shift when records are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A null convertView means a new row: inflate it, bind its holder once and tag the view so
		// later recycling can fetch the holder back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.deal_paid, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		HistoryDeal historyDeal = list.get(position);
		vh.carnum.setText(Util.formarCarNum(historyDeal.carId));
		// lotName may be null; the lot name is then left empty.
		if (historyDeal.lotName != null) {
			vh.parkinglot_name.setText(historyDeal.lotName.name);
		} else {
			vh.parkinglot_name.setText("");
		}
		vh.parking_when.setText(historyDeal.beginTime);
		vh.parking_long.setText(historyDeal.time);
		vh.parking_out.setText(historyDeal.endTime);
		// The amount goes through Util.formatUnit with the unit 元 and the red text colour, rather
		// than being set as plain text.
		vh.parking_fee.setText(Util.formatUnit(context, historyDeal.acAmount,
				"元", R.color.text_color_red));
		// Only pay_type values 1 to 5 pick an icon; any other value shows none.
		switch (historyDeal.pay_type) {
		case 1:
			vh.parking_paymode.setImageResource(R.mipmap.pay_qianfei);
			break;
		case 2:
			vh.parking_paymode.setImageResource(R.mipmap.pay_xianjinzhifu);
			break;
		case 3:
			vh.parking_paymode.setImageResource(R.mipmap.pay_appzhifu);
			break;
		case 4:
			vh.parking_paymode.setImageResource(R.mipmap.pay_qita);
			break;
		case 5:
			vh.parking_paymode.setImageResource(R.mipmap.pay_yihuankuan);
			break;
		// Clearing the drawable matters on a recycled row, which would otherwise keep the icon
		// from the deal it showed before.
		default:
			vh.parking_paymode.setImageDrawable(null);
			break;
		}

		return convertView;
	}

	/**
	 * Holds the row's views so getView sets text without searching the view tree on every call;
	 * ButterKnife.inject fills the annotated fields from the row view.
	 */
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
		@InjectView(R.id.iv_pay_mode)
		ImageView parking_paymode;

		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}

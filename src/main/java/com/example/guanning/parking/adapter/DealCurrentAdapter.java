/*
 * Shows current, unfinished deals in sliding list rows, each with a delete button. getView reuses
 * rows through a tagged ViewHolder, registers the slide view with SlideBaseAdapter once per new
 * row, and then binds its position on every call. A delete click calls closeAll, asks for
 * confirmation, then posts the deal id and the application token to Constant.parkDeleteParking.
 * Only on success is the deal removed from the shared list, the optional OnDeleteListener told,
 * and the list redrawn; a failure only shows a toast and leaves the data as it was.
 */
package com.example.guanning.parking.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.MyApplication;
import com.example.guanning.parking.R;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.beans.Deal;
import com.example.guanning.parking.listener.OnDeleteListener;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.solo.library.SlideBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DealCurrentAdapter extends SlideBaseAdapter {

	/**
	 * Optional and set through setOnDeleteListenr; it may stay null, so the delete callback checks
	 * it first.
	 */
	private OnDeleteListener listener;
	private Context context;
	private List<Deal> data;

	public DealCurrentAdapter(Context context, List<Deal> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Deal getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.adapter_carpicking_listitem, null);
			vh = new ViewHolder(convertView);
			// Slide state is bound only when the row is created, while the position below is bound
			// on every call because a recycled row moves to a new position.
			bindSlideState(vh.mSileView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		bindSlidePosition(vh.mSileView, position);
		// Declared final so the click and HTTP callbacks below can capture the deal this row shows
		// at bind time.
		final Deal deal = data.get(position);
		vh.carnum.setText(Util.formarCarNum(deal.carId));
		vh.parkinglot_name.setText(deal.lotName);
		vh.parking_when.setText(deal.beginTime);
		// The duration is computed from beginTime when the row is bound, so the text only changes
		// when the row is bound again.
		vh.parking_long.setText(Util.getPickingLong(deal.beginTime));
		// For a fee of "12" the row shows "￥12元".
		vh.parking_free.setText(String.format("￥%s元", deal.fee));
		// A new listener is set on every bind, replacing the one from the row's earlier position,
		// so a recycled row deletes the deal it currently shows.
		vh.btn_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeAll();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("确定删除当前订单?");
				builder.setPositiveButton("删除",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Map<String, String> maps = new HashMap<String, String>();
								maps.put("id", deal.id);
								maps.put("token", MyApplication.getApplication()
										.getToken());
								HttpRequest.getInstance(context).post(
										Constant.parkDeleteParking, maps,
										new HttpCallback() {

											@Override
											public void onSuccess(Object result) {
												Toast.makeText(context, "删除成功",
														Toast.LENGTH_LONG)
														.show();
												// Removes the captured deal object rather than an
												// index, so a list that changed while the request
												// ran does not lose the wrong entry.
												data.remove(deal);
												if(listener!=null){
													listener.delete();
												}
												// Redraws only after the list shrank and the
												// listener ran, so the view and the count from
												// getCount agree.
												notifyDataSetChanged();
											}

											@Override
											public void onFail(String message) {
												Toast.makeText(context, "删除失败",
														Toast.LENGTH_LONG)
														.show();
											}
										});
							}
						});
				// The cancel button has an empty handler; the dialog closes and no request is
				// sent.
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();

			}
		});
		return convertView;
	}
	/**
	 * Reports btn_del to SlideBaseAdapter as the view id bound for clicks.
	 */
	@Override
	public int[] getBindOnClickViewsIds() {
		return new int[] { R.id.btn_del };
	}
	
	public void setOnDeleteListenr(OnDeleteListener listener){
		this.listener=listener;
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
		/**
		 * Public, unlike the other holder fields, and passed to bindSlideState and
		 * bindSlidePosition in getView.
		 */
		@InjectView(R.id.mSlideTouchView)
		public View mSileView;
		@InjectView(R.id.parking_free)
		TextView parking_free;
		@InjectView(R.id.btn_del)
		Button btn_del;

		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}

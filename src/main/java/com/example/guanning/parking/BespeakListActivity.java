/*
 * Lists the user's booking records. onCreate binds the views, sets up the title bar and attaches
 * an adapter over the datas list. onResume refetches the records whenever the screen comes back to
 * the front, so a booking made in BespeakActivity appears on return. Each response either refills
 * datas in place and refreshes the adapter, or shows the empty-state text instead of the list.
 */
package com.example.guanning.parking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.adapter.BespeakAdapter;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.beans.Bespeak;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.example.guanning.parking.widget.TitleBarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BespeakListActivity extends BaseActivity {

	private String userid;
	private BespeakAdapter adapter;
	Gson gson=new Gson();
	/**
	 * The adapter is built over this list once, and getBespeakData refills it in place and then
	 * calls notifyDataSetChanged.
	 */
	List<Bespeak> datas=new ArrayList<>();
	private String token;

	@InjectView(R.id.bespek_listview)ListView bespek_listview;
	@InjectView(R.id.tv_nobespek)TextView tv_nobespek;
	@InjectView(R.id.header)TitleBarView mHeaderView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bespeak_list);
		ButterKnife.inject(this);
		String title = getIntent().getStringExtra("title");
		// With a title extra, the header shows that title and blanks the right button text without
		// adding a listener. Otherwise the right button opens BespeakActivity.
		if(!TextUtils.isEmpty(title)){
			mHeaderView.setmHeaderTitleStr(title);
			mHeaderView.setRightTextBtnStr("");
		}else{
			mHeaderView.setRightTextBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Redirect.startActivity(BespeakListActivity.this, BespeakActivity.class);
				}
			});
		}

		userid=MyApplication.getApplication().getUserId_2();
		token= MyApplication.getApplication().getToken();
		adapter=new BespeakAdapter(this,datas);
		bespek_listview.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getBespeakData();
	}

	private void getBespeakData(){
		Map<String, String> params = new HashMap<>();
		params.put("userid",userid);
		params.put("token",token);
		HttpRequest.getInstance(this).post(Constant.booking_record,params, new HttpCallback() {
			@Override
			public void onSuccess(Object t) {
				try{
					List<Bespeak> lists=gson.fromJson(t.toString(),new TypeToken<List<Bespeak>>(){}.getType());
					if(lists!=null&&lists.size()>0){
						tv_nobespek.setVisibility(View.GONE);
						bespek_listview.setVisibility(View.VISIBLE);
						// Old rows are dropped before adding, so repeated onResume fetches do not
						// duplicate entries.
						datas.clear();
						datas.addAll(lists);
						adapter.notifyDataSetChanged();
					}else{
						// A null or empty list is handled like a failed request: the empty-state
						// text shows and the list is hidden, while datas keeps its previous rows.
						tv_nobespek.setVisibility(View.VISIBLE);
						bespek_listview.setVisibility(View.GONE);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String result) {
				tv_nobespek.setVisibility(View.VISIBLE);
				bespek_listview.setVisibility(View.GONE);
			}
		});
	}

}

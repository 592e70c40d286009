/*
 * Shows the user's cars in a list and reloads them from the server each time the screen resumes.
 * onCreate only sets up the views. onResume calls initData, which posts the user id and token. On
 * success it parses the reply into cars, toggles the empty-list text and sets a new
 * CarPayOpenAdapter on the list.
 */
package com.example.guanning.parking;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.adapter.CarPayOpenAdapter;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.beans.Car;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarPayOpenActivity extends BaseActivity {

	@InjectView(R.id.listView) public ListView listView;
	@InjectView(R.id.tv_car) public TextView tv_car;

	public List<Car> cars = new ArrayList<Car>();
	private String userId;
	public CarPayOpenAdapter adapter;
	public Gson gson = new Gson();
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycar_advance_pay_open);
		ButterKnife.inject(this);
	}

	@Override protected void onResume() {
		super.onResume();
		initData();
	}

	private void initData() {
		
		String requestUrl = Constant.user_returncar;
		Map<String, String> parameters = new HashMap<String, String>();
		// userId is read again from the application on every load and passed to the adapter
		// together with the parsed list.
		userId = MyApplication.getApplication().getUserId_2();
		parameters.put("userid", userId);
		parameters.put("token", MyApplication.getApplication().getToken());
		HttpRequest.getInstance(this).post(requestUrl,
				parameters, new HttpCallback() {
					@Override
					public void onSuccess(Object obj) {
						try {
							// obj is turned into a string and parsed as a JSON array of Car. Any
							// exception from parsing or from the views is only logged, and the
							// list keeps its previous adapter.
							cars = gson.fromJson(obj.toString(), new TypeToken<List<Car>>(){}.getType());
							if(cars.size()==0){
								tv_car.setVisibility(View.VISIBLE);
							}else {
								tv_car.setVisibility(View.GONE);
							}
							adapter = new CarPayOpenAdapter(CarPayOpenActivity.this, userId, cars);
							listView.setAdapter(adapter);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
}

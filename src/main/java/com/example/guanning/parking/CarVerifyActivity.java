/*
 * Asks the user for a car's frame and engine numbers and posts them with the plate number to
 * verify the car. The plate number arrives as the "car_num" extra and is shown formatted.
 * verifyNext swaps the first panel for the second. verify checks both inputs before sending and
 * closes the screen once the request succeeds.
 */
package com.example.guanning.parking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.example.guanning.parking.widget.TitleBarView;

import java.util.HashMap;
import java.util.Map;

public class CarVerifyActivity extends BaseActivity {

	@InjectView(R.id.header)
	TitleBarView mHeaderView;
	
	@InjectView(R.id.tv_car_num)
	TextView mCarNumTv;
	
	@InjectView(R.id.tv_car_frame_num) EditText mCarFrameNumEt;
	@InjectView(R.id.tv_car_engine_num) EditText mCarEngineNumEt;
	
	@InjectView(R.id.layout_verify_1) View verifyBeforeView;
	@InjectView(R.id.layout_verify_2) View verifyAfterView;
	
	String car_num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_verify);
		ButterKnife.inject(this);
		
		Bundle bundle = getIntent().getExtras();
		// Without extras, car_num stays null and the plate text keeps whatever the layout gives
		// it.
		if(bundle!=null){
			car_num = bundle.getString("car_num");
			mCarNumTv.setText(Util.formarCarNum(car_num));
		}
		
	}
	
	@OnClick(R.id.btn_verify_car_2)
	public void verify(View view){
		// The frame number is checked first, so with both fields empty only its prompt appears.
		// Input made only of whitespace counts as empty after trim.
		String car_frame_num = mCarFrameNumEt.getText().toString().trim();
		if(TextUtils.isEmpty(car_frame_num)){
			Toast.makeText(this, "请输入车架号码", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String car_engine_num = mCarEngineNumEt.getText().toString().trim();
		if(TextUtils.isEmpty(car_engine_num)){
			Toast.makeText(this, "请输入发动机号", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String requestUrl = Constant.car_verify;

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("carid", car_num);
		parameters.put("engineno", car_engine_num);
		parameters.put("classno", car_frame_num);
		parameters.put("userid", MyApplication.getApplication().getUserId_2());
		parameters.put("token", MyApplication.getApplication().getToken());
		HttpRequest.getInstance(this).post(requestUrl, parameters, new HttpCallback() {
			@Override
			public void onSuccess(Object obj) {
				super.onSuccess(obj);
				CarVerifyActivity.this.finish();
			}
		});
	}
	
	@OnClick(R.id.tv_goto_verify)
	public void verifyNext(View view){
		// Only visibility changes here; the entered values stay as they are and nothing is sent
		// until verify is clicked.
		verifyBeforeView.setVisibility(View.GONE);
		verifyAfterView.setVisibility(View.VISIBLE);
	}
}

/*
 * Books a parking spot. The user picks a lot and a car, sees an estimated start time, and submits
 * with the title bar's right button. The lot and car lists are fetched from the server on the
 * first tap of each row and cached in fields. Each list is shown in a SelectDialog, and the choice
 * sets mSelectParkinglot or mSelectCar. A lot may also arrive preselected in the launching intent.
 * Submitting requires both selections, and a successful post closes the screen.
 */
package com.example.guanning.parking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.beans.Car;
import com.example.guanning.parking.beans.ParkingLot;
import com.example.guanning.parking.dialog.SelectDateDialog;
import com.example.guanning.parking.dialog.SelectDialog;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.example.guanning.parking.widget.TitleBarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约停车界面
 */
public class BespeakActivity extends BaseActivity {

	@InjectView(R.id.header)
	TitleBarView header;
	@InjectView(R.id.tv_parking_lotname)TextView tv_parking_lotname;
	@InjectView(R.id.tv_parking_carnum)TextView tv_parking_carnum;
	@InjectView(R.id.tv_parking_starttime)TextView tv_parking_starttime;
	/**
	 * Read from the application in onCreate. The token goes with every request; userId goes with
	 * the two list queries.
	 */
	private String token;
	private SelectDateDialog selectDateDialog;

	private String selectDate;
	private SelectDialog selectCarDialog,selectParkingDialog;
	private Gson gson=new Gson();
	/**
	 * Null means not yet fetched. The click handlers use this to choose between reopening the
	 * dialog and querying the server.
	 */
	List<Car> cars=null;
	List<ParkingLot> bookingParkings=null;
	/**
	 * Display labels kept parallel to cars and bookingParkings, so a dialog position indexes both
	 * lists alike.
	 */
	List<String> caritems=new ArrayList<>();
	List<String> parkingitems=new ArrayList<>();
	private ParkingLot mSelectParkinglot;
	private Car mSelectCar;
	private String userId;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bespeak);
		ButterKnife.inject(this);
		// A lot passed under "parkinglot" is preselected, and its name and start time are shown
		// before any dialog opens.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			mSelectParkinglot = (ParkingLot) bundle.getSerializable("parkinglot");
			endTimeFormat();
			tv_parking_lotname.setText(mSelectParkinglot.name);
		}
		userId= MyApplication.getApplication().getUserId_2();
		token= MyApplication.getApplication().getToken();
		header.setRightTextBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Checks run car first, so with nothing chosen the user is asked for the car
					// before the lot.
					if(mSelectCar==null){
						Redirect.showToast("请选择预约车辆");
						return;
					}
					if(mSelectParkinglot==null){
						Redirect.showToast("请选择预约停车场");
						return;
					}
					bookingParkinglot();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	private void bookingParkinglot() {
		Map<String, String> params = new HashMap<>();
		params.put("carid",mSelectCar.carId);
		params.put("parkname",mSelectParkinglot.name);
		// The time sent is the moment of submission, not the start time shown in
		// tv_parking_starttime.
		params.put("time", Util.dateToYYYYMMddHHmmss(new Date()));
		params.put("token",token);
		HttpRequest.getInstance(this).post(Constant.booking_parking, params, new HttpCallback() {
			@Override
			public void onSuccess(Object t) {
				Redirect.showToast("预约成功");
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getCarData(){
		String url = Constant.user_returncar;
		Map<String, String> params = new HashMap<>();
		params.put("userid",userId);
		params.put("token",token);
		HttpRequest.getInstance(this).post(url, params, new HttpCallback() {
			@Override
			public void onSuccess(Object t) {
				try{
					// A null parse result sends the user to add a car. An empty list reaches
					// showSelectCar, which does the same.
					cars= gson.fromJson(t.toString(),new TypeToken<List<Car>>(){}.getType());
					if(cars!=null){
						showSelectCar();
					}else{
						Redirect.startActivity(BespeakActivity.this, CarAddActivity.class);
					}
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		});
	}
	
	private void showSelectCar() {
		caritems.clear();
		for(int i=0;i<cars.size();i++){
			// Labels are car ids passed through Util.formarCarNum. selectcarnum uses the same call
			// to preselect the current car, so the two must stay consistent.
			caritems.add(Util.formarCarNum(cars.get(i).carId));
		}
		if(caritems!=null&&caritems.size()>0) {
			// Builds a fresh dialog from the current data. selectcarnum only comes here when no
			// dialog exists yet.
			selectCarDialog = new SelectDialog(this);
			selectCarDialog.setItem(caritems, new SelectDialog.OnSelectListener() {
				@Override
				public void onItemSelected(int position) {
					mSelectCar=cars.get(position);
					tv_parking_carnum.setText(caritems.get(position));
				}
			});
			selectCarDialog.show();
		}else {
			Redirect.startActivity(BespeakActivity.this, CarAddActivity.class);
		}
	}


	private void getBookingParkingData(){
		String url = Constant.query_booking_parking;
		Map<String, String> params = new HashMap<>();
		params.put("userid",userId);
		params.put("token",token);
		HttpRequest.getInstance(this).post(url, params, new HttpCallback() {
			@Override
			public void onSuccess(Object t) {
				try{
					bookingParkings= gson.fromJson(t.toString(),new TypeToken<List<ParkingLot>>(){}.getType());
					if(bookingParkings!=null){
						showSelectBookingParking();
					}else{
						Redirect.showToast("没有可预约的停车场");
					}
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		});
	}


	private void showSelectBookingParking() {
		parkingitems.clear();
		for(int i=0;i<bookingParkings.size();i++){
			parkingitems.add(bookingParkings.get(i).name);
		}
		if(parkingitems!=null&&parkingitems.size()>0) {
			selectParkingDialog = new SelectDialog(this);
			selectParkingDialog.setItem(parkingitems, new SelectDialog.OnSelectListener() {
				@Override
				public void onItemSelected(int position) {
					mSelectParkinglot=bookingParkings.get(position);
					tv_parking_lotname.setText(parkingitems.get(position));
					// Picking a lot recomputes the start time from that lot's arrival_time.
					endTimeFormat();
				}
			});
			// A lot already chosen, such as one from the intent, is passed by name so the dialog
			// opens on it.
			if(mSelectParkinglot!=null){
				selectParkingDialog.setCurrentItem(mSelectParkinglot.name);
			}
			selectParkingDialog.show();
		}else{
			Redirect.showToast("没有可预约的停车场");
		}
	}

	@OnClick(R.id.layout_parking_lotname)
	public void selectParkinglot(View view){
			// After the first fetch, later taps reopen the same dialog without querying again. A
			// fetched but empty list falls through to showSelectBookingParking, which only shows a
			// toast.
			if(bookingParkings!=null){
				if(selectParkingDialog!=null){
					if(mSelectParkinglot!=null){
						selectParkingDialog.setCurrentItem(mSelectParkinglot.name);
					}
					selectParkingDialog.show();
				}else{
					showSelectBookingParking();
				}
			}else{
				getBookingParkingData();
			}

	}


	@OnClick(R.id.layout_parking_carnum)
	public void selectcarnum(View view){
			// An empty cached list is fetched again, so a car added meanwhile can be picked.
			if(cars!=null&&cars.size()>0){
				if(selectCarDialog!=null){
					if(mSelectCar!=null){
						selectCarDialog.setCurrentItem(Util.formarCarNum(mSelectCar.carId));
					}
					selectCarDialog.show();
				}else{
					showSelectCar();
				}
			}else{
				getCarData();
			}
	}


	/**
	 * Shows the current time plus the lot's arrival_time in minutes, as hour:minute:second with
	 * each field passed through Util.getValue. For example, at 14:50:10 with arrival_time "45",
	 * the fields are 15, 35 and 10. An empty arrival_time is replaced by "30" on the lot object
	 * itself, and a non-numeric one keeps the 30-minute default.
	 */
	private void endTimeFormat(){
		if(TextUtils.isEmpty(mSelectParkinglot.arrival_time)){
			mSelectParkinglot.arrival_time="30";
		}
		Calendar calendar= Calendar.getInstance();
		int time=30;
		try {
			time=Integer.parseInt(mSelectParkinglot.arrival_time);
		}catch (NumberFormatException e){
		}
		// Calendar.add carries over into hours and days, so 23:50 plus 30 minutes gives 00:20.
		calendar.add(Calendar.MINUTE,time);
			tv_parking_starttime.setText(Util.getValue(calendar.get(Calendar.HOUR_OF_DAY))+":"+Util.getValue(calendar.get(Calendar.MINUTE))+":"+Util.getValue(calendar.get(Calendar.SECOND)));
	}
}

/*
 * Shows parking lots fetched from the server as markers on a Baidu map, follows the device
 * location, and lets the user pick a lot and navigate to it. initViews wires every listener,
 * starts location updates and calls initData, which draws one marker per lot and stores the lot
 * and its marker view in two maps under the same LatLng key. Picking a marker, or a lot chosen on
 * the list screen, moves currentPosition, redraws the old marker in normal style and the new one
 * in selected style, and refills the bottom gallery. The search box finds the city of the current
 * fix and then runs a city POI search, whose results fill a list. Navigation goes from mLocation
 * to currentPosition, either in the embedded navigator or in an installed map app.
 */
package com.example.guanning.parking;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.DensityUtil;
import com.example.guanning.parking.adapter.MapAdapter;
import com.example.guanning.parking.adapter.MapBottomGalleryAdapter;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.beans.ParkingLot;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.example.guanning.parking.widget.TitleBarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapActivity extends BaseActivity implements BaiduMap.OnMapClickListener {
	/**
	 * Folder name created under external storage by initDirs and passed to the navigation engine
	 * in initNavi.
	 */
	private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";
    public ImageButton btn_current_location;
	public Gallery gallery_bottom;
    public EditText et_search;
    public ListView listView;
	public BDLocation mLocation;
	
	public MapView mMapView;
	public BaiduMap mBaiduMap;
	/**
	 * Parking lots keyed by the LatLng instance made in initData; lookups with a newly built
	 * LatLng go through updateFromLot, which finds the stored key first.
	 */
	public Map<LatLng, ParkingLot> map = new HashMap<LatLng, ParkingLot>();
	/**
	 * Marker views for the same keys as map; updateBackground and updateBackgroundPre redraw from
	 * these views, so both maps must hold every key.
	 */
	public Map<LatLng, RelativeLayout> mapView = new HashMap<LatLng, RelativeLayout>();
	public String city;
	private FrameLayout.LayoutParams mBottomLayoutParams;
	private FrameLayout.LayoutParams mBottomBookLayoutParams;

	/**
	 * Key of the selected lot, or null before any selection; the navigation methods read it as the
	 * destination.
	 */
	public   LatLng currentPosition;
	public Gson gson = new Gson();
	// 定位相关
	public  LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	
	public   boolean isFirstLoc = true;// 是否首次定位
	/**
	 * True means the next click on the traffic button turns the traffic layer on; each click flips
	 * it.
	 */
	public boolean trafficOrNot=true;
	public  RoutePlanSearch mSearch = null;
	public ImageButton btn_route_info;
	public  TitleBarView mHeaderView;
	public GeoCoder geoCoderSearch;
	public  double lat = 0.0;
	public  double lon = 0.0;
	public MapAdapter mapAdapter;
	private String mSDCardPath = null;
	public  PoiSearch mPoiSearch;
	/**
	 * Set when the launching intent carried a map status, so that the first location fix does not
	 * pan the map away from it.
	 */
	boolean isMapStatusinit=false;
	SuggestionSearch mSuggestionSearch=SuggestionSearch.newInstance();
	/**
	 * Moves the camera to the first suggestion at zoom 18; a null result or suggestion list is
	 * ignored.
	 */
	OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener(){

		@Override
		public void onGetSuggestionResult(SuggestionResult result) {
			if(result==null||result.getAllSuggestions()==null){
				return;
			}
			MapStatusUpdate u = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder()
							.target(result.getAllSuggestions().get(0).pt)
							.zoom(18.0f).build());
			mBaiduMap.animateMapStatus(u);
		}
	};
	
	   /**
	    * Callback for spoken guidance that only logs each call; playTTSText and getTTSState both
	    * report 1 to the SDK.
	    */
	   private BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {

	        @Override
	        public void stopTTS() {
	        	Log.e("test_TTS", "stopTTS");
	        }

	        @Override
	        public void resumeTTS() {
	        	Log.e("test_TTS", "resumeTTS");
	        }

	        @Override
	        public void releaseTTSPlayer() {
	        	Log.e("test_TTS", "releaseTTSPlayer");
	        }

	        @Override
	        public int playTTSText(String speech, int utteranceId) {
	        	Log.e("test_TTS", "playTTSText" + "_" + speech + "_" + utteranceId);
	            
	            return 1;
	        }

	        @Override
	        public void phoneHangUp() {
	        	Log.e("test_TTS", "phoneHangUp");
	        }

	        @Override
	        public void phoneCalling() {
	        	Log.e("test_TTS", "phoneCalling");
	        }

	        @Override
	        public void pauseTTS() {
	        	Log.e("test_TTS", "pauseTTS");
	        }

	        @Override
	        public void initTTSPlayer() {
	        	Log.e("test_TTS", "initTTSPlayer");
	        }

	        @Override
	        public int getTTSState() {
	        	Log.e("test_TTS", "getTTSState");
	            return 1;
	        }
	    };

	    
	/**
	 * Holds the key check message from the navigation engine's onAuthResult; it stays null until
	 * that callback runs.
	 */
	String authinfo = null;
	
	
	/**
	 * Passed to the navigation engine at init; every message falls to the empty default case.
	 */
	private Handler ttsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                default:
                    break;
            }
        }
    };
    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {

        @Override
        public void playStart() {
        }

        @Override
        public void playEnd() {
        }
    };
	
	/**
	 * Redraws the previously selected marker in normal style before switching, then shows the
	 * gallery for the clicked marker; the marker position must be a key of map.
	 */
	public void updateBottomFromCLick(Marker marker){
		if(currentPosition!=null){
		updateBackgroundPre(currentPosition);
		}
		currentPosition=marker.getPosition();
		serBottomText();
	
	}
	/**
	 * The incoming LatLng is a new object, so it is matched against the stored keys by comparing
	 * the string forms of both coordinates, and the stored key is kept for lookups. If nothing
	 * matches, currentPosition keeps its old value, so the gallery is rebuilt for the previous
	 * lot, or skipped when there was none (map.get(null) returns null).
	 */
	public void updateFromLot(LatLng latlng){
		
			if(currentPosition!=null){
				updateBackgroundPre(currentPosition);
				}
			for(LatLng lat:map.keySet()){
				if((lat.latitude+"").equals(latlng.latitude+"")&&(lat.longitude+"").equals(latlng.longitude+"")){
					currentPosition=lat;
					break;
				}
			}
				if(map.get(currentPosition)!=null)
					serBottomText();
		
	}
	/**
	 * Builds one gallery card per booking entry, each a clone carrying that entry's service id and
	 * car id, then adds the lot itself last; a lot with two booking entries gives three cards.
	 * Lots with book == 1 get the 200 dp tall layout, others the 160 dp one. It ends by drawing
	 * the selected marker.
	 */
	private void serBottomText(){
		
		gallery_bottom.setVisibility(View.VISIBLE);
		ParkingLot current = map.get(currentPosition);
		List<ParkingLot> lots=new ArrayList<ParkingLot>();
		if(current.bookMessage!=null){
			for(int i=0;i<current.bookMessage.size();i++){
				ParkingLot lot=current.clone();
				lot.booking_service_id=current.bookMessage.get(i).booking_service_id;
				lot.booking_carId=current.bookMessage.get(i).carId;
				lots.add(lot);
			}
		}
		if(current.book==1){
			gallery_bottom.setLayoutParams(mBottomBookLayoutParams);
		}else{
			gallery_bottom.setLayoutParams(mBottomLayoutParams);
		}
		lots.add(current);
		MapBottomGalleryAdapter adapter = new MapBottomGalleryAdapter(
				MapActivity.this, lots,mLocation);

		gallery_bottom.setAdapter(adapter);
		updateBackground(currentPosition);
	}
	

	/**
	 * initViews must run before the intent check, because it assigns mBaiduMap used there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		
		initViews();
		Intent intent=getIntent();
		if (intent!=null) {
			Parcelable mapStatus=intent.getParcelableExtra("mapstatus");
			
			if (mapStatus!=null) {
				isMapStatusinit=true;
				MapStatusUpdate u = MapStatusUpdateFactory
						.newMapStatus((MapStatus)mapStatus);
				mBaiduMap.animateMapStatus(u);
			}
		}
		
		
		// 打开log开关
		BNOuterLogUtil.setLogSwitcher(true);

		// The navigation engine starts only when external storage is mounted and the app folder is
		// present or was created.
		if (initDirs()) {
			initNavi();
		}
		//sug搜索
		mSuggestionSearch.setOnGetSuggestionResultListener(listener);
		//逆地理位置
		geoCoderSearch=GeoCoder.newInstance();
		mBottomBookLayoutParams = getBottomLayoutParams(true);
		mBottomLayoutParams  = getBottomLayoutParams(false);
		
	}
	/**
	 * 初始化控件
	 */
	private void initViews() {
		mHeaderView=findViewById(R.id.header);
		mHeaderView.setRightBtnImageRes(R.mipmap.nav_tingchechangliebiao);
		// The list screen is opened with request code 1 and the current fix; onActivityResult
		// handles its answer.
		mHeaderView.setRightBtnListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击列表按钮
				Intent intent = new Intent(MapActivity.this, ParkinglotNewActivity.class);
				intent.putExtra("location", mLocation);
				startActivityForResult(intent,1);
			}
		});
		
		gallery_bottom = findViewById(R.id.gallery);
		// A negative spacing of 10 dp makes neighbouring gallery cards overlap.
		gallery_bottom.setSpacing(-DensityUtil.dip2px(this, 10));
		gallery_bottom.setGravity(Gravity.CENTER);
		gallery_bottom.setCallbackDuringFling(false);
		listView=findViewById(R.id.listView);
		et_search=findViewById(R.id.search);
		btn_route_info=findViewById(R.id.btn_route_info);
		btn_route_info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(trafficOrNot){
					mBaiduMap.setTrafficEnabled(true);
					btn_route_info.setBackgroundResource(R.drawable.info_pre);
				}else{
					mBaiduMap.setTrafficEnabled(false);
					btn_route_info.setBackgroundResource(R.drawable.info);
				}
				trafficOrNot=!trafficOrNot;
			}
		});
		btn_current_location=findViewById(R.id.btn_current_location);
		btn_current_location.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Recenters on the last fix at zoom 15; before the first fix it does nothing.
				if (mLocation == null) return;
				MapStatusUpdate u = MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder()
								.target(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()))
								.zoom(15.0f).build());
				mBaiduMap.animateMapStatus(u);
				
			}
		});
		mPoiSearch=PoiSearch.newInstance();
		// Fills the result list with the POIs and, on a tap, moves to the chosen POI at zoom 18
		// and hides the list; a null POI list leaves the current list as it is.
		OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
			
			@Override
			public void onGetPoiResult(PoiResult result) {
				final List<PoiInfo> poiInfos=result.getAllPoi();
				if(poiInfos!=null){
					mapAdapter = new MapAdapter(getApplicationContext(), poiInfos);
					listView.setAdapter(mapAdapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View v,
								int position, long arg3) {
							if(poiInfos!=null&&poiInfos.get(position)!=null){
								MapStatusUpdate u = MapStatusUpdateFactory
										.newMapStatus(new MapStatus.Builder()
												.target(poiInfos.get(position).location)
												.zoom(18.0f).build());
								mBaiduMap.animateMapStatus(u);
							
							}
							listView.setVisibility(View.GONE);
						}
					});
				}
				
			}
			
			@Override
			public void onGetPoiDetailResult(PoiDetailResult arg0) {
			}
		};
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
		// Every text change hides the bottom gallery; empty text also hides the list and stops,
		// while other text shows the list and starts a new lookup.
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				gallery_bottom.setVisibility(View.GONE);
				if("".equals(s.toString())){
					listView.setVisibility(View.GONE);
					return;
				}
				listView.setVisibility(View.VISIBLE);
				// A fresh listener replaces the previous one on each change; it reads the box
				// again when the reverse-geocode result arrives, so the POI search uses the latest
				// trimmed text, limited to 15 results.
				OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
					
					@Override
					public void onGetGeoCodeResult(GeoCodeResult arg0) {
					}
					
					@Override
					public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
						if(result==null)return;
						if(result.error ==SearchResult.ERRORNO.NO_ERROR){
							city = result.getAddressDetail().city;
							mPoiSearch
							.searchInCity((new PoiCitySearchOption())
									.city(city)
									.keyword(et_search.getText().toString().trim())
									.pageCapacity(15));
						}
						
					}
				};
				geoCoderSearch.setOnGetGeoCodeResultListener(geoCoderListener);
				// Needs mLocation, which is only set once the first location fix has arrived;
				// before that no search is made.
				if (mLocation == null) return;
				geoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		// 地图初始化
		mMapView = findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a new location fix every 1000 ms, in bd09ll coordinates, the same type that
		// goToBaiduMap passes on.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		// Starts location only when permission is granted; otherwise onRequestPermissionsResult
		// starts it after the user answers.
		startLocation();

		// 设置初始缩放级别
		MapStatusUpdate u = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder()
						.zoom(13.0f).build());
		mBaiduMap.setMapStatus(u);
		
		// The registered click listener is the mapClickListener field, which hides the gallery.
		mBaiduMap.setOnMapClickListener(mapClickListener);
		// 路径规划
		mSearch = RoutePlanSearch.newInstance();
		
		//设置marker点击事件
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Zooms to 18 on the tapped marker and selects it; returning false leaves the
				// event to the map as well.
				MapStatusUpdate u = MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder()
								.target(marker.getPosition())
								.zoom(18.0f).build());
				mBaiduMap.animateMapStatus(u);
				updateBottomFromCLick(marker);

				return false;
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(mapChangeListener);
		// 初始化底部数据
		initData();
	}
	/**
	 * Request code 1 here is matched in onRequestPermissionsResult.
	 */
	private void startLocation() {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.ACCESS_COARSE_LOCATION },
					1);
		} else {
			mLocClient.start();
		}
	}
	/**
	 * Builds full-width params anchored bottom-centre with a 10 dp bottom margin; height is 200 dp
	 * with booking and 160 dp without, both converted to pixels by DensityUtil.
	 */
	private FrameLayout.LayoutParams getBottomLayoutParams(boolean withBooking) {
		FrameLayout.LayoutParams params;
		if (withBooking) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 200));
		} else {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 160));
		}
		params.bottomMargin = DensityUtil.dip2px(this, 10);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		return params;
	}
	/**
	 * Every stage of a camera change resets the location button to its plain image.
	 */
	BaiduMap.OnMapStatusChangeListener mapChangeListener = new BaiduMap.OnMapStatusChangeListener() {
		/**
		 * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
		 * 
		 * @param status
		 *            地图状态改变开始时的地图状态
		 */
		public void onMapStatusChangeStart(MapStatus status) {
			btn_current_location.setBackgroundResource(R.drawable.position);
		}

		@Override
		public void onMapStatusChange(MapStatus arg0) {
			btn_current_location.setBackgroundResource(R.drawable.position);
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
			btn_current_location.setBackgroundResource(R.drawable.position);
		}

	};
	BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {

		@Override
		public void onMapClick(LatLng latLng) {
			gallery_bottom.setVisibility(View.GONE);
		}

		@Override
		public boolean onMapPoiClick(MapPoi mapPoi) {
			return false;
		}

	};
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
		// Location starts only if the first result is a grant; an empty result array means the
		// request was cancelled and nothing starts.
		case 1: {
			// 如果用户取消了权限请求，结果数组是空的。
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				// 权限已被授予
				mLocClient.start();
			}
			return;
		}
		}
		// 结果无法处理，因此调用超类。
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
	}
	
	/**
	 * Redraws a marker in unselected style (black text) by adding a new overlay built from the
	 * stored view; latLng must be a key in both map and mapView. A free count that is null or "-1"
	 * is shown as "?".
	 */
	public void updateBackgroundPre(LatLng latLng){

		RelativeLayout relativeLayout = mapView.get(latLng);
		relativeLayout.setBackgroundResource(map.get(latLng).book==1?R.drawable.location_yuyue:R.drawable.location);
		if(map.get(latLng).freeNum!=null&&!map.get(latLng).freeNum.equals("-1"))
			((TextView)relativeLayout.getChildAt(0)).setText(""+map.get(latLng).freeNum);
		else
			((TextView)relativeLayout.getChildAt(0)).setText("?");
		((TextView)relativeLayout.getChildAt(0)).setTextSize(11.5f);
		((TextView)relativeLayout.getChildAt(0)).setTextColor(Color.BLACK);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(relativeLayout);
		MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap);
        mBaiduMap.addOverlay(option);
	}
	/**
	 * Same as updateBackgroundPre but with the selected backgrounds and white text.
	 */
	public void updateBackground(LatLng latLng){

		RelativeLayout relativeLayout = mapView.get(latLng);
		relativeLayout.setBackgroundResource(map.get(latLng).book==1?R.drawable.location_yuyue_pre:R.drawable.location_pre);
		if(map.get(latLng).freeNum!=null&&!map.get(latLng).freeNum.equals("-1"))
			((TextView)relativeLayout.getChildAt(0)).setText(""+map.get(latLng).freeNum);
		else
			((TextView)relativeLayout.getChildAt(0)).setText("?");
		((TextView)relativeLayout.getChildAt(0)).setTextSize(11.5f);
		((TextView)relativeLayout.getChildAt(0)).setTextColor(Color.WHITE);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(relativeLayout);
		MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap);
        mBaiduMap.addOverlay(option);
	}
	/**
	 * Posts the user id and token; the answer is expected as a JSON array whose objects each hold
	 * an "area" array of lots.
	 */
	private void initData() {
			String plot = Constant.lot_maplot;
			Map<String, String> params=new HashMap<String, String>();
			params.put("userid", MyApplication.getApplication().getUserId_2());
			params.put("token", MyApplication.getApplication().getToken());
			HttpRequest.getInstance(this).post(plot, params,new HttpCallback() {

				@Override
				public void onSuccess(Object object) {
					try {
						JSONArray data = (JSONArray) object;
						for (int i = 0; i < data.length(); i++) {
							JSONObject jb = data.getJSONObject(i);
							// Each lot is drawn as a marker from a small view: a background chosen
							// by book, with a centred text of the free count, or "?" when it is
							// null or "-1".
							List<ParkingLot> lots = gson.fromJson(jb.getJSONArray("area").toString(), new TypeToken<List<ParkingLot>>(){}.getType());
							for(int j=0;j<lots.size();j++){
								ParkingLot parkingLot=lots.get(j);
								LatLng latLng = new LatLng(parkingLot.latitude,parkingLot.longitude);
								RelativeLayout relativeLayout = new RelativeLayout(getApplicationContext());
								relativeLayout.setBackgroundResource(parkingLot.book==1?R.drawable.location_yuyue:R.drawable.location);
								relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);

								RelativeLayout.LayoutParams parames = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								parames.topMargin=10;
								TextView view = new TextView(getApplicationContext());

								if(parkingLot.freeNum!=null&&!parkingLot.freeNum.equals("-1"))
									view.setText(""+parkingLot.freeNum);
								else
									view.setText("?");
								view.setTextSize(11.5f);
								view.setTextColor(Color.BLACK);
								view.setLayoutParams(parames);
								relativeLayout.addView(view);
								BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(relativeLayout);
								MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap);
								mBaiduMap.addOverlay(option);
								// Both maps get the same LatLng instance, which updateFromLot and
								// the marker click path later use as the key.
								mapView.put(latLng, relativeLayout);
								map.put(latLng, parkingLot);
							}
						}
					} catch (Exception e) {
						// An exception stops the remaining entries; lots already added stay on the
						// map.
						e.printStackTrace();
					}
				
				}

			});
	}

	//定位监听类
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Each fix is shown with a fixed direction of 100 and stored in mLocation, lat and lon.
		 * Only the first fix pans the map, and only when the intent did not supply a map status.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mLocation = location;
			lat = location.getLatitude();
			lon = location.getLongitude();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),location.getLongitude());
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
				if (!isMapStatusinit) {
					mBaiduMap.animateMapStatus(update);
				}
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onMapClick(LatLng arg0) {
		mBaiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Releases the search objects and stops location before destroying the map view; nulling
		// mMapView makes any later fix return early.
		geoCoderSearch.destroy();
		mSuggestionSearch.destroy();
		mPoiSearch.destroy();
		mSearch.destroy();
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}
	
	
	 /**
	  * After route planning, opens GuideActivity with the start node stored under ROUTE_PLAN_NODE;
	  * a failed plan does nothing.
	  */
	 public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

	        private BNRoutePlanNode mBNRoutePlanNode = null;

	        public DemoRoutePlanListener(BNRoutePlanNode node) {
	            mBNRoutePlanNode = node;
	        }

	        @Override
	        public void onJumpToNavigator() {
	          Intent intent = new Intent(MapActivity.this, GuideActivity.class);
		      Bundle bundle = new Bundle();
	          bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
	          intent.putExtras(bundle);
	          startActivity(intent);
	        }

	        @Override
	        public void onRoutePlanFailed() {
	        }

	    }
	    /**
	     * Bundle key for the route node handed to GuideActivity.
	     */
	    public static final String ROUTE_PLAN_NODE = "routePlanNode";
		/**
	     * 内置导航  基础导航  模拟导航
	     */
	    public void routeplanToNavi(BNRoutePlanNode.CoordinateType coType) {
	        BNRoutePlanNode sNode = null;
	        BNRoutePlanNode eNode = null;
	        // All three supported coordinate types build the same start node from mLocation and
	        // end node from the selected lot; mLocation and currentPosition must be non-null and
	        // currentPosition must be a key of map.
	        switch (coType) {
	            case GCJ02: {
	                sNode = new BNRoutePlanNode(mLocation.getLongitude(), mLocation.getLatitude(), "张三", null, coType);
	                eNode = new BNRoutePlanNode(currentPosition.longitude, currentPosition.latitude, map.get(currentPosition).name, null, coType);
	                break;
	            }
	            case WGS84: {
	                sNode = new BNRoutePlanNode(mLocation.getLongitude(), mLocation.getLatitude(), "张三", null, coType);
	                eNode = new BNRoutePlanNode(currentPosition.longitude, currentPosition.latitude,  map.get(currentPosition).name, null, coType);
	                break;
	            }
	            case BD09LL: {
	                sNode = new BNRoutePlanNode(mLocation.getLongitude(), mLocation.getLatitude(), "张三", null, coType);
	                eNode = new BNRoutePlanNode(currentPosition.longitude, currentPosition.latitude,  map.get(currentPosition).name, null, coType);
	                break;
	            }
	            // Other coordinate types leave both nodes null, so no navigation is launched.
	            default:
	                ;
	        }
	        if (sNode != null && eNode != null) {
	            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
	            list.add(sNode);
	            list.add(eNode);
	            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode));
	        }
	    }
	/**
	 * 打开第三方地图导航
	 */
	public void openAppToNavi(){
		// Needs a location fix and a selected lot, like routeplanToNavi.
		doNavi(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), new LatLng(currentPosition.latitude, currentPosition.longitude));
	}
	/**
	 * Tries the Baidu Map app first, then the com.autonavi.minimap app, and shows a toast when
	 * neither is found or launching throws.
	 */
	public void doNavi(LatLng sLatLng,LatLng eLatLng) {
		if (isInstallByread("com.baidu.BaiduMap")) {
			try {
				goToBaiduMap(sLatLng, eLatLng);
			} catch (Exception e1) {
				Toast.makeText(this, "导航出错，请更新最新百度地图", Toast.LENGTH_SHORT).show();;
			}
		} else if(isInstallByread("com.autonavi.minimap")){
			try {
				goToGaodeMap(eLatLng);
			} catch (Exception e) {
				Toast.makeText(this, "请安装最新高德地图", Toast.LENGTH_SHORT).show();;
			}
		} else {
			Toast.makeText(this, "请先安装百度地图或高德地图", Toast.LENGTH_SHORT).show();;
		}
	}
	/**
	 * 打开高德软件
	 */
	private void goToGaodeMap(LatLng eLatlng) {
		// Only the destination is sent, converted from bd09ll with BD2GCJ; dev and style are fixed
		// at 0 and 2.
		LatLng point = BD2GCJ(eLatlng);
		StringBuffer stringBuffer = new StringBuffer().append("androidamap://navi?sourceApplication=").append(getPackageName())
				.append("&lat").append("=").append(point.latitude)
				.append("&lon").append("=").append(point.longitude).append("&dev=")
				.append(0).append("&style=").append(2);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
		intent.setPackage("com.autonavi.minimap");
		startActivity(intent);
	}
	/**
	 * 打开百度地图
	 */
	private void goToBaiduMap(LatLng sLatLng, LatLng eLatLng) {
		double slatitude = sLatLng.latitude;
		double slongitude = sLatLng.longitude;
		double elatitude = eLatLng.latitude;
		double elongitude = eLatLng.longitude;
		// Origin and destination are written as latitude,longitude with coord_type bd09ll and
		// driving mode.
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("baidumap://map/direction?region=yiwu" + "&origin=" + slatitude
						+ "," + slongitude
						+ "&destination=" + elatitude + "," + elongitude
						+ "&coord_type=bd09ll" + "&mode=driving"
						+ "&src=" + getPackageName()));
		startActivity(intent);
	}
	/**
     * 把百度的经纬度坐标转换成高德的经纬度坐标
     */
    public static LatLng BD2GCJ(LatLng sourceLatLng) {
        // Shifts the point by fixed offsets, turns it into a radius and an angle, nudges both by
        // small sine and cosine terms, and converts back. x_pi is π·3000/180, about 52.36, which
        // scales the coordinates inside those terms.
        final double x_pi = Math.PI * 3000.0 / 180.0;
        double x = sourceLatLng.longitude - 0.0065;
        double y = sourceLatLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 *Math.cos(x * x_pi);
        double lon = z * Math.cos(theta);
        double lat = z * Math.sin(theta);
        return new LatLng(lat, lon);
    }
	/**
	 * Treats an app as installed when its data folder under /data/data exists.
	 */
	private boolean isInstallByread(String packageName) {
		return new File("/data/data/" + packageName).exists();
	}
	
	/**
	 * Fails only when storage is not mounted or mkdir throws; mkdir returning false still counts
	 * as success.
	 */
	private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    private void initSetting() {
        BNaviSettingManager.setDayNightMode(2);
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        BNaviSettingManager.setVoiceMode(1);
        BNaviSettingManager.setPowerSaveMode(2);
        BNaviSettingManager.setRealRoadCondition(1);
    }
	
	 /**
	  * Starts the navigation engine with the storage path and folder from initDirs and with
	  * ttsHandler; only the key check result is kept, in authinfo.
	  */
	 private void initNavi() {

	        // 引擎初始化
	        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
	            @Override
	            public void onAuthResult(int status, String msg) {
	                if (0 == status) {
	                    authinfo = "key校验成功!";
	                } else {
	                    authinfo = "key校验失败, " + msg;
	                }
	            }

	            public void initSuccess() {
	            }

	            public void initStart() {
	            }

	            public void initFailed() {
	            }

	        }, null, ttsHandler, null);

	    }
	 /**
	  * Returns the external storage root only when it is mounted, else null.
	  */
	 private String getSdcardDir() {
	        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
	            return Environment.getExternalStorageDirectory().toString();
	        }
	        return null;
	  }
	 
	 



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the list screen opened with request code 1: it zooms to the returned coordinates
		// at 18 and selects the matching lot.
		if(requestCode==1&&resultCode ==RESULT_OK){
			Bundle bundle=data.getExtras();
			LatLng latLng = new LatLng(bundle.getDouble("latitude"), bundle.getDouble("longitude"));
			MapStatusUpdate u = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder()
							.target(latLng)
							.zoom(18.0f).build());
			mBaiduMap.animateMapStatus(u);
			updateFromLot(latLng);
		}
	}
	
	/**
	 * Click handler with a View parameter that closes the activity.
	 */
	public void back(View view){
		finish();
	}

}

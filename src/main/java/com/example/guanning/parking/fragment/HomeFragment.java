/*
 * Shows the home screen of a parking app: a list of the user's current bookings and parking
 * records under a header with a location-following map, a search box, image banners and shortcut
 * buttons. onCreateView builds the view once and starts location updates, navigation setup and
 * place search. For a logged-in user, onResume loads the banners and the parking list. A
 * successful parking-list fetch starts a per-second loop that refreshes the adapter's counters and
 * a one-minute timer that fetches the list again; both are wound down through isOn,
 * isLoadFreeTimerTask and the timer in onPause and onStop. Location and compass callbacks share
 * the last coordinates, accuracy and heading, and use them to redraw the user's marker.
 */
package com.example.guanning.parking.fragment;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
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
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.example.guanning.parking.ActivityCenterActivity;
import com.example.guanning.parking.ArrearsActivity;
import com.example.guanning.parking.BespeakListActivity;
import com.example.guanning.parking.DealDetailActivity;
import com.example.guanning.parking.LoginActivity;
import com.example.guanning.parking.MapActivity;
import com.example.guanning.parking.MyApplication;
import com.example.guanning.parking.PrePaidActivity;
import com.example.guanning.parking.R;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.DensityUtil;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.adapter.HomeDealAdapter;
import com.example.guanning.parking.adapter.MapAdapter;
import com.example.guanning.parking.beans.Deal;
import com.example.guanning.parking.listener.OnDeleteListener;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solo.library.ISlide;
import com.solo.library.OnClickSlideItemListener;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SensorEventListener so the fragment itself receives orientation readings. They are
 * registered in onResume and unregistered in onStop.
 */
public class HomeFragment extends Fragment implements SensorEventListener {

    /**
     * Folder name under external storage that is handed to the navigation SDK as its working
     * directory; initDirs creates it when it is missing.
     */
    private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";
    /**
     * 对地图的控制和对覆盖物的管理
     */
    BaiduMap mBaiduMap;
    /**
     * Adapter over mHomeItems. getParkingInfo refills that list in place, so the adapter always
     * keeps seeing the same list object.
     */
    HomeDealAdapter mHomeAdapter;
    LocationClient mLocClient;
    @InjectView(R.id.listview_order) ListView listview_order;
    @InjectView(R.id.banner_middle) com.youth.banner.Banner  mMiddleBanner;
    @InjectView(R.id.listView) ListView listView;
    /**
     * Wrapper for the injected header views. It is created in onCreateView, and the map, search,
     * banner and lifecycle code all use it, so they rely on onCreateView having run first.
     */
    private HeaderView mHeaderVew ;
    private MyLocationData locData;
    private String mSDCardPath;
    /**
     * 当前的精度
     */
    private float mCurrentAccracy;
    private SensorManager mSensorManager;
    /**
     * 最新一次的经纬度
     */
    private double mCurrentLat = 0.0;
    /**
     * Both coordinates stay 0.0 until the first fix arrives, so a search typed before then
     * reverse-geocodes the point (0, 0).
     */
    private double mCurrentLon = 0.0;
    /**
     * Last raw orientation reading. Each new reading is compared with it to skip changes of 1
     * degree or less.
     */
    private Double   lastX = 0.0;
    /**
     * Cleared on the first location fix, so the camera is centered and zoomed only once.
     */
    private boolean isFirstLoc = true;
    /**
     * Heading in whole degrees. onSensorChanged writes it, and every marker update reads it.
     */
    private int    mCurrentDirection = 0;
    /**
     * Cached root view. onCreateView inflates and injects it only the first time, and later calls
     * return the same view.
     */
    private View mRootView;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so initMap and the
     * adapters can use it.
     */
    private Context context ;
    public MyLocationListenner myListener = new MyLocationListenner();

    public MapAdapter mapAdapter;
    public PoiSearch mPoiSearch;

    public GeoCoder geoCoderSearch;
    /**
     * City name from the latest reverse geocode; it scopes the place search.
     */
    public String city;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // This guard makes the inflation, injection and SDK setup below run once per fragment
        // instance, even when the view is requested again.
        if(mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home_new, null);
            // Injection has to come first, because listview_order is used right after it.
            ButterKnife.inject(this, mRootView);

            View headerView = inflater.inflate(R.layout.fragment_home_headerview,null);
            mHeaderVew = new HeaderView(headerView);
            // The header is added as a list header, so the map, search box and buttons scroll
            // together with the order rows beneath them.
            listview_order.addHeaderView(headerView);
            mHomeAdapter = new HomeDealAdapter(context, mHomeItems);
            listview_order.setAdapter(mHomeAdapter);
            mHomeAdapter.setOnDeleteListenr(new OnDeleteListener() {
                @Override
                public void delete() {
                    // Called after a row is removed. Once the list is empty, the adapter is
                    // refreshed and layout_parking_before is shown again, matching what
                    // getParkingInfo does for an empty or failed result.
                    if (mHomeItems.size() == 0) {
                        mHomeAdapter.notifyDataSetChanged();
                        mHeaderVew.layout_parking_before.setVisibility(View.VISIBLE);
                    }

                }
            });
            mHomeAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                @Override
                public void onItemClick(ISlide slideView, View view, int position) {
                    // 预约记录不进入详情
                    if (!TextUtils.isEmpty(mHomeAdapter.getItem(position).booking_service_id)) return;
                    // Parking rows open the detail screen, with the whole Deal passed as a
                    // serializable extra under car_parking_info.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("car_parking_info", mHomeAdapter.getItem(position));
                    Redirect.startActivity(context, DealDetailActivity.class, bundle);
                }

                @Override
                public void onClick(ISlide slideView, View v, int position) {

                }
            });

            // initMap needs mHeaderVew and context. Navigation is set up only when the external
            // storage folder exists or could be created. initSearch attaches to the header's
            // search box.
            initMap();
            if (initDirs()) {
                initNavi();
            }
            initSearch();
        }
        return mRootView;
    }
    /** 初始化地图*/
    private void initMap() {
        mBaiduMap = mHeaderVew.mMapView.getMap();
        // Zoom gestures are turned off; a tap on this header map opens the full map screen instead
        // (see HeaderView).
        mBaiduMap.getUiSettings().setZoomGesturesEnabled(false);

        /* 隐藏缩放控件*/
        mHeaderVew.mMapView.showZoomControls(false);

        mBaiduMap.setMyLocationEnabled(true);

        // Only the manager is obtained here; the listener is registered in onResume.
        mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        // FOLLOWING mode keeps the camera on the user as new location data arrives. true enables
        // the direction arrow, and null keeps the default marker icon.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));

        MapStatus.Builder builder = new MapStatus.Builder();
        // An overlook of 0 gives a flat, untilted view.
        builder.overlook(0);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));


        // 定位初始化
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms, and each one reaches myListener.onReceiveLocation. Updates
        // continue until onDestroy stops the client.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /** 初始化地点搜索
     *
     */
    private void initSearch() {

        // Both search objects are destroyed in onDestroy.
        geoCoderSearch = GeoCoder.newInstance();
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

            //精确查询，把搜索到的内容传递到下一个activity中
            public void onGetPoiResult(PoiResult res) {
                // Each result replaces the suggestion list's adapter. A null list of places leaves
                // the previous suggestions in place.
                List<PoiInfo> result = res.getAllPoi();
                if (result != null){
                    mapAdapter = new MapAdapter(getContext().getApplicationContext(),result);
                    listView.setAdapter(mapAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Tapping a suggestion opens the map screen with a MapStatus centered
                            // on that place at zoom 18. The suggestion list is hidden afterwards
                            // whether or not the entry was usable.
                            if (result != null && result.get(position) != null){
                                MapStatus mMapStatus = new MapStatus.Builder()
                                        .target(result.get(position).location)
                                        .zoom(18)
                                        .build();
                                Intent intent = new Intent(getContext(),MapActivity.class);
                                intent.putExtra("mapstatus", mMapStatus);
                                startActivity(intent);
                            }
                            listView.setVisibility(View.GONE);
                        }
                    });
                }
            }

            public void onGetPoiDetailResult(PoiDetailResult result) {

                //获取Place详情页检索结果

            }
        });
        // Each text change runs a two-step lookup: first reverse-geocode the last known position
        // to a city, then search that city for the typed text.
        mHeaderVew.et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //获取改变中的字符串
                if ("".equals(s.toString())){
                    listView.setVisibility(View.GONE);
                }else {
                    listView.setVisibility(View.VISIBLE);
                    //通过纬度找到当前城市
                    geoCoderSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

                        //通过纬度找到所在城市
                        @Override
                        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                            // A failed or empty geocode is dropped, which leaves city and the
                            // suggestions unchanged.
                            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

                            }else {
                                // Up to 15 places per page come back through onGetPoiResult above.
                                city = result.getAddressDetail().city;
                                //获取区域中的内容
                                mPoiSearch.searchInCity((new PoiCitySearchOption())
                                        .city(city)
                                        .keyword(mHeaderVew.et_search.getText().toString().trim())
                                        .pageCapacity(15));


                            }
                        }

                        @Override
                        public void onGetGeoCodeResult(GeoCodeResult result) {

                        }
                    });
                    // Uses the coordinates from the latest fix.
                    geoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mCurrentLat, mCurrentLon)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Set at the start of onSuccess, before parsing, so later resumes skip the request even if the
     * response then fails to parse. It stays false when no success arrives, so the next onResume
     * tries again.
     */
    private boolean isBannerSuc = false;

    private void getBanner() {
        if(isBannerSuc) return;
        Map<String , Object> params = new HashMap<>();
        params.put("token",  MyApplication.getApplication().getToken());
        HttpRequest.getInstance(getActivity()).post(Constant.picturer_page, params, new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    isBannerSuc = true;
                    JSONObject obj = (JSONObject) object;
                    // toplist fills the header banner, and bottomlist below fills the middle
                    // banner. Each entry's picture_url is appended to Constant.hostport to form
                    // the image address.
                    JSONArray  jsonArray =  obj.getJSONArray("toplist");
                    if(jsonArray != null ) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject result = jsonArray.getJSONObject(i);
                            String url = result.getString("picture_url");
                            list.add(Constant.hostport + url);
                        }
                        // Images load through Picasso and are fitted to the ImageView's size.
                        mHeaderVew.banner.setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                Picasso.with(getContext()).load(String.valueOf(path)).fit().into(imageView);
                            }
                        });
                        mHeaderVew.banner.setImages(list);
                        // The loader and the images have to be set before start is called.
                        mHeaderVew.banner.start();
                    }
                    // A missing toplist throws JSONException before this point, so the middle
                    // banner is then left unfilled as well.
                    jsonArray = obj.getJSONArray("bottomlist");
                    if(jsonArray != null ) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject result = jsonArray.getJSONObject(i);
                            String url = result.getString("picture_url");
                            list.add(Constant.hostport + url);
                        }
                        mMiddleBanner.setImages(list);
                        mMiddleBanner.setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                Picasso.with(getContext()).load(String.valueOf(path)).fit().into(imageView);
                            }
                        });
                        mMiddleBanner.setImages(list);
                        mMiddleBanner.start();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // The MapView is resumed along with the fragment, before the login check, so the map
        // resumes for guests too.
        mHeaderVew.mMapView.onResume();
        super.onResume();
        // A guest gets no banners, no compass updates and no parking list, and isOn is not
        // touched.
        if(!MyApplication.getApplication().isUserLogin()) return ;
        getBanner();
        try {
            // TYPE_ORIENTATION readings feed onSensorChanged at UI rate; any exception from
            // registration is only printed.
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_UI);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Re-arms the loop flag that onPause and onStop cleared, so getParkingInfo can start a new
        // refresh loop.
        isOn = true;
        getParkingInfo();

    }

    /**
     * Returns the external storage root only while storage is mounted, and null otherwise.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Returns true when the navigation folder exists or was created, and false when no storage is
     * mounted. Only an exception from mkdir leads to false.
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
    /**
     * 内部TTS播报状态回传handler
     */
    private Handler ttsHandler = new Handler() {
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                default:
                    break;
            }
        }
    };
    /**
     * 初始化导航
     */
    private void initNavi() {

        // Initializes the navigation SDK with the folder prepared by initDirs. Only the auth
        // callback does any work: it records a status text in authinfo, with status 0 meaning the
        // key check passed.
        BaiduNaviManager.getInstance().init(getActivity(), mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                if (0 == status) {
                    authinfo = "key校验成功!";
                } else {
                    authinfo = "key校验失败, " + msg;
                }
            }

            @Override
            public void initStart() {
            }

            @Override
            public void initSuccess() {
            }

            @Override
            public void initFailed() {
            }

        }, null, ttsHandler, null);

    }
    String authinfo = null;
    @Override
    public void onPause() {
        // Clearing isOn lets the refresh loop end after its current sleep. The minute timer keeps
        // running until onStop.
        mHeaderVew.mMapView.onPause();
        super.onPause();
        isOn = false;

    }
    @Override
    public void onStop() {
        // Compass updates stop here. The flag is cleared and the timer cancelled, so the first
        // successful fetch after a restart schedules a fresh timer.
        mSensorManager.unregisterListener(this);
        super.onStop();
        isLoadFreeTimerTask = false;
        isOn = false;
        if(timer != null)   timer.cancel();
    }

    @Override
    public void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mHeaderVew.mMapView.onDestroy();
        mHeaderVew.mMapView = null;
        geoCoderSearch.destroy();
        mPoiSearch.destroy();
        super.onDestroy();

    }
    /**
     * Read fresh from the application object on every fetch.
     */
    public String token,userId;
    /**
     * Loop condition for the counter refresh runnable. It is set true in onResume and false in
     * onPause and onStop.
     */
    public boolean isOn = true;
    /**
     * Handle to the running refresh loop, used by getParkingInfo to tell whether a loop is still
     * alive.
     */
    private Future<?> refreshing;
    /**
     * Minute timer that re-fetches the parking list; isLoadFreeTimerTask records that it is
     * scheduled.
     */
    public Timer timer = null;
    public boolean isLoadFreeTimerTask = false;

    /**
     * Fetches the user's current bookings and parking sessions and rebuilds mHomeItems from them.
     * Code 200 hides layout_parking_before and lists bookings first, then parking records. Any
     * other code, or a failed request, clears the list and shows that section. userId and token
     * are stored even when the login check then returns.
     */
    private void getParkingInfo() {
        userId = MyApplication.getApplication().getUserId_2();
        token = MyApplication.getApplication().getToken();
        if(!MyApplication.getApplication().isUserLogin()) return ;
        String  url = Constant.parking_or_not ;
        Map<String ,Object > params = new HashMap<>();
        params.put("userid",userId);
        params.put("token",token);
        HttpCallback handle = new HttpCallback() {
            @Override
            public void handlerSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decoded with the platform default charset.
                    String result = new String(responseBody);
                    Log.d("HomeActivity onResume",result);
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if("200".equals(code.trim())){
                        try {
                            JSONObject resultObject = jsonObject.getJSONObject("result");
                            mHeaderVew.layout_parking_before.setVisibility(View.GONE);
                            // Both arrays are parsed into Deal lists with Gson. An exception here
                            // is only printed and leaves the rows as they were, although the
                            // header section has already been hidden.
                            List<Deal> mHomeItems_booking = gson.fromJson(resultObject.get("bookingInfo").toString(), new TypeToken<List<Deal>>(){}.getType());
                            List<Deal> mHomeItems_parking = gson.fromJson(resultObject.get("parkingInfo").toString(),new TypeToken<List<Deal>>(){}.getType());
                            // Cleared and refilled in place so the adapter, which holds this same
                            // list, sees the new rows. For example, 1 booking and 2 parking
                            // records give 3 rows, with the booking first.
                            mHomeItems.clear();
                            mHomeItems.addAll(mHomeItems_booking);
                            mHomeItems.addAll(mHomeItems_parking);
                            mHomeAdapter.notifyDataSetChanged();
                            // A successful response starts the once-a-second counter refresh loop
                            // on a pool thread unless one still runs; the pool ends with the loop.
                            if (refreshing == null || refreshing.isDone()) {
                                ExecutorService pool = Executors.newFixedThreadPool(2);
                                refreshing = pool.submit(runnable);
                                pool.shutdown();
                            }
                            // Only one timer is scheduled at a time: the flag is set here and
                            // cleared in onStop. The first tick fires at once and then every 60000
                            // ms. That immediate tick triggers a second fetch right after this
                            // one, and that fetch skips this block because the flag is already
                            // set.
                            if(!isLoadFreeTimerTask) {
                                isLoadFreeTimerTask = true;
                                TimerTask task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // TimerTask runs on the timer's own thread, so the fetch
                                        // is handed to a main-thread handler.
                                        handlerfee.sendMessage(new Message());
                                    }
                                };
                                timer = new Timer();
                                timer.schedule(task, 0, 60000);
                            }
                            return ;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        // Any code other than "200" empties the list and shows
                        // layout_parking_before.
                        mHomeItems.clear();
                        mHeaderVew.layout_parking_before.setVisibility(View.VISIBLE);
                        mHomeAdapter.notifyDataSetChanged();
                        return ;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mHomeItems.clear();
                mHeaderVew.layout_parking_before.setVisibility(View.VISIBLE);
                mHomeAdapter.notifyDataSetChanged();
            }
        };
        handle.setEnd(true);
        HttpRequest.getInstance(getActivity()).post(url,params,handle);
    }

    /**
     * Main-thread handler. The background loop posts adapter refreshes through it because views
     * may only be touched on the main thread.
     */
    public Handler handler = new Handler();
    Gson gson = new Gson();
    /**
     * Shared row list: owned here, displayed by mHomeAdapter and refilled by getParkingInfo.
     */
    List<Deal> mHomeItems = new ArrayList<>();
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs on a pool thread. Every second it posts refreshText to the main thread, and it
            // exits at the first check after isOn turns false, so a loop can outlive onPause by up
            // to one second.
            while (isOn) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHomeAdapter.refreshText();
                        if(isFrist){
                            isFrist = false;
                        }
                    }
                });// 实时刷新
                try {
                    // An interrupt is swallowed, and the loop goes on while isOn is true.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
        }
    };
    boolean  isFrist =  true;
    /**
     * Main-thread target of the minute timer; each message triggers a new parking fetch.
     */
    Handler handlerfee = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getParkingInfo();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for adapters, system services and redirects.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Receives a fix about once a second from mLocClient. It stores the fix on the application
         * object and in the shared coordinates, then redraws the marker with the current heading.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mHeaderVew.mMapView == null)
                return;
            MyApplication.getApplication().setLocation(location);
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix centers the camera at zoom 18; later fixes just move the marker.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),location.getLongitude());

                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    /**
     * 方向传感器监听
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] of the orientation sensor is the azimuth in degrees.
        double x = event.values[SensorManager.DATA_X];
        // Changes of 1 degree or less are ignored. For example, 90.4 after 90.0 leaves the heading
        // at 90, while 91.5 sets it to 91. lastX is updated either way, so readings drifting less
        // than a degree each time never move the heading.
        if (Math.abs(x - lastX) > 1.0) {
            // The cast truncates, so 91.5 becomes 91.
            mCurrentDirection = (int) x;
            // The marker is rebuilt from the stored position and accuracy, because a sensor event
            // carries no location.
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {
    }


    /**
     * Holds the header views injected from the header layout. Its constructor sizes the map and
     * routes taps on it to parkingNav, and its annotated methods serve the header's shortcut
     * buttons.
     */
    public class HeaderView {
        @InjectView(R.id.bmapView) public MapView mMapView;
        @InjectView(R.id.et_search) EditText et_search;
        @InjectView(R.id.banner) com.youth.banner.Banner banner;
        @InjectView(R.id.layout_parking_before) View layout_parking_before;
        public HeaderView(View rootView) {
            // After injection, the map height is set to the screen height from DensityUtil minus
            // dip2px of 300 (255 + 45). The cast requires the MapView's parent to be a
            // LinearLayout.
            ButterKnife.inject(this, rootView);
            ((LinearLayout.LayoutParams)mMapView.getLayoutParams()).height = DensityUtil.srceenHeight(getActivity()) - DensityUtil.dip2px(getActivity(),255+45);
            // A tap on an empty map point or on a map POI does the same as the navigation button;
            // onMapPoiClick returns false.
            mMapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    parkingNav(null);
                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    parkingNav(null);
                    return false;
                }
            });
        }

        @OnClick(R.id.layout_mibiao)
        public void mibiao(View view) {
            // The login token is formatted into the Constant.mibiaourl template before the page is
            // opened.
            Redirect.startBrowser(getActivity(), String.format(Constant.mibiaourl, MyApplication.getApplication().getToken()),"咪表停车",false);
        }
        @OnClick(R.id.layout_chengjianka)
        public void chengjk(View view) {
            Redirect.startBrowser(getActivity(), Constant.chengjkurl, "城建余额");
        }
        @OnClick(R.id.layout_kuaisuchongzhi)
        public void chongzhi(View view) {
            Redirect.startActivity(getActivity(), PrePaidActivity.class);
        }
        @OnClick(R.id.layout_arrears)
        public void arrears(View view) {
            Redirect.startActivity(getActivity(), ArrearsActivity.class);
        }
        @OnClick(R.id.iv_xiaoxi)
        public void message(View view) {
            Redirect.startBrowser(getActivity(), Constant.messageurl,"消息中心");
        }
        @OnClick(R.id.iv_huodong)
        public void activitieCenter(View view) {
            Redirect.startActivity(getActivity(), ActivityCenterActivity.class);
        }

        @OnClick(R.id.layout_parking_nav)
        public void parkingNav(View view) {
            // Guests are sent to login instead of the map. Taps on the header map also arrive
            // here, with a null view.
            if(MyApplication.getApplication().isUserLogin()) {
                Redirect.startActivity(getActivity(), MapActivity.class);
            }else {
                Redirect.startActivity(getActivity(),LoginActivity.class);
            }
        }
        @OnClick(R.id.layout_lot_bespeak)
        public void bespeak(View view) {

            Redirect.startActivity(getContext(), BespeakListActivity.class);
        }
    }

}

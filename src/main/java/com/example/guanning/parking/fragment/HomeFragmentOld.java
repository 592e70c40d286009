/*
 * Drives the parking app's home screen: a map that follows the device's position and heading, a
 * keyword place search, two image banners and a list of the user's bookings and parked cars. The
 * location listener and the orientation sensor share mCurrentLat, mCurrentLon and
 * mCurrentDirection, and the search reads the same coordinates to find its city. Each onResume
 * loads banners once and asks the server for parking info. A positive reply fills the list, starts
 * a one-second loop refreshing item text while isOn holds, and a timer that re-asks every minute.
 * onPause and onStop clear isOn, and onStop cancels the timer.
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
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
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
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.adapter.HomeDealAdapter;
import com.example.guanning.parking.adapter.MapAdapter;
import com.example.guanning.parking.beans.Deal;
import com.example.guanning.parking.listener.OnDeleteListener;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.example.guanning.parking.widget.ListViewForScrollView;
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
 * The fragment itself receives orientation sensor events, registered in onResume and unregistered
 * in onStop.
 */
public class HomeFragmentOld extends Fragment implements SensorEventListener {
    @InjectView(R.id.layout_parking_before)
            View layout_parking_before;
    @InjectView(R.id.layout_parking_after)
    View layout_parking_after;
    @InjectView(R.id.banner)
    Banner banner;
    @InjectView(R.id.banner_middle)
    Banner mMiddleBanner;

    @InjectView(R.id.et_search)
    EditText et_search;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.listview_order)
    ListViewForScrollView listview_order;
    /**
     * Set to null in onDestroy, which the location listener checks so it stops handling fixes
     * after the map is gone.
     */
    @InjectView(R.id.bmapView)
    public MapView mMapView;
    BaiduMap mBaiduMap;
    public GeoCoder geoCoderSearch;
    /**
     * 定位相关
     */
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Last fix from MyLocationListenner; both stay 0.0 until the first fix, so a search typed
     * before then reverse-geocodes the point 0,0.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private Context context;
    private SensorManager mSensorManager;
    /**
     * Previous raw heading reading, compared in onSensorChanged to skip small changes.
     */
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    private float mCurrentAccracy;
    private MyLocationData locData;
    private boolean isFirstLoc = true; // 是否首次定位
    /**
     * Kept across view re-creation so the layout, bindings, map and search are set up only on the
     * first onCreateView.
     */
    private View mRootView;
    public MapAdapter mapAdapter;
    public PoiSearch mPoiSearch;
    public String token;
    /**
     * 放置停车列表
     */
    HomeDealAdapter mHomeAdapter;
    /**
     * 放置停车列表
     */
    List<Deal> mHomeItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Later calls return the cached root with all its existing state; the layout is inflated
        // without a parent.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home, null);
            ButterKnife.inject(this, mRootView);
            /**
             * home item
             */
            mHomeAdapter = new HomeDealAdapter(context, mHomeItems);
            // The adapter shares mHomeItems, so getParkingInfo can clear and refill that list in
            // place; context comes from onAttach, which runs before onCreateView.
            listview_order.setAdapter(mHomeAdapter);
            mHomeAdapter.setOnDeleteListenr(new OnDeleteListener() {
                @Override
                public void delete() {
                    // Runs after the adapter removes an item; only once the last item is gone does
                    // the screen switch back to the no-parking layout.
                    if (mHomeItems.size() == 0) {
                        layout_parking_before.setVisibility(View.VISIBLE);
                        layout_parking_after.setVisibility(View.GONE);
                    }
                }
            });
            mHomeAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                @Override
                public void onItemClick(ISlide iSlide, View v, int position) {
                    // Entries with a booking_service_id are reservations and have no detail
                    // screen; only plain parking entries open DealDetailActivity.
                    if (!TextUtils.isEmpty(mHomeAdapter.getItem(position).booking_service_id)) {//点击事件，预约停车的车位不能点击
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The whole Deal is handed over as a Serializable under the key
                    // car_parking_info.
                    bundle.putSerializable("car_parking_info", mHomeAdapter.getItem(position));
                    Redirect.startActivity(context, DealDetailActivity.class, bundle);
                }

                @Override
                public void onClick(ISlide iSlide, View v, int position) {
                }
            });
            /**
             * MAP
             */
            initMap();
            /**
             * 导航
             */
            if (initDirs()) {
                // Navigation is set up only when initDirs finds mounted external storage and a
                // usable folder.
                initNavi();
            }
            /**
             * 搜索
             */
            initSearch();
        }
        return mRootView;
    }

    /**
     * Turns off zoom gestures and controls, puts the location layer in follow mode with the
     * default marker, levels the camera and starts a location client whose fixes reach myListener.
     */
    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.getUiSettings().setZoomGesturesEnabled(false);
        mMapView.showZoomControls(false);

        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // FOLLOWING keeps the map centred on the location layer as new MyLocationData arrives.
        mBaiduMap
                .setMyLocationConfigeration(new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.FOLLOWING, true,
                        null));


        MapStatus.Builder builder = new MapStatus.Builder();
        builder.overlook(0);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                .build()));
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型

        // Requests a fix every 1000 ms, so onReceiveLocation runs about once a second while the
        // client is started.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        // Started once here and stopped only in onDestroy, so fixes keep arriving while the
        // fragment is paused.
        mLocClient.start();
    }

    private void initSearch() {
        // Both search objects are created once per root view and destroyed in onDestroy.
        geoCoderSearch = GeoCoder.newInstance();

        // 初始化搜索模块，注册事件监听
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult result) {
                // 获取POI检索结果
                final List<PoiInfo> poiList = result.getAllPoi();
                // When the list is null the previous adapter and its results stay on screen.
                if (poiList != null) {
                    // Each result set gets a fresh adapter and a fresh click listener bound to
                    // this poiList, so a clicked position indexes the list actually shown.
                    mapAdapter = new MapAdapter(getContext().getApplicationContext(), poiList);
                    listView.setAdapter(mapAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // i is a position in the same poiList that backs the adapter. The
                            // map screen gets that place at zoom 18 through the "mapstatus" extra.
                            if (poiList != null && poiList.get(i) != null) {
                                MapStatus mapStatus = new MapStatus.Builder().target(poiList.get(i).location).zoom(18f).build();
                                Intent intent = new Intent(getContext(), MapActivity.class);
                                intent.putExtra("mapstatus", mapStatus);
                                startActivity(intent);
                            }
                            // The result list closes on any click, even when the entry was null
                            // and nothing opened.
                            listView.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {

            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the box hides the results; any other change starts a two-step lookup:
                // reverse-geocode the current position to a city, then search that city for the
                // typed text.
                if ("".equals(charSequence.toString())) {
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // The listener is replaced on every keystroke, so only the newest one is
                    // installed when a reverse-geocode reply comes back.
                    geoCoderSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

                                                                     @Override
                                                                     public void onGetGeoCodeResult(
                                                                             GeoCodeResult result) {}

                                                                     @Override
                                                                     public void onGetReverseGeoCodeResult(
                                                                             ReverseGeoCodeResult result) {
                                                                         // A null or failed reverse-geocode searches nothing,
                                                                         // and the list keeps its previous contents.
                                                                         if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                                                                             // The city lands in the public field and is also
                                                                             // passed straight to the POI search.
                                                                             city = result.getAddressDetail().city;
                                                                             // The keyword is read from the box when the reply
                                                                             // arrives, so it reflects the latest text rather
                                                                             // than the keystroke that started the lookup; at
                                                                             // most 15 results per page are requested.
                                                                             mPoiSearch.searchInCity(new PoiCitySearchOption().city(city)
                                                                                     .keyword(et_search.getText().toString().trim())
                                                                                     .pageCapacity(15));
                                                                         }
                                                                     }
                                                                 }
                    );
                    geoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mCurrentLat, mCurrentLon)));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Set on the first successful banner response so later onResume calls skip the request; it is
     * set before parsing, so a reply that fails to parse also counts.
     */
    private boolean isBannerSuc = false;

    private void getBanner() {
        if (isBannerSuc) {
            return;
        }
        Map<String, Object> p = new HashMap<>();
        p.put("token", MyApplication.getApplication().getToken());
        HttpRequest.getInstance(getActivity())
                .post(Constant.picturer_page, p, new HttpCallback() {
                    @Override
                    public void onSuccess(Object bean) {
                        try {
                            isBannerSuc = true;
                            JSONObject jo = (JSONObject) bean;
                            // org.json's getJSONArray throws when the key is missing, which jumps
                            // to the catch; a missing toplist therefore leaves both banners unset.
                            JSONArray toplist = jo.getJSONArray("toplist");
                            if (toplist != null) {
                                List<String> bannerList = new ArrayList<>();
                                for (int i = 0; i < toplist.length(); i++) {
                                    JSONObject json = toplist.getJSONObject(i);
                                    // Image paths from the server are relative; each URL is
                                    // Constant.hostport followed by picture_url.
                                    bannerList.add(Constant.hostport + json.getString("picture_url"));
                                }
                                banner.setImageLoader(new ImageLoader() {
                                    @Override
                                    public void displayImage(Context context, Object path, ImageView imageView) {
                                        Picasso.with(getContext()).load(String.valueOf(path)).into(imageView);
                                    }
                                });
                                banner.setImages(bannerList);
                                // start begins showing and cycling the images with the loader set
                                // just before.
                                banner.start();
                            }
                            // The same variable is reused for bottomlist, which feeds the middle
                            // banner.
                            toplist = jo.getJSONArray("bottomlist");
                            if (toplist != null) {
                                List<String> bannerList = new ArrayList<>();
                                for (int i = 0; i < toplist.length(); i++) {
                                    JSONObject json = toplist.getJSONObject(i);
                                    bannerList.add(Constant.hostport + json.getString("picture_url"));
                                }
                                mMiddleBanner.setImages(bannerList);

                                mMiddleBanner.setImageLoader(new ImageLoader() {
                                    @Override
                                    public void displayImage(Context context, Object path, ImageView imageView) {
                                        Picasso.with(getContext()).load(String.valueOf(path)).into(imageView);
                                    }
                                });
                                mMiddleBanner.setImages(bannerList);
                                mMiddleBanner.start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Resumes the map view, fetches banners if not yet loaded and re-registers the heading sensor,
     * then sets isOn before asking for parking info so a loop started from that reply keeps
     * running.
     */
    public void onResume() {
        mMapView.onResume();
        super.onResume();
        getBanner();
        try {
            // Any exception from registration is logged and the resume carries on.
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isOn = true;
        getParkingInfo();
    }

    /**
     * Folder under external storage handed to the navigation SDK for its data.
     */
    private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";
    private String mSDCardPath;

    /**
     * Returns null unless external storage is mounted.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Returns false when storage is not mounted or mkdir throws; an already existing folder counts
     * as success.
     */
    private boolean initDirs() { //初始化目录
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

    private void initNavi() {
        // Passes the storage path and folder name checked by initDirs; of the last three arguments
        // only the TTS message handler is given.
        BaiduNaviManager.getInstance().init(getActivity(), mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                // A status of 0 counts as a passed key check; either way the outcome is only
                // stored in authinfo.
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

    /**
     * Receives the navigation SDK's TTS messages and ignores every type.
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
     * Clearing isOn ends the refresh loop after its current one-second sleep.
     */
    public void onPause() {
        mMapView.onPause();
        super.onPause();
        isOn = false;
    }

    public void onStop() {
        // Pairs with the registration in onResume.
        mSensorManager.unregisterListener(this);
        super.onStop();
        // Resetting this flag lets the next successful getParkingInfo schedule a fresh timer,
        // since a cancelled java.util.Timer cannot take new tasks.
        isLoadFreeTimerTask = false;
        isOn = false;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Stops location updates before the map view is destroyed; nulling mMapView makes any later
     * fix return early in onReceiveLocation.
     */
    public void onDestroy() {
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        geoCoderSearch.destroy();
        mPoiSearch.destroy();
        super.onDestroy();
    }

    /**
     * userId is refreshed from the application on each getParkingInfo call; city is filled by the
     * reverse-geocode reply.
     */
    public String userId, city;


    public Handler handler = new Handler();
    /**
     * Run condition of the background refresh loop; set in onResume, cleared in onPause and
     * onStop.
     */
    public boolean isOn = true;
    /**
     * Tracks the single refresh loop, so getParkingInfo starts a new loop only when none exists or
     * the last one has finished.
     */
    private Future<?> refreshing;
    /**
     * Runs on a pool thread and, while isOn is true, posts one adapter refresh per second through
     * handler; the first posted refresh also scrolls the page back to the top.
     */
    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
            while (isOn) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh runs on handler's looper rather than on the pool thread.
                        mHomeAdapter.refreshText();
                        // isFrist stays false for the fragment's lifetime, so the scroll to the
                        // top happens once, not on every resume.
                        if (isFrist) {
                            isFrist = false;
                            scrollView.scrollTo(0, 0);
                        }
                    }
                });

                try {
                    // Interruption is swallowed and the loop simply checks isOn again.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
        }
    };

    /**
     * Reads the user id and token fresh on each call and does nothing when nobody is logged in,
     * which also keeps the timer's repeat calls from sending requests.
     */
    private void getParkingInfo() {
        this.userId = MyApplication.getApplication().getUserId_2();
        this.token = MyApplication.getApplication().getToken();
        if (!MyApplication.getApplication().isUserLogin()) {
            return;
        }
        String subUrl = Constant.parking_or_not;
        Map<String, Object> p = new HashMap<>();
        p.put("userid", userId);
        p.put("token", token);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void handlerSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody);
                    Log.d("HomeActivity onResume", json);
                    JSONObject jo = new JSONObject(json);
                    // Both code 200 and code 500 are handled as having parking data; any other
                    // code shows the no-parking layout.
                    if ("200".equals(jo.getString("code").trim())
                            || "500".equals(jo.getString("code").trim())) {//成功
                        try {
                            JSONObject result = jo.getJSONObject("result");
                            // The layout switches to the list before parsing, so a parse failure
                            // below leaves the list layout showing the previous items.
                            layout_parking_before.setVisibility(View.GONE);
                            layout_parking_after.setVisibility(View.VISIBLE);
                            // Each field is turned back into JSON text and parsed by Gson into a
                            // list of Deal objects.
                            List<Deal> bookingInfo = gson.fromJson(result.get("bookingInfo").toString(), new TypeToken<List<Deal>>() {
                            }.getType());
                            List<Deal> parkingInfo = gson.fromJson(result.get("parkingInfo").toString(), new TypeToken<List<Deal>>() {
                            }.getType());
                            // Bookings are placed before parked cars; the shared list is refilled
                            // in place so the adapter sees the new items.
                            mHomeItems.clear();
                            mHomeItems.addAll(bookingInfo);
                            mHomeItems.addAll(parkingInfo);
                            /**
                             * 不停更新停车金额 (one loop at a time; the pool ends with it)
                             */
                            if (refreshing == null || refreshing.isDone()) {
                                // A fresh pool runs the loop; shutdown right after submit accepts
                                // no further tasks and lets the thread end once the loop returns.
                                ExecutorService pool = Executors.newFixedThreadPool(2);
                                refreshing = pool.submit(runnable);
                                pool.shutdown();
                            }
                            // Only one timer is scheduled until onStop resets the flag.
                            if (!isLoadFreeTimerTask) {
                                isLoadFreeTimerTask = true;
                                TimerTask timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        handlerfee.sendMessage(new Message());
                                    }
                                };
                                timer = new Timer();
                                // Delay 0 and period 60000 ms: a reply at 0 s brings further
                                // requests at about 0, 60 and 120 s, each routed through
                                // handlerfee.
                                timer.schedule(timerTask, 0, 60000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        layout_parking_before.setVisibility(View.VISIBLE);
                        layout_parking_after.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // A failed request shows the no-parking layout.
                layout_parking_before.setVisibility(View.VISIBLE);
                layout_parking_after.setVisibility(View.GONE);
            }
        };
        callback.setEnd(true);
        HttpRequest.getInstance(getActivity()).post(subUrl, p, callback);

    }

    Gson gson = new Gson();
    boolean isFrist = true;

    @OnClick(R.id.layout_chengjianka)
    public void chengjk(View view) {
        // Passes the configured URL and a fixed title to Redirect.startBrowser.
        Redirect.startBrowser(getActivity(), Constant.chengjkurl,
                "城建余额");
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
        Redirect.startBrowser(getActivity(), Constant.messageurl,
                "消息中心");
    }

    @OnClick(R.id.iv_huodong)
    public void activitieCenter(View view) {
        Redirect.startActivity(getActivity(), ActivityCenterActivity.class);
    }

    @OnClick(R.id.layout_parking_nav)
    public void parkingNav(View view) {
        //判断用户是否登录 true登录
        if (MyApplication.getApplication().isUserLogin()) {
            Redirect.startActivity(getActivity(), MapActivity.class);
        } else {
            Redirect.startActivity(getActivity(), LoginActivity.class);
        }
    }

    @OnClick(R.id.layout_lot_bespeak)
    public void bespeak(View view) {
        Redirect.startActivity(getContext(), BespeakListActivity.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for initMap and the home adapter, both of which run later in onCreateView.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 方向传感器回调函数
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, values[DATA_X] is the azimuth in degrees.
        double x = event.values[SensorManager.DATA_X];
        // Updates the location layer only when the heading moves more than one degree from the
        // previous reading: lastX 10.0 with x 10.8 is skipped, and x 11.9 next is drawn. lastX
        // advances on every event, so consecutive readings are compared, not the last drawn
        // heading.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }


    /**
     * Registered in initMap; each fix updates the shared coordinates and the location layer, and
     * the first one also centres the map.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            //透传给application
            MyApplication.getApplication().setLocation(location);
            // These fields feed the search's reverse-geocode and the sensor's location updates.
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
            // Only the first fix moves the camera, to zoom 18 on the position; later fixes are
            // followed by FOLLOWING mode.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                        .build()));
            }
        }

        public void onReceivePoi(BDLocation location) {
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Each timer tick sends an empty message here, so getParkingInfo runs on this handler's thread
     * rather than the timer's.
     */
    Handler handlerfee = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getParkingInfo();
        }
    };
    /**
     * True while a repeat timer is scheduled; cleared in onStop.
     */
    public boolean isLoadFreeTimerTask = false;
    /**
     * Last scheduled repeat timer, cancelled in onStop.
     */
    public Timer timer = null;

}

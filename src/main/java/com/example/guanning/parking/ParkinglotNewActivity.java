/*
 * Shows every parking lot and lets the user search them by name; tapping a search result returns
 * that lot's latitude and longitude to the calling screen. onCreate reads the caller's location
 * and then calls initViews, which wires the result list, starts initData to load and merge all
 * lots into the full list, and attaches a text watcher to the search box. Non-empty text hides the
 * full list, shows the result list and posts the text to the search endpoint; empty text swaps the
 * two lists back. Both lists use MapParkinglotAdapter with the same location, so each row is built
 * relative to that position.
 */
package com.example.guanning.parking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.adapter.MapParkinglotAdapter;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.beans.ParkingLot;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地图->停车场 界面，搜索功能
 */
public class ParkinglotNewActivity extends BaseActivity {
    public EditText et_parkinglot;//输入框
    public ListView expandableListView;//显示全部停车场
    public ListView listView;//用户输入时显示结果
    /**
     * Each accepted search response replaces this list with a new one instead of changing it, and
     * searchAdapter is rebuilt on that same list, so a clicked row position indexes the lot shown
     * in that row.
     */
    public List<ParkingLot> searchdata = new ArrayList<>();//搜索结果列表
    public MapParkinglotAdapter searchAdapter;
    public Gson gson = new Gson();
    /**
     * initData only appends to this list and never clears it; it is called once per onCreate.
     */
    public List<ParkingLot> alldata = new ArrayList<>();//停车场总数列表

    private static final String[] autoStrs = new String[]{
            "a", "abc", "abcde"
    };
    /**
     * Null when the launching intent has no "location" extra; it is passed unchanged to every
     * adapter this screen creates.
     */
    private BDLocation mLocation;//定位的当前位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkinglot);
        mLocation = getIntent().getParcelableExtra("location");
        initViews();
    }

    private void initViews() {
        et_parkinglot = findViewById(R.id.et_parkinglot);//搜索框
        expandableListView = findViewById(R.id.expandableListView);//全部停车场列表
        listView = findViewById(R.id.listView);//显示搜索结果
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from listView, whose adapter was built on the current searchdata,
                // so the index matches the tapped row.
                double latitude = searchdata.get(position).latitude;//纬度与经度
                double longitude = searchdata.get(position).longitude;
                Bundle bundle = new Bundle();
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude", longitude);
                Intent intent =new Intent();
                intent.putExtras(bundle);
                // The result is set before finish so the caller receives the coordinates under the
                // "latitude" and "longitude" keys.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Starts the asynchronous load of the full list; the adapter is only bound when the
        // response arrives.
        initData();
        et_parkinglot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Only the exact empty string switches back; text of only spaces still counts as a
                // query and is searched.
                if (!"".equals(s.toString())) {
                    final String name = s.toString();
                    expandableListView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    String url = Constant.lot_search;
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("name", s.toString());
                    params.put("token", MyApplication.getApplication().getToken());

                    // Each keystroke sends its own request; only the response for the text still in
                    // the box replaces searchdata and the adapter.
                    HttpRequest.getInstance(ParkinglotNewActivity.this).post(url, params, new HttpCallback() {
                        @Override
                        public void onSuccess(Object t) {
                            if (!name.equals(et_parkinglot.getText().toString())) return;
                            // The response text is parsed as a JSON array of ParkingLot; an empty
                            // array gives an empty list and so an empty result list.
                            searchdata = gson.fromJson(t.toString(), new TypeToken<List<ParkingLot>>() {
                            }.getType());
                            searchAdapter = new MapParkinglotAdapter(ParkinglotNewActivity.this, searchdata, mLocation);
                            listView.setAdapter(searchAdapter);
                        }
                    });
                } else {
                    // The last search results stay in listView's adapter but are hidden until the
                    // next non-empty query.
                    listView.setVisibility(View.GONE);
                    expandableListView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /*加载各区域的停车场，合并后绑定到列表中*/
    private void initData() {

        String url = Constant.lot_show;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", MyApplication.getApplication().getUserId_2());
        params.put("token", MyApplication.getApplication().getToken());

        HttpRequest.getInstance(this).post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                try {
                    // The response must be a JSON array whose elements each carry an "area" array
                    // of lots; the lots of all elements are appended in order, e.g. areas of 3 and
                    // 2 lots give 5 rows.
                    JSONArray array = (JSONArray) t;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        List<ParkingLot> areaList = gson.fromJson(item.getJSONArray("area").toString(), new TypeToken<List<ParkingLot>>() {
                        }.getType());
                        alldata.addAll(areaList);
                    }

                    // Bound once after every area has been merged, so the list appears complete
                    // rather than area by area.
                    expandableListView.setAdapter(new MapParkinglotAdapter(ParkinglotNewActivity.this, alldata, mLocation));
                } catch (Exception e) {
                    // Any failure (wrong type, missing "area", bad lot JSON) leaves the full list
                    // without an adapter; lots merged before the failing element stay in alldata.
                    e.printStackTrace();
                }
            }
        });
    }
}

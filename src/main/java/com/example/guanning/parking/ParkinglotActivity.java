/*
 * Lets the user choose a parking lot and returns its latitude and longitude to the calling
 * activity as the result. At start, initData loads lots grouped by district into the parallel
 * lists group and child and shows them in a fully expanded ExpandableListView. Typing in the
 * search box switches to a flat ListView filled from the search endpoint; clearing the box
 * switches back. A tap in either list puts the coordinates in the result with RESULT_OK and
 * finishes. Both requests send the token stored in MyApplication.
 */
package com.example.guanning.parking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.adapter.ExpandAdapter;
import com.example.guanning.parking.adapter.SearchAdapter;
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

public class ParkinglotActivity extends com.example.guanning.parking.base.BaseActivity {
    private static final String[] autoStrs = {"a", "abc", "abcde"};

    public EditText et_parkinglot;

    public ExpandableListView expandableListView;
    public ListView listView;

    /**
     * Holds the latest search results, replaced as a whole by each accepted response. Row
     * positions in listView index into this list, so it must stay the same list that the current
     * searchAdapter was given.
     */
    public List<ParkingLot> data = new ArrayList<>();
    public Gson gson = new Gson();
    /**
     * group and child are parallel lists: group.get(i) is a district name and child.get(i) holds
     * that district's lots.
     */
    public List<String> group = new ArrayList<>();
    public List<List<ParkingLot>> child = new ArrayList<>();
    public SearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkinglot);
        initViews();
    }

    private void initViews() {
        et_parkinglot = findViewById(R.id.et_parkinglot);
        expandableListView = findViewById(R.id.expandableListView);
        //隐藏ExpandableListView默认的组指示器：箭头图标
        expandableListView.setGroupIndicator(null);

        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data, which is the list given to the adapter on the same
                // callback path, so the tapped row and the returned lot match.
                double latitude = data.get(position).latitude;
                double longitude = data.get(position).longitude;

                Bundle bundle = new Bundle();
                bundle.putDouble("latitude", latitude);
                bundle.putDouble("longitude", longitude);

                Intent it = new Intent();
                it.putExtras(bundle);
                // The caller receives "latitude" and "longitude" as doubles in the result extras.
                setResult(RESULT_OK, it);
                finish();
            }
        });

        // The grouped list is requested before the watcher is attached. The request is
        // asynchronous, so the list fills in later.
        initData();
        et_parkinglot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty edit sends its own request. Only the response for the text still
                // in the box sets data and the adapter.
                if (!"".equals(s.toString())) {
                    final String name = s.toString();
                    // Search results and the grouped list are never shown together: each edit
                    // shows exactly one of them.
                    expandableListView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    String url = Constant.lot_search;
                    Map<String, String> params = new HashMap<>();
                    params.put("name", s.toString());
                    params.put("token", MyApplication.getApplication().getToken());

                    HttpRequest.getInstance(ParkinglotActivity.this).post(url, params, new HttpCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            // Responses can arrive out of order. If "ab" then "abc" is typed and
                            // the answer for "ab" arrives last, this check drops it, so the list
                            // shows the "abc" results.
                            if (!name.equals(et_parkinglot.getText().toString())) return;
                            // The response's string form is parsed by Gson into a list of
                            // ParkingLot, which becomes both the new data and the backing list of
                            // the new adapter.
                            data = gson.fromJson(response.toString(), new TypeToken<List<ParkingLot>>() {
                            }.getType());
                            searchAdapter = new SearchAdapter(getApplicationContext(), data);
                            listView.setAdapter(searchAdapter);
                        }
                    });
                } else {
                    // Clearing the box only hides the search list. data and its adapter keep the
                    // last results until the next accepted response.
                    listView.setVisibility(View.GONE);
                    expandableListView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initData() {
        String url = Constant.lot_show;
        Map<String, String> params = new HashMap<>();
        params.put("userid", MyApplication.getApplication().getUserId_2());
        params.put("token", MyApplication.getApplication().getToken());

        HttpRequest.getInstance(this).post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONArray jsonArray = (JSONArray) response;
                    // Each array element must have a "district" string and an "area" array of
                    // lots. A missing key throws and lands in the catch below.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String district = object.getString("district");
                        // The district and its lots are added in the same iteration, which keeps
                        // index i the same in group and child.
                        group.add(district);

                        List<ParkingLot> myData = gson.fromJson(object.getJSONArray("area").toString(), new TypeToken<List<ParkingLot>>() {
                        }.getType());
                        child.add(myData);
                    }

                    ExpandAdapter expandAdapter = new ExpandAdapter(ParkinglotActivity.this, group, child);
                    expandableListView.setAdapter(expandAdapter);
                    //展开所有Group
                    for (int i = 0, length = expandAdapter.getGroupCount(); i < length; i++) {
                        expandableListView.expandGroup(i);
                    }
                    expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            double latitude = child.get(groupPosition).get(childPosition).latitude;
                            double longitude = child.get(groupPosition).get(childPosition).longitude;
                            Bundle bundle = new Bundle();
                            bundle.putDouble("latitude", latitude);
                            bundle.putDouble("longitude", longitude);
                            Intent it = new Intent();
                            it.putExtras(bundle);
                            setResult(RESULT_OK, it);
                            finish();
                            // Returning true marks the child click as handled.
                            return true;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

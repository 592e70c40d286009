/*
 * Shows the user's parking orders in two tabs, current orders and order history, and switches
 * between them on tap. onCreateView inflates and injects the layout once. init then wires both
 * adapters and starts a one-thread loop that posts an adapter refresh to the handler every second
 * until onDestroy clears isOn. On a resume that finds MainActivity.clickOrder false, it requests
 * the current parking state through initData and history page 1 through getHistryData. Their
 * responses fill current_deallist and list and set panel visibility, which onClick later
 * re-derives from isParking and list. Separate helpers copy history orders and parking lots into
 * two SQLite databases and read them back.
 */
package com.example.guanning.parking.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.CurrentReciptActivity;
import com.example.guanning.parking.DealDetailActivity;
import com.example.guanning.parking.MyApplication;
import com.example.guanning.parking.PayActivity;
import com.example.guanning.parking.R;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.activity.MainActivity;
import com.example.guanning.parking.adapter.DealAdapter;
import com.example.guanning.parking.adapter.DealCurrentAdapter;
import com.example.guanning.parking.beans.Deal;
import com.example.guanning.parking.beans.HistoryDeal;
import com.example.guanning.parking.database.LotNameOpenHelper;
import com.example.guanning.parking.database.OrderOpenHelper;
import com.example.guanning.parking.listener.OnDeleteListener;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.example.guanning.parking.widget.TitleBarView;
import com.example.guanning.parking.widget.pulltorefresh.PullToRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solo.library.ISlide;
import com.solo.library.OnClickSlideItemListener;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单页
 */
public class OrderFragment extends Fragment implements View.OnClickListener {
    @InjectView(R.id.header)
    TitleBarView mHeaderView;
    @InjectView(R.id.current_text)
    public TextView current_text;//当前订单
    @InjectView(R.id.history_text)
    public TextView history_text;//历史订单
    @InjectView(R.id.current_view)
    public View current_view;
    @InjectView(R.id.history_view)
    public View history_view;
    @InjectView(R.id.current_deal)
    public RelativeLayout current_deal;
    @InjectView(R.id.history_deal)
    public PullToRefreshLayout history_deal;
    @InjectView(R.id.listview)
    public ListView listview;
    @InjectView(R.id.tv_current_nodeal)
    public TextView tv_current_nodeal;
    @InjectView(R.id.tv_history_nodeal)
    public TextView tv_history_nodeal;
    @InjectView(R.id.current_listview)
    public ListView mCurrentDealListView;

    /**
     * History orders backing adapter. A page-1 response replaces the contents and later pages
     * append to them; onClick and initData choose the history panel from its size.
     */
    public List<HistoryDeal> list = new ArrayList<>();
    public Gson gson = new Gson();

    public DealAdapter adapter;
    public Bundle bundle;

    /**
     * Sent by pay as the "fee" extra.
     */
    public String str_unpaid = "0";//"未交费"
    /**
     * Reset before each parking-state request and set true only by a "200" response. onClick uses
     * it to pick the current-tab panel.
     */
    public boolean isParking = false;
    /**
     * Last parsed parking-state response; currentdeal reads its "result"/"parkingInfo" array.
     */
    public JSONObject result = null;
    /**
     * The single worker thread runs the once-per-second loop in runnable; onDestroy shuts it down.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(1);//分配的线程数
    public String carId = "";
    public List<Deal> current_deallist = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the fragment. The loop and the load-more
     * callback post their view work here.
     */
    private Handler handler = new Handler(Looper.myLooper());

    private String userId;
    private String token;

    /**
     * One-based history page. Load-more raises it, refresh resets it to 1, and a failed load-more
     * steps it back.
     */
    private int mPage = 1;
    /**
     * Last selected tab. It starts as current_text, so tapping the current tab before any switch
     * does nothing.
     */
    private int clickId = R.id.current_text;

    View mRootView; // 缓存Fragment view

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused. Later calls return it without running init
        // again, so the timer task is queued only once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_order, null);
            ButterKnife.inject(this, mRootView);
            mHeaderView.toggleLeft(View.INVISIBLE);
            mHeaderView.setLeftBtnListener(null);
            init();
            // The database helpers are created after init, which does not use them.
            orderOpenHelper = new OrderOpenHelper(getContext());
            lotNameOpenHelper = new LotNameOpenHelper(getContext());
        }
        return mRootView;
    }

    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for adapters, requests and intents; onAttach runs before onCreateView, so init sees
        // it set.
        this.context = context;
    }

    public OrderOpenHelper orderOpenHelper;
    public LotNameOpenHelper lotNameOpenHelper;

    private void init() {
        // Adapter over current_deallist, the list that initData replaces.
        currentAdapter = new DealCurrentAdapter(context, current_deallist);
        // Called when a current order is deleted. Once the list is empty, the empty-state text
        // replaces the current panel.
        currentAdapter.setOnDeleteListenr(new OnDeleteListener() {
            @Override
            public void delete() {
                if (current_deallist.size() == 0) {
                    tv_current_nodeal.setVisibility(View.VISIBLE);
                    current_deal.setVisibility(View.GONE);
                }

            }
        });
        current_text.setOnClickListener(OrderFragment.this);
        history_text.setOnClickListener(OrderFragment.this);
        mCurrentDealListView.setAdapter(currentAdapter);
        // Tapping a current order opens the detail screen with that Deal under "car_parking_info",
        // the same key the history list uses.
        currentAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
            @Override
            public void onItemClick(ISlide slide, View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("car_parking_info", currentAdapter.getItem(position));
                Redirect.startActivity(context, DealDetailActivity.class, bundle);
            }

            @Override
            public void onClick(ISlide s, View v, int position) {
            }
        });

        adapter = new DealAdapter(context, list);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The cast is needed because getItem returns Object.
                bundle.putSerializable("car_parking_info"
                        , (Serializable) parent.getAdapter().getItem(position));
                Redirect.startActivity(context, DealDetailActivity.class, bundle);
            }
        });
        // Starts the refresh loop on the executor's thread. It keeps running until onDestroy sets
        // isOn to false.
        executor.execute(runnable);//启动计时线程

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so the requests made below use the current user's id and token.
        userId = MyApplication.getApplication().getUserId_2();//获取userId
        token = MyApplication.getApplication().getToken();//获取token
        isOn = true;
        initViews();
        initListView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the tick loop and its thread.
        isOn = false;
        executor.shutdown();
    }

    private void initViews() {
        // Loading happens only on a resume that finds this static flag false. Setting it true
        // makes later resumes skip the requests until something sets it false again.
        if (!MainActivity.clickOrder) {
            MainActivity.clickOrder = true;
            // isParking is reset with each load and set true only by an initData response with
            // code "200".
            isParking = false;
            initData();
            // History restarts at page 1 alongside the parking-state request.
            refreshHistoryDat();
        }
    }

    private void refreshHistoryDat() {
        mPage = 1;
        // Pull-up is turned back on because an earlier short page may have turned it off.
        history_deal.setCanPullUp(true);
        getHistryData();
    }

    private void initListView() {
        // Pull-down is switched off. The listener restarts at page 1 on refresh and fetches the
        // next page on load-more.
        history_deal.setCanPullDown(false);
        history_deal.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshHistoryDat();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is raised before the request. onFail steps it back, so a retry asks for
                // the same page.
                mPage++;
                getHistryData();
            }
        });
    }


    private void getHistryData() {
        String url = Constant.parkingHistory_history;
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("token", token);
        params.put("page", mPage);
        HttpRequest request = HttpRequest.getInstance(context);
        request.post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<List<HistoryDeal>>() {
                }.getType();
                // The response data is parsed as a JSON array of HistoryDeal.
                List<HistoryDeal> temp = gson.fromJson(data.toString(), type);
                // Page 1 replaces the list and later pages append. For example, a page 1 of 5
                // orders followed by a page 2 of 3 leaves 8 entries.
                if (mPage == 1) {
                    list.clear();
                }
                list.addAll(temp);
                adapter.notifyDataSetChanged();

                moreSuccess();
                // A page with fewer than 5 orders is taken as the last one, so pull-up is
                // disabled. In the example above, page 2's 3 orders stop further loading.
                if (temp.size() < 5) {
                    history_deal.setCanPullUp(false);
                }

            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failure also ends the load-more state, so the footer does not stay pending,
                // and a failed load-more asks for the same page next time.
                if (mPage > 1) mPage--;
                moreSuccess();
            }

            // Posts loadmoreFinish(0) to the handler's thread, ending the layout's load-more state
            // on both success and failure.
            private void moreSuccess() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        history_deal.loadmoreFinish(0);
                    }
                });
            }
        });
    }



    private void initData() {
        // Asks whether the user is parked. The callback overrides handlerSuccess and reads the raw
        // body, treating code "200" as parked.
        String url = Constant.parking_or_not;
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("token", token);
        HttpRequest request = HttpRequest.getInstance(context);
        request.post(url, params, new HttpCallback() {
            @Override
            public void handlerSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded with the platform default charset.
                    String response = new String(responseBody);
                    Log.i("DealActivity", response);
                    result = new JSONObject(response);
                    String code = result.getString("code");
                    if ("200".equals(code)) {
                        isParking = true;
                        tv_current_nodeal.setVisibility(View.GONE);
                        // Either history panel being visible means the history tab is showing. The
                        // current panel then stays hidden, and the history panel follows list
                        // size. Otherwise the current panel is shown.
                        if ((history_deal.getVisibility() == View.VISIBLE) || (tv_history_nodeal.getVisibility() == View.VISIBLE)) {
                            current_deal.setVisibility(View.GONE);
                            if (list.size() == 0) {
                                history_deal.setVisibility(View.GONE);
                                tv_history_nodeal.setVisibility(View.VISIBLE);
                            } else {
                                history_deal.setVisibility(View.VISIBLE);
                                tv_history_nodeal.setVisibility(View.GONE);
                            }
                        } else {
                            history_deal.setVisibility(View.GONE);
                            tv_history_nodeal.setVisibility(View.GONE);
                            current_deal.setVisibility(View.VISIBLE);
                        }

                        // The "parkingInfo" array replaces current_deallist. A parse error is
                        // caught here and leaves the visibility already set and the previous list
                        // in place.
                        JSONObject resultObject = result.getJSONObject("result");
                        if (resultObject != null) {
                            try {
                                Type type = new TypeToken<List<Deal>>() {
                                }.getType();

                                List<Deal> temp = gson.fromJson(resultObject.get("parkingInfo").toString(), type);
                                current_deallist.clear();
                                current_deallist.addAll(temp);
                                currentAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Not parked: the current panel is hidden. The empty-state text appears
                        // only when the history tab is not the one showing.
                        isParking = false;
                        current_deal.setVisibility(View.GONE);
                        if ((history_deal.getVisibility() == View.VISIBLE) || (tv_history_nodeal.getVisibility() == View.VISIBLE)) {
                            tv_current_nodeal.setVisibility(View.GONE);
                            if (list.size() == 0) {
                                history_deal.setVisibility(View.GONE);
                                tv_history_nodeal.setVisibility(View.VISIBLE);
                            } else {
                                history_deal.setVisibility(View.VISIBLE);
                                tv_history_nodeal.setVisibility(View.GONE);
                            }
                        } else {
                            tv_current_nodeal.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On request failure only the current-tab empty text is made visible.
                tv_current_nodeal.setVisibility(View.VISIBLE);
            }
        });
    }

    private DealCurrentAdapter currentAdapter;

    //每秒刷新一次当前订单列表
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // isOn is checked on each pass, so clearing it ends the loop within about one second.
            // An interrupt is swallowed and the loop carries on.
            while (isOn) {
                handler.post(countTime);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
        }
    };

    private long recLen = 0;

    public boolean isOn = true;

    /**
     * Runs on the handler's thread. Notifying the adapter rebinds the current-order rows every
     * second.
     */
    public Runnable countTime = new Runnable() {

        @Override
        public void run() {

            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }

        }
    };

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Tapping the tab that is already selected returns early and leaves the views as they are.
        if (id == clickId) {
            return;
        }
        clickId = id;
        switch (id) {
            case R.id.current_text:
                // Current tab: it gets the highlight colors, and isParking picks the order panel
                // or the empty text. Both history views are hidden.
                current_text.setTextColor(getResources().getColor(R.color.color1));
                history_text.setTextColor(getResources().getColor(R.color.color2));
                current_view.setBackgroundColor(getResources().getColor(R.color.color1));
                history_view.setBackgroundColor(getResources().getColor(R.color.color3));
                if (isParking) {
                    current_deal.setVisibility(View.VISIBLE);
                    tv_current_nodeal.setVisibility(View.GONE);
                } else {
                    tv_current_nodeal.setVisibility(View.VISIBLE);
                    current_deal.setVisibility(View.GONE);
                }

                history_deal.setVisibility(View.GONE);
                tv_history_nodeal.setVisibility(View.GONE);
                break;

            case R.id.history_text:
                // History tab: it gets the highlight colors, and an empty list shows the empty
                // text instead of the pull-to-refresh list. Both current views are hidden.
                history_text.setTextColor(getResources().getColor(R.color.color1));
                current_text.setTextColor(getResources().getColor(R.color.color2));
                history_view.setBackgroundColor(getResources().getColor(R.color.color1));
                current_view.setBackgroundColor(getResources().getColor(R.color.color3));
                if (list.size() == 0) {
                    history_deal.setVisibility(View.GONE);
                    tv_history_nodeal.setVisibility(View.VISIBLE);
                } else {
                    history_deal.setVisibility(View.VISIBLE);
                    tv_history_nodeal.setVisibility(View.GONE);
                }
                tv_current_nodeal.setVisibility(View.GONE);
                current_deal.setVisibility(View.GONE);
                break;
        }

    }

    //离场支付

    public void pay(View view) {
        // Opens PayActivity with str_unpaid under the "fee" extra.
        Intent intent = new Intent(context, PayActivity.class);
        Bundle bundle_str = new Bundle();
        bundle_str.putString("fee", str_unpaid);
        intent.putExtras(bundle_str);
        startActivity(intent);
    }

    /**
     * Takes the first parking order ("parkingInfo" of the "result" object) from the last parking
     * response. Before any response, or when there is none, the activity starts with no extras.
     * Any missing key throws before putExtras, so the activity starts with no extras rather than a
     * partial set.
     */
    public void currentdeal(View view) {
        Intent intent = new Intent(context, CurrentReciptActivity.class);
        try {
            Bundle bundle_str = new Bundle();
            JSONArray jsonarray = result == null ? null : result.getJSONObject("result").getJSONArray("parkingInfo");
            if (jsonarray != null && jsonarray.length() > 0) {

                JSONObject jsonData = (JSONObject) jsonarray.get(0);
                bundle_str.putString("carnum", jsonData.getString("carId"));
                bundle_str.putString("parkingStartTime", jsonData.getString("beginTime"));
                bundle_str.putString("parkingLotName", jsonData.getString("lotName"));
                bundle_str.putString("parkingLotLocation", jsonData.getString("address"));
                bundle_str.putString("parkingfeeStandard", jsonData.getString("standard"));
                bundle_str.putString("parkingFee", jsonData.getString("fee"));
                bundle_str.putString("priceDay", jsonData.getString("lotPriceDay"));
                bundle_str.putString("priceNight", jsonData.getString("lotPriceNight"));
                bundle_str.putString("feeRule", jsonData.getString("lotFeeRule"));

            }
            intent.putExtras(bundle_str);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after the catch, so the receipt screen opens whether or not the extras were
        // filled.
        startActivity(intent);
    }

    //插入历史数据
    public void addOrder(List<HistoryDeal> list) {
        // Both databases are opened before the empty-list check. Each order is inserted only if
        // its id is not yet stored, and each lot only if it is present and its lotId is not
        // stored. Because lookups run after earlier inserts, the same id appearing twice in list
        // is stored once.
        SQLiteDatabase db = orderOpenHelper.getWritableDatabase();
        SQLiteDatabase lotdb = lotNameOpenHelper.getWritableDatabase();

        if (list == null || list.size() == 0) return;
        for (int i = 0; i < list.size(); i++) {
            HistoryDeal historyDeal = list.get(i);
            ContentValues values_lot = new ContentValues();
            boolean findLotName = findLotName(historyDeal);
            if (!findLotName && historyDeal.lotName != null) {
                HistoryDeal.LotName lotName = historyDeal.lotName;
                values_lot.put("lotId", lotName.lotId);
                values_lot.put("totalNum", lotName.totalNum);
                values_lot.put("freeNum", lotName.freeNum);
                values_lot.put("priceDay", lotName.priceDay);
                values_lot.put("priceNight", lotName.priceNight);
                values_lot.put("longitude", lotName.longitude);
                values_lot.put("latitude", lotName.latitude);
                values_lot.put("location", lotName.location);
                values_lot.put("name", lotName.name);
                values_lot.put("district", lotName.district);
                lotdb.insert("lotname", null, values_lot);
            }
            boolean findOrder = findOrder(historyDeal);
            if (!findOrder) {
                ContentValues values = new ContentValues();
                values.put("id", historyDeal.id);
                values.put("carId", historyDeal.carId);
                values.put("userId", historyDeal.userId);
                values.put("lotId", historyDeal.lotId);
                values.put("beginTime", historyDeal.beginTime);
                values.put("time", historyDeal.time);
                values.put("endTime", historyDeal.endTime);
                values.put("price", historyDeal.price);
                values.put("repayment", historyDeal.repayment);
                values.put("repaymentmoney", historyDeal.repaymentmoney);
                db.insert("history_order", null, values);
            }
        }

    }

    //查看历史数据是否已存在
    public boolean findOrder(HistoryDeal historyDeal) {
        SQLiteDatabase db = orderOpenHelper.getWritableDatabase();
        // Counts rows with a matching id and treats any count above zero as existing. A null id
        // throws NullPointerException at toString.
        Cursor cursor = db.rawQuery("select * from history_order where id=?", new String[]{historyDeal.id.toString()});
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count > 0;
    }

    //查看停车场是否已存在
    public boolean findLotName(HistoryDeal historyDeal) {
        // No lot means "not found", and addOrder also checks for null before inserting, so nothing
        // is written for it.
        if (historyDeal.lotName == null) return false;
        SQLiteDatabase db = lotNameOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from lotname where lotId=?", new String[]{historyDeal.lotName.lotId.toString()});
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count > 0;
    }

    //查询历史数据
    public List<HistoryDeal> readOrder() {
        // Rebuilds the history orders stored for the current userId field, which onResume sets.
        SQLiteDatabase db = orderOpenHelper.getWritableDatabase();
        SQLiteDatabase lotdb = lotNameOpenHelper.getWritableDatabase();
        List<HistoryDeal> dealList = new ArrayList<>();
        // The user's orders, newest first, ordered by id descending.
        Cursor cursor = db.query("history_order"
                , new String[]{"id", "userId", "carId", "lotId", "beginTime", "time", "endTime", "price", "repayment", "repaymentmoney"}
                , "userId=?", new String[]{userId}, null, null, "id desc");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    HistoryDeal historyDeal = new HistoryDeal();
                    historyDeal.id = cursor.getString(cursor.getColumnIndex("id"));
                    historyDeal.userId = cursor.getString(cursor.getColumnIndex("userId"));
                    historyDeal.carId = cursor.getString(cursor.getColumnIndex("carId"));
                    historyDeal.lotId = cursor.getString(cursor.getColumnIndex("lotId"));
                    historyDeal.beginTime = cursor.getString(cursor.getColumnIndex("beginTime"));
                    historyDeal.time = cursor.getString(cursor.getColumnIndex("time"));
                    historyDeal.endTime = cursor.getString(cursor.getColumnIndex("endTime"));
                    historyDeal.price = cursor.getString(cursor.getColumnIndex("price"));
                    historyDeal.repayment = cursor.getString(cursor.getColumnIndex("repayment"));
                    historyDeal.repaymentmoney = cursor.getString(cursor.getColumnIndex("repaymentmoney"));
                    // Each order is looked up by its lotId, and a null lotId throws at toString.
                    // Every returned order carries a LotName object, with only name filled in.
                    Cursor lotCursor = lotdb.rawQuery("select * from lotname where lotId=?", new String[]{historyDeal.lotId.toString()});
                    HistoryDeal.LotName lotName = new HistoryDeal.LotName();
                    // 订单没有对应的停车场记录时不取名称
                    if (lotCursor.moveToFirst()) {
                        lotName.name = lotCursor.getString(lotCursor.getColumnIndex("name"));
                    }
                    lotCursor.close();
                    historyDeal.lotName = lotName;
                    dealList.add(historyDeal);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return dealList;
    }

}

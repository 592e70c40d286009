/*
 * Shows a user's current parking order and their order history. Each onResume posts two requests.
 * The parking_or_not response fills the current-order card, starts an elapsed-time counter and
 * adds a long-press delete. The parkingHistory_history response feeds the ListView, is cached into
 * two local SQLite tables, and sets the repayment button and amount; if that request fails, the
 * cached orders for this user are read back instead. The two tab labels switch which card or
 * empty-state text is visible, using isParking and list. The counter runs as a loop on a
 * one-thread executor that posts countTime to the main-thread handler each second until isOn turns
 * false.
 */
package com.example.guanning.parking;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.adapter.DealAdapter;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.beans.HistoryDeal;
import com.example.guanning.parking.database.LotNameOpenHelper;
import com.example.guanning.parking.database.OrderOpenHelper;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
 * 订单页面
 */
public class DealActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This field and the nine below are filled by DealActivity$$ViewInjector during
     * ButterKnife.inject in onCreate, so they are null before that call.
     */
    @InjectView(R.id.current_text)
    public TextView current_text;

    @InjectView(R.id.history_text)
    public TextView history_text;

    @InjectView(R.id.current_view)
    public View current_view;

    @InjectView(R.id.history_view)
    public View history_view;

    @InjectView(R.id.current_deal)
    public RelativeLayout current_deal;

    @InjectView(R.id.history_deal)
    public RelativeLayout history_deal;

    @InjectView(R.id.listview)
    public ListView listview;

    @InjectView(R.id.tv_current_nodeal)
    public TextView tv_current_nodeal;

    @InjectView(R.id.tv_history_nodeal)
    public TextView tv_history_nodeal;

    @InjectView(R.id.btn_repayment)
    public ImageButton btn_repayment;

    //停车点名称
    public TextView parkinglot_name;

    //入场日期
    public TextView parking_time;

    //入场时间
    public TextView parking_when;

    //停车时长
    public TextView parking_long;

    //收费标准
    public TextView parking_fee;

    //车牌号
    public TextView carnum;

    /**
     * Holds the latest history result, either from the server or from the local cache. It starts
     * empty, so tab and visibility checks made before any response treat the history as having no
     * orders.
     */
    public List<HistoryDeal> list = new ArrayList<HistoryDeal>();

    /**
     * Recreated on every history result, so the ListView always shows the list object that was
     * just stored.
     */
    public DealAdapter adapter;
    public Bundle bundle;

    public Gson gson = new Gson();
    //默认收费
    public String str_unpaid = "0";
    //是否停车
    public boolean isParking = false;
    /**
     * The parsed body of the last successful parking_or_not response. currentdeal reads its first
     * parking order and treats null as having no order.
     */
    public JSONObject result = null;
    /**
     * A single thread runs the timer loop. A loop submitted while another is still running waits
     * until the earlier one returns.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(1);

    public OrderOpenHelper orderOpenHelper;
    public LotNameOpenHelper lotNameOpenHelper;

    /**
     * Set from the current order and sent as carid when that order is deleted.
     */
    public String carId = "";
    /**
     * Seconds elapsed since the current order began. initData sets it from beginTime and countTime
     * advances it by one on each tick.
     */
    private long recLen = 0;

    /**
     * userId and token are read once in onCreate and are sent with each request. userId also
     * filters the cached orders in readOrder.
     */
    private String userId;
    private String token;

    //子线程，每隔一段时间改变recLen
    public boolean isOn = true;
    /**
     * Created during field initialisation on the thread that builds the activity, so countTime,
     * which touches views, runs on that thread's looper.
     */
    public Handler handler = new Handler();

    /**
     * Runs on the executor thread and never touches views itself; it only posts countTime. The
     * loop exits at its next check after isOn becomes false, and an interrupted sleep is ignored.
     */
    public Runnable runnable = new Runnable() {
        public void run() {
            while (isOn) {
                handler.post(countTime);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                }
            }
        }
    };

    /**
     * Formats recLen as HH:MM:SS. For example, recLen 3725 gives 1 hour, (3725-3600)/60 = 2
     * minutes and 3725-3600-120 = 5 seconds, shown as "01:02:05". Hours of 100 or more print with
     * three digits.
     */
    public Runnable countTime = new Runnable() {
        public void run() {
            long hours = recLen / 3600;
            long minutes = (recLen - hours * 3600) / 60;
            long seconds = recLen - hours * 3600 - minutes * 60;
            String hStr = hours + "";
            String mStr = minutes + "";
            String sStr = seconds + "";
            if (hours < 10)
                hStr = "0" + hStr;
            if (minutes < 10)
                mStr = "0" + mStr;
            if (seconds < 10)
                sStr = "0" + sStr;
            parking_long.setText(hStr + ":" + mStr + ":"
                    + sStr);
            // Advancing after display means the next tick, one second later, shows the following
            // second.
            recLen++;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, because the injector finds the views inside it.
        setContentView(R.layout.activity_deal);
        userId = MyApplication.getApplication().getUserId_2();
        token  = MyApplication.getApplication().getToken();

        ButterKnife.inject(this);
        // init runs after inject because it sets listeners on injected views. Both database
        // helpers are created here, before onResume, which caches orders through them.
        init();
        orderOpenHelper = new OrderOpenHelper(this);
        lotNameOpenHelper = new LotNameOpenHelper(this);
    }

    /**
     * The six order-detail TextViews are not injected, so they are looked up here by id.
     */
    private void init() {
        current_text.setOnClickListener(this);
        history_text.setOnClickListener(this);
        parkinglot_name = findViewById(R.id.parkinglot_name);
        parking_time = findViewById(R.id.parking_time);
        parking_when = findViewById(R.id.parking_when);
        parking_long = findViewById(R.id.parking_long);
        parking_fee = findViewById(R.id.parking_fee);
        carnum = findViewById(R.id.carnum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the loop condition after a delete turned it off. The loop itself only restarts
        // when initData finds an order again.
        isOn = true;
        // Until the new response arrives, the current tab treats the user as not parked.
        isParking = false;
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer loop and its thread.
        isOn = false;
        // shutdown does not stop the running loop; that loop ends because isOn was cleared just
        // above.
        executor.shutdown();
    }

    private void initViews() {
        // Both requests are started here. initData's visibility choices read list, so they see
        // whatever history result has been stored by the time its response is handled.
        initData();
        initListView();
   }

    private void initListView() {
        String url = Constant.parkingHistory_history;
        Map<String,String> p = new HashMap<>();
        p.put("userid",userId);
        p.put("token",token);

        HttpRequest.getInstance(this).post(url, p, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Gson turns the response text into HistoryDeal objects, and this list replaces
                // the one held before.
                list = gson.fromJson(data.toString(), new TypeToken<List<HistoryDeal>>() {}.getType());
                adapter = new DealAdapter(DealActivity.this, list);
                listview.setAdapter(adapter);
                // Caches the server orders and their lots locally so that onFailure can still show
                // history.
                addOrder(list);

                // Only the first entry's repaymentmoney decides the button. When the button is
                // hidden, str_unpaid keeps its earlier value.
                if (list.size() > 0 && list.get(0).repaymentmoney != null) {
                    btn_repayment.setVisibility(View.VISIBLE);
                    str_unpaid = list.get(0).repaymentmoney;
                } else {
                    btn_repayment.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                Log.i("onFailure histry", String.valueOf(e.getMessage()));
                // Falls back to the cached orders of this userId. The repayment button is left as
                // it was.
                list = readOrder();
                adapter = new DealAdapter(DealActivity.this, list);
                listview.setAdapter(adapter);
            }
        });
    }

    //从网络请求，获得停车信息
    private void initData() {
        //该地址，是否停车
        String url = Constant.parking_or_not;
        Map<String,String> params = new HashMap<String,String>();
        params.put("userid", userId);
        params.put("token", token);

        HttpRequest.getInstance(this).post(url, params, new HttpCallback() {
            @Override
            public void handlerSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String res = new String(responseBody);
                    Log.i("DealActivity", res);

                    // json数据的封装，解析
                    result = new JSONObject(res);
                    String code = result.getString("code");
                    // A code of "200" means the user has an active parking order; any other code
                    // is handled as not parked.
                    if ("200".equals(code)) {
                        isParking = true;
                        tv_current_nodeal.setVisibility(View.GONE);
                        // If neither history view is showing, the current tab is taken to be
                        // active and the order card is shown. Otherwise the history tab is active,
                        // so its card or empty text is refreshed from list.
                        if (history_deal.getVisibility() != View.VISIBLE && tv_history_nodeal.getVisibility() != View.VISIBLE) {
                            history_deal.setVisibility(View.GONE);
                            tv_history_nodeal.setVisibility(View.GONE);
                            current_deal.setVisibility(View.VISIBLE);
                        } else {
                            current_deal.setVisibility(View.GONE);
                            if (list.size() == 0) {
                                history_deal.setVisibility(View.GONE);
                                tv_history_nodeal.setVisibility(View.VISIBLE);
                            } else {
                                history_deal.setVisibility(View.VISIBLE);
                                tv_history_nodeal.setVisibility(View.GONE);
                            }
                        }

                        // A missing "result" or "parkingInfo" key throws a JSONException here,
                        // outside the inner try, which the outer catch handles after visibility
                        // has already changed.
                        JSONArray parkingInfo = result.getJSONObject("result").getJSONArray("parkingInfo");
                        if (parkingInfo != null && parkingInfo.length()>0) {
                            try {
                                // Only the first parking order is displayed.
                                JSONObject obj = (JSONObject) parkingInfo.get(0);
                                // 填充数据
                                parkinglot_name.setText(obj.getString("lotName"));
                                String time = obj.getString("beginTime");
                                // Takes the date part before the first space and splits it on
                                // hyphens into year, month and day. Fewer than three parts throws,
                                // and the inner catch skips the remaining fields and the timer.
                                String[] times = time.split(" ")[0].split("-");
                                parking_time.setText(times[0] + "年" + times[1] + "月" + times[2] + "日");
                                parking_when.setText(obj.getString("beginTime"));
                                carId = obj.getString("carId");
                                carnum.setText(carId);
                                parking_fee.setText(obj.getString("fee"));
                                long beginTime = Util.timeTransfer(obj.getString("beginTime"));
                                // Converts the elapsed milliseconds to seconds. A beginTime 90,000
                                // ms before now gives 90, shown as "00:01:30".
                                recLen = (System.currentTimeMillis() - beginTime) / 1000;
                                // A new loop is submitted on every such response. On the single
                                // thread it runs only after any earlier loop has ended.
                                executor.execute(runnable);

                                // 长按删除的监听
                                current_deal.setOnLongClickListener(new View.OnLongClickListener() {
                                    public boolean onLongClick(View v) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(DealActivity.this);
                                        builder.setMessage("确定删除当前订单?");
                                        builder.setTitle("确定删除当前订单?");
                                        builder.setPositiveButton("删除",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                        String url = Constant.parkDeleteParking;
                                                        Map<String, String> params = new HashMap<String, String>();
                                                        // The delete request identifies the order by carId,
                                                        // not by an order id.
                                                        params.put("carid", carId);
                                                        params.put("token", token);
                                                        Log.i("test", carId);
                                                        HttpRequest.getInstance(DealActivity.this).post(url, params, new HttpCallback() {
                                                            @Override
                                                            public void onSuccess(Object data) {
                                                                Toast.makeText(DealActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                                                                // 删除完成后，一些重置操作
                                                                isOn = false;
                                                                isParking = false;
                                                                tv_current_nodeal.setVisibility(View.VISIBLE);
                                                                current_deal.setVisibility(View.GONE);
                                                            }

                                                            @Override
                                                            public void onFail(String message) {
                                                                Toast.makeText(DealActivity.this, "删除失败", Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                    }
                                                });

                                        builder.setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                        builder.create().show();
                                        return true;
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // With no order, the timer is not started; it only updates what the
                        // current or history tab shows.
                        isParking = false;
                        current_deal.setVisibility(View.GONE);
                        if (history_deal.getVisibility() != View.VISIBLE && tv_history_nodeal.getVisibility() != View.VISIBLE) {
                            tv_current_nodeal.setVisibility(View.VISIBLE);
                        } else {
                            tv_current_nodeal.setVisibility(View.GONE);
                            if (list.size() == 0) {
                                history_deal.setVisibility(View.GONE);
                                tv_history_nodeal.setVisibility(View.VISIBLE);
                            } else {
                                history_deal.setVisibility(View.VISIBLE);
                                tv_history_nodeal.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                // A failed request only shows the no-current-order text; isParking keeps the false
                // value set in onResume.
                tv_current_nodeal.setVisibility(View.VISIBLE);
            }
        });
    }

    //响应点击事件
    @Override
    public void onClick(View v) {
        // Each tab colours its own label and underline as selected, hides both views of the other
        // tab, and chooses between its card and its empty text.
        switch (v.getId()) {
        case R.id.current_text:
            current_text.setTextColor(getResources().getColor(R.color.color1));
            history_text.setTextColor(getResources().getColor(R.color.color2));
            current_view.setBackgroundColor(getResources().getColor(R.color.color1));
            history_view.setBackgroundColor(getResources().getColor(R.color.color3));
            // Uses the isParking value from the last parking_or_not response.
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

            history_text.setTextColor(getResources().getColor(R.color.color1));
            current_text.setTextColor(getResources().getColor(R.color.color2));
            history_view.setBackgroundColor(getResources().getColor(R.color.color1));
            current_view.setBackgroundColor(getResources().getColor(R.color.color3));
            // An empty list, whether from the server, the cache or no response yet, shows the
            // no-history text.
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

        default:
            break;
        }
    }

    public void pay(View view) {
        Intent intent = new Intent(DealActivity.this, PayActivity.class);
        Bundle bundle = new Bundle();
        // Passes "0" unless a history response supplied a repaymentmoney.
        bundle.putString("fee", str_unpaid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Uses the first parking order of the last parking_or_not response. Before any response, or
     * without an order, the activity still starts, with empty extras.
     */
    public void currentdeal(View view) {
        // 跳转到当前订单页面
        Intent intent = new Intent(DealActivity.this,
                CurrentReciptActivity.class);
        // If any key is missing, the JSONException skips putExtras, so the activity starts with no
        // extras even if some values were already read.
        try {
            Bundle bundle = new Bundle();
            JSONArray parkingInfo = result == null ? null : result.getJSONObject("result").getJSONArray("parkingInfo");

            if (parkingInfo != null && parkingInfo.length() > 0) {
                JSONObject obj = (JSONObject) parkingInfo.get(0);
                bundle.putString("carnum", obj.getString("carId"));
                bundle.putString("parkingStartTime",
                        obj.getString("beginTime"));
                bundle.putString("parkingLotName", obj.getString("lotName"));
                bundle.putString("parkingLotLocation",
                        obj.getString("address"));
                bundle.putString("parkingfeeStandard",
                        obj.getString("standard"));

                bundle.putString("parkingFee", obj.getString("fee"));
                bundle.putString("priceDay", obj.getString("lotPriceDay"));
                bundle.putString("priceNight", obj.getString("lotPriceNight"));
                bundle.putString("feeRule", obj.getString("lotFeeRule"));
            }

            intent.putExtras(bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(intent);

    }

    // 查询本地数据库中是否有近期相同订单
    public boolean findOrder(HistoryDeal historyBills) {
        // Reports whether an order with this id is already cached; addOrder uses it to avoid
        // inserting the same order twice.
        SQLiteDatabase db = orderOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from history_order where id=?", new String[]{historyBills.id.toString()});
        boolean found = cursor != null && cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    // 查询本地数据库中 近期订单对应停车点信息
    public boolean findLotName(HistoryDeal historyBills) {
        // Looks up the lot by the lotId of the order's nested lotName, not by the order's own
        // lotId field.
        HistoryDeal.LotName lotName = historyBills.lotName;
        SQLiteDatabase db = lotNameOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from lotname where lotId=?", new String[]{lotName.lotId.toString()});
        boolean found = cursor != null && cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    // 将历史订单保存到本地数据库
    public void addOrder(List<HistoryDeal> historyDeals) {
        // Both databases are opened before the empty check, so an empty or null list only returns
        // without writing.
        SQLiteDatabase orderDB = orderOpenHelper.getWritableDatabase();
        SQLiteDatabase lotDB = lotNameOpenHelper.getWritableDatabase();
        ContentValues values;
        // 判空
        if (historyDeals == null || historyDeals.size() == 0)
            return;

        HistoryDeal history;
        // For each order, the lot row is inserted only if its lotId is new, and the order row only
        // if its id is new. Rows that already exist are never updated.
        for (int i = 0; i < historyDeals.size(); i++) {
            history = historyDeals.get(i);
            values = new ContentValues();
            if (!findLotName(history)) {
                HistoryDeal.LotName pl = history.lotName;
                values.put("lotId", pl.lotId);
                values.put("totalNum", pl.totalNum);
                values.put("freeNum", pl.freeNum);
                values.put("priceDay", pl.priceDay);
                values.put("priceNight", pl.priceNight);
                values.put("longitude", pl.longitude);
                values.put("latitude", pl.latitude);
                values.put("location", pl.location);
                values.put("name", pl.name);
                values.put("district", pl.district);

                lotDB.insert("lotname", null, values);
            }

            if (!findOrder(history)) {
                // A fresh ContentValues keeps the lot columns from ending up in the order row.
                values = new ContentValues();
                values.put("id", history.id);
                values.put("carId", history.carId);
                values.put("userId", history.userId);
                values.put("lotId", history.lotId);
                values.put("beginTime", history.beginTime);
                values.put("time", history.time);
                values.put("endTime", history.endTime);
                values.put("price", history.price);
                values.put("repayment", history.repayment);
                values.put("repaymentmoney", history.repaymentmoney);
                orderDB.insert("history_order", null, values);
            }
        }
    }

    // 读取本地数据库的历史订单
    public List<HistoryDeal> readOrder() {
        SQLiteDatabase orderDB = orderOpenHelper.getWritableDatabase();
        SQLiteDatabase lotNameDB = lotNameOpenHelper.getWritableDatabase();
        List<HistoryDeal> historyDeals = new ArrayList<>();

        // Reads only the current user's orders, sorted by id in descending order.
        Cursor cursor = orderDB.query("history_order", new String[]{"id", "userId", "carId", "lotId",
                        "beginTime", "time", "endTime", "price", "repayment", "repaymentmoney"},
                "userId=?", new String[]{userId}, null, null, "id desc");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                HistoryDeal history = new HistoryDeal();
                history.id = cursor.getString(cursor.getColumnIndex("id"));
                history.userId = cursor.getString(cursor.getColumnIndex("userId"));
                history.carId = cursor.getString(cursor.getColumnIndex("carId"));
                history.lotId = cursor.getString(cursor.getColumnIndex("lotId"));
                history.beginTime = cursor.getString(cursor.getColumnIndex("beginTime"));
                history.time = cursor.getString(cursor.getColumnIndex("time"));
                history.endTime = cursor.getString(cursor.getColumnIndex("endTime"));
                history.price = cursor.getString(cursor.getColumnIndex("price"));
                history.repayment = cursor.getString(cursor.getColumnIndex("repayment"));
                history.repaymentmoney = cursor.getString(cursor.getColumnIndex("repaymentmoney"));

                // Each order's lot is looked up by the order's lotId, and only the lot name is
                // restored; the other LotName fields keep their defaults.
                Cursor lotCursor = lotNameDB.rawQuery("select * from lotname where lotId=?",
                        new String[]{history.lotId.toString()});
                lotCursor.moveToFirst();
                HistoryDeal.LotName parkingName = new HistoryDeal.LotName();
                parkingName.name = lotCursor.getString(lotCursor.getColumnIndex("name"));
                lotCursor.close();
                history.lotName = parkingName;

                historyDeals.add(history);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Returns an empty list when no cached orders match this user.
        return historyDeals;
    }
}

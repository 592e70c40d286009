/*
 * Shows the signed-in user's unpaid parking orders, fetched from the server, in a list where
 * orders can be toggled one by one or all at once. The chosen orders go to ArrearsDetailActivity.
 * Each onResume reloads: the first time immediately, and later after a one-second delay with a
 * progress dialog. A successful result from the detail screen also reloads. The `selects` list
 * must match the isSelect flags of the adapter's items, so every reload clears it.
 */
package com.example.guanning.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.guanning.parking.Util.AppManager;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.LoadingCustom;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.adapter.ArrearsAdapter;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.beans.Arrears;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.example.guanning.parking.widget.TitleBarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArrearsActivity extends BaseActivity {

    @InjectView(R.id.header)
    TitleBarView header;

    @InjectView(R.id.layout_listview)
    View layout_listview;
    @InjectView(R.id.listview)
    ListView listview;

    @InjectView(R.id.tv_history_nodeal)
    TextView tv_history_nodeal;
    @InjectView(R.id.btn_repayment)
    ImageButton btn_repayment;

    Gson gson = new Gson();
    private Handler mHandler;
    /**
     * Stays true until the server response has been parsed without an exception. It decides
     * between the immediate and the delayed fetch in onResume, and onDestroy sets it back to true.
     */
    private boolean isFirstRequest = true;
    ArrearsAdapter adapter;
    /**
     * Holds the same objects the adapter shows, so remove finds the entry added on the earlier
     * tap.
     */
    ArrayList<Arrears> selects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrears);
        ButterKnife.inject(this);

        isFirstRequest = true;
        // Flips the tapped item's flag, then adds it to or removes it from `selects` to match. Two
        // taps on one row therefore leave `selects` unchanged.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.getItem(position).isSelect = !adapter.getItem(position).isSelect;
                adapter.notifyDataSetChanged();
                if (adapter.getItem(position).isSelect){
                    selects.add(adapter.getItem(position));
                }else{
                    selects.remove(adapter.getItem(position));
                }
            }
        });

        // Select-all clears `selects` before adding the whole list, so items already chosen are
        // not added twice.
        header.setRightTextBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    adapter.getItem(i).isSelect = true;
                }
                selects.clear();
                adapter.notifyDataSetChanged();
                selects.addAll(adapter.getList());
            }
        });

        // Created on the main thread, so delayed fetches run on the UI thread and can touch the
        // views.
        mHandler = new Handler();
    }

    @OnClick(R.id.btn_repayment)
    public void btn_repayment(View view) {

        // With nothing chosen, it shows a toast and stays on this screen.
        if (selects.size()>0) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("arrears", selects);
            // Request code 1 is the value onActivityResult checks for before it reloads.
            Redirect.startActivityForResult(this, ArrearsDetailActivity.class, bundle, 1);
        }else{
            Redirect.showToast("请选择欠费订单！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1){
            delayedRequest();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from the detail screen, reload after the delay so the
        // server data can change first.
        if (isFirstRequest) {
            getData(true);
        } else {
            delayedRequest();
        }

    }

    private void delayedRequest() {
        LoadingCustom.showprogress(AppManager.getAppManager().currentActivity(), "卖力加载中...", false);
        // 延时加载
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(false);
            }
        }, 1000);
    }

    private void  getData(boolean isfirst){
        // Each fetch builds a new adapter with new item objects. Old selections would point at
        // items that are no longer shown, so they are dropped here.
        selects.clear();
        Map<String, String> params = new HashMap<>();
        params.put("userid", MyApplication.getApplication().getUserId_2());
        params.put("token", MyApplication.getApplication().getToken());
        HttpRequest.getInstance(this).post(Constant.arrears_query, params, new HttpCallback() {
            @Override
            public void onSuccess(Object response) {

                try {
                    // The response is parsed as a JSON array of Arrears. Malformed JSON goes to
                    // the catch block.
                    List<Arrears> list = gson.fromJson(response.toString(), new TypeToken<List<Arrears>>() {
                    }.getType());

                    // A null or empty list shows the empty-state text and hides the header's
                    // right-hand text used for select-all.
                    if (list != null && list.size() > 0) {

                        tv_history_nodeal.setVisibility(View.GONE);
                        layout_listview.setVisibility(View.VISIBLE);

                        adapter = new ArrearsAdapter(ArrearsActivity.this, list);
                        header.toggleRightText(View.VISIBLE);
                        listview.setAdapter(adapter);

                    } else {

                        header.toggleRightText(View.INVISIBLE);
                        tv_history_nodeal.setVisibility(View.VISIBLE);
                        layout_listview.setVisibility(View.GONE);

                    }

                    // Left unchanged when parsing throws, so the next resume fetches at once
                    // again.
                    isFirstRequest = false;

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error shows the same empty state as a network failure.
                    onFail(null);
                }

            }

            @Override
            public void onFail(String msg) {
                // This path changes neither the header's right-hand text nor isFirstRequest.
                tv_history_nodeal.setVisibility(View.VISIBLE);
                layout_listview.setVisibility(View.GONE);
            }
        }, isfirst);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a fetch that is still pending, so it never runs against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        isFirstRequest = true;
    }
}

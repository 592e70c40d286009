/*
 * Shows the wallet balance and links to recharge, details and the advance-pay agreement. userId
 * and token are read once in onCreate. Each onResume posts them to user_info, shows the "pocket"
 * value, and writes the shown text, user id and credit through WalletOpenHelper. On an HTTP
 * failure the balance shown is taken from readWallet instead.
 */
package com.example.guanning.parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.database.WalletOpenHelper;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends com.example.guanning.parking.base.BaseActivity {
    public String userId;
    public String token;
    public WalletOpenHelper walletOpenHelper;
    @InjectView(R.id.tv_money)
    public TextView tv_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        // The helper must exist before onResume's callbacks read or write the wallet.
        walletOpenHelper = new WalletOpenHelper(this);
        ButterKnife.inject(this);
        // Read once here, so a new login is only seen once the activity is created again.
        userId = MyApplication.getApplication().getUserId_2();
        token = MyApplication.getApplication().getToken();
    }

    @OnClick(R.id.layout_recharge)
    public void recharge(View view) {
        Redirect.startActivity(this, PrePaidActivity.class);
    }

    @OnClick(R.id.layout_detail)
    public void detail(View view) {
        startActivity(new Intent(this, DetailedActivity.class));
    }

    @OnClick(R.id.btn_run_pay)
    public void openRunPay(View view) {
        startActivity(new Intent(this, AdvancePayAgreementActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        String moneyUrl = Constant.user_info;
        HttpRequest httpRequest = HttpRequest.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("token", token);

        httpRequest.post(moneyUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                try {

                    // The callback's payload is taken to be a JSONObject; another type would throw
                    // a ClassCastException, which this catch does not handle.
                    JSONObject json = (JSONObject)t;

                    // A "null" pocket shows as "00.00".
                    if ("null".equals(json.getString("pocket"))) {
                        tv_money.setText("00.00");
                    } else
                        tv_money.setText(json.getString("pocket"));

                    // The shown text is what gets stored, so "00.00" is saved for a null pocket.
                    // If "credit" is missing, getString throws, nothing is written, and the
                    // balance shown stays.
                    walletOpenHelper.writeWallet(tv_money.getText().toString(), userId, json.getString("credit"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                // Fall back to the locally stored balance
                String[] money = walletOpenHelper.readWallet();
                // Shows the first element of readWallet's result; concatenating with "" shows the
                // text "null" for a null element.
                tv_money.setText("" + money[0]);
            }
        });
    }
}

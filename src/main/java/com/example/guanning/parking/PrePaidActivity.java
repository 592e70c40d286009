/*
 * Tops up the user's account balance through WeChat or Alipay. The current balance is fetched and
 * shown on every onResume; four preset buttons write 10, 50, 100 or 200 into the amount field, and
 * the user may also type an amount. pay validates the field, stores it in money and dispatches on
 * payStyle: the WeChat reply becomes a PayReq for the WeChat SDK, while the Alipay order string is
 * run through PayTask on a worker thread whose result returns to mHandler on the main thread.
 * ButterKnife.inject must run before any balance reply arrives, because the callbacks write to
 * mTvMoney.
 */
package com.example.guanning.parking;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alipay.sdk.app.PayTask;
import com.example.guanning.parking.AliPay.PayResult;
import com.example.guanning.parking.BtnRadio.PayRadioGroup;
import com.example.guanning.parking.BtnRadio.PayRadioPurified;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值界面
 */
public class PrePaidActivity extends BaseActivity implements View.OnClickListener {
    private IWXAPI api;
    public EditText et_money;//自定义充值金额编辑框

    public TextView textView_10, textView_50, textView_100, textView_200;//充值金额选项框

    public PayRadioGroup radioGroup;
    /**
     * Any checked id other than the WeChat one, including this Alipay default, sends pay to
     * payByAli.
     */
    public int payStyle = R.id.payByAli;//支付宝支付

    /**
     * pay overwrites this from the amount field whenever the field is non-empty and returns when
     * it is empty, so the default is never sent on its own.
     */
    public double money = 50.00;//充值50元


    @InjectView(R.id.tv_money)
    TextView mTvMoney;//账户余额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid);
        // Runs after setContentView so tv_money exists, and before onResume so mTvMoney is set
        // when getAmount's reply arrives.
        ButterKnife.inject(this);//界面注解类
        initViews();

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        Log.d("微信注册","ok");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so the balance updates after returning from a payment app.
        getAmount();
    }

    private void getAmount() {

        String url = Constant.user_info;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", MyApplication.getApplication().getUserId_2());
        params.put("token", MyApplication.getApplication().getToken());

        HttpRequest.getInstance(this).post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                try {
                    JSONObject data = (JSONObject) t;
                    // org.json's getString turns a JSON null into the text "null", so a null
                    // pocket is shown as 0.00; e.g. a pocket of 12.5 shows "余额12.5元" with "12.5"
                    // passed as the part to highlight.
                    if ("null".equals(data.getString("pocket"))) {
                        mTvMoney.setText(Util.relativeSizeAndForeSpan(PrePaidActivity.this, "余额0.00元", "0.00", R.color.red_color));
                    } else {
                        mTvMoney.setText(Util.relativeSizeAndForeSpan(PrePaidActivity.this, "余额" + data.getString("pocket") + "元", data.getString("pocket"), R.color.red_color));
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON object or has no "pocket" key also falls back to
                    // showing 0.00.
                    e.printStackTrace();
                    mTvMoney.setText(Util.relativeSizeAndForeSpan(PrePaidActivity.this, "余额0.00元", "0.00", R.color.red_color));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request shows 0.00 as well, so the balance text is set whatever the
                // outcome.
                mTvMoney.setText(Util.relativeSizeAndForeSpan(PrePaidActivity.this, "余额0.00元", "0.00", R.color.red_color));
            }
        });
    }

    private void initViews() {

        // textView1 to textView4 are the 10, 50, 100 and 200 presets handled in onClick.
        textView_10 = findViewById(R.id.textView1);
        textView_50 = findViewById(R.id.textView2);
        textView_100 = findViewById(R.id.textView3);
        textView_200 = findViewById(R.id.textView4);
        et_money = findViewById(R.id.et_money);

        textView_10.setOnClickListener(this);
        textView_50.setOnClickListener(this);
        textView_100.setOnClickListener(this);
        textView_200.setOnClickListener(this);

        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new PayRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PayRadioGroup group, int checkedId) {
                int radioButtonId;
                // payStyle follows the checked button; each child must be a PayRadioPurified so it
                // can update its image.
                radioButtonId = group.getCheckedRadioButtonId();//获得支付id
                PrePaidActivity.this.payStyle = radioButtonId;
                for (int i = 0; i < group.getChildCount(); i++) {
                    PayRadioPurified pay = (PayRadioPurified) group.getChildAt(i);
                    pay.setChangeImg(checkedId);
                }
            }
        });
    }

    public void pay(View view) {
        // Preset buttons also fill this field, so the amount always comes from the field text.
        String s = et_money.getText().toString().trim();
        if (!"".equals(s)) {
            if (!"".equals(s)) {
                // Accepts digits with an optional one or two decimal places: "12", "12.5", "12.50"
                // and "0" pass, while "12.", ".5", "12.345" and "-1" are rejected with a toast.
                if (s.matches("^[0-9]+(\\.[0-9]{1,2})?$")) {
                    // Parsed as a double, so "12.50" becomes 12.5 and is later sent as "12.5".
                    money = Double.parseDouble(s);
                    Log.d("et_money", String.valueOf(money));
                } else {
                    Toast.makeText(this, "请输入合理的数字", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            if (payStyle == R.id.payByWechat) {//微信支付
                payByWeChat();//微信支付功能
            } else {//支付宝支付
                payByAli();
            }
        } else {
            Toast.makeText(this, "请输入或选择充值金额", Toast.LENGTH_SHORT).show();
        }
    }

    //微信支付，调取webservice
    public void payByWeChat() {

        String url = Constant.user_WeChatPay;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", MyApplication.getApplication().getUserId_2());
        params.put("token", MyApplication.getApplication().getToken());
        // The fee is sent with String.valueOf(double), e.g. the 10 preset becomes "10.0".
        params.put("fee", String.valueOf(money));
        //发送信息

        HttpRequest.getInstance(this).post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                JSONObject data = (JSONObject) t;
                try {
                    if (data != null) {
                        PayReq req = new PayReq();
                        req.appId = data.getString("appid");
                        req.partnerId = data.getString("partnerid");
                        req.prepayId = data.getString("prepayid");
                        req.nonceStr = data.getString("noncestr");
                        req.timeStamp = data.getString("timestamp");
                        req.packageValue = "Sign=WXPay";
                        req.sign = data.getString("sign");
                        // A missing key in the reply throws JSONException first, so no WeChat
                        // request is sent.
                        api.sendReq(req);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // 支付宝支付结果处理
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultStatus", resultStatus);

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PrePaidActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success only this screen is closed.
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为非“9000”则代表可能支付失败，“8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                        // 最终交易是否成功以服务端异步通知为准（小概率状态）
                        Toast.makeText(PrePaidActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(PrePaidActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        Log.i("resultStatus", resultStatus);

                    }
                }
                break;
                default:
                    break;
            }
        }

        ;
    };

    //支付宝支付，调取webservice
    public void payByAli() {

        String url = Constant.user_AliPay;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", MyApplication.getApplication().getUserId_2());
        params.put("token", MyApplication.getApplication().getToken());
        params.put("fee", String.valueOf(money));

        HttpRequest.getInstance(this).post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);

                // The server reply is passed unchanged to PayTask as the order string.
                final String payInfo = t.toString();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PrePaidActivity.this);
                        // PayTask.pay blocks until the Alipay flow ends, hence the separate thread
                        // and the handoff through mHandler.
                        String result = alipay.pay(payInfo, true);

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // All four presets are reset first, so after a preset click only that one is highlighted.
        changeBackground();//界面背景更换
        switch (v.getId()) {
            case R.id.textView1:
                textView_10.setBackgroundResource(R.drawable.money_pre);
                textView_10.setTextColor(getResources().getColor(R.color.color4));
                money = 10.00;
                // Writing the field matters because pay reads the amount from the field, not from
                // money.
                et_money.setText("10");
                break;
            case R.id.textView2:
                textView_50.setBackgroundResource(R.drawable.money_pre);
                textView_50.setTextColor(getResources().getColor(R.color.color4));
                money = 50.00;
                et_money.setText("50");
                break;
            case R.id.textView3:
                textView_100.setBackgroundResource(R.drawable.money_pre);
                textView_100.setTextColor(getResources().getColor(R.color.color4));
                money = 100.00;
                et_money.setText("100");
                break;
            case R.id.textView4:
                textView_200.setBackgroundResource(R.drawable.money_pre);
                textView_200.setTextColor(getResources().getColor(R.color.color4));
                money = 200.00;
                et_money.setText("200");
                break;
            default:
                break;
        }
    }

    /**
     * 还原布局效果，使其恢复点击之前的效果
     */
    public void changeBackground() {
        // Restores all four presets to the unselected drawable and color2 text; onClick then
        // highlights the tapped one.
        textView_10.setBackgroundResource(R.drawable.money);
        textView_50.setBackgroundResource(R.drawable.money);
        textView_100.setBackgroundResource(R.drawable.money);
        textView_200.setBackgroundResource(R.drawable.money);
        textView_10.setTextColor(getResources().getColor(R.color.color2));
        textView_50.setTextColor(getResources().getColor(R.color.color2));
        textView_100.setTextColor(getResources().getColor(R.color.color2));
        textView_200.setTextColor(getResources().getColor(R.color.color2));
    }
}

/*
 * Pays the user's outstanding arrears through WeChat, Alipay or an in-app channel, chosen with a
 * custom radio group. onCreate reads the total fee and the list of arrears from the intent, shows
 * the fee, and registers the WeChat API. pay dispatches on payStyle: each channel posts mobile,
 * token, the displayed fee and the arrears list to its own endpoint. The WeChat reply is turned
 * into a PayReq for the WeChat SDK, the Alipay reply is run through PayTask on a worker thread
 * whose result comes back to mHandler on the main thread, and the in-app reply just ends the
 * screen.
 */
package com.example.guanning.parking;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.guanning.parking.AliPay.PayResult;
import com.example.guanning.parking.BtnRadio.PayRadioGroup;
import com.example.guanning.parking.BtnRadio.PayRadioPurified;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.beans.Arrears;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {

    public TextView tv_money;//费用显示
    public PayRadioGroup radioGroup;//单选按钮组
    /**
     * Holds the view id of the checked radio button; the Alipay id is the default so pay works
     * before any selection, and an id matching none of the three makes pay do nothing.
     */
    public int payStyle = R.id.payByAli;//初始化支付方式为支付宝支付
    public Bundle bundle;//此处主要获得欠款总额和欠款每一项
    /**
     * Read from the "list" extra and sent unchanged as "arrearList" with every payment request.
     */
    ArrayList<Arrears> arrearses;//欠款列表

    public String str_pocket = "0.00";

    /**
     * Created in onCreate and used only by payByWeChat.
     */
    private IWXAPI api;//微信支付


    // 支付宝支付结果处理
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {//支付宝处理相关逻辑
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success this screen closes and, when the static
                        // ReciptActivity.reciptActivity reference is set, that screen is closed as
                        // well.
                        finish();
                        //关闭界面
                        if (ReciptActivity.reciptActivity != null) {
                            ReciptActivity.reciptActivity.finish();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为非“9000”则代表可能支付失败，“8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                        // 最终交易是否成功以服务端异步通知为准（小概率状态）
                        Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        bundle = getIntent().getExtras();//获得单费用
        // The launching intent must carry extras, a "fee" double and a "list" of Arrears; without
        // extras bundle is null and this line throws.
        arrearses = (ArrayList<Arrears>) bundle.getSerializable("list");//获取每个欠款的历史记录
        initViews();
        // The API object is registered under the same app id it was created with, before any
        // payment can be sent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initViews() {
        tv_money = findViewById(R.id.tv_money);//获得textView
        // The fee is shown with String.valueOf(double), e.g. 12.5 displays as "12.5" and a missing
        // "fee" as "0.0"; this text is what every pay method sends as the fee.
        tv_money.setText(String.valueOf(bundle.getDouble("fee")));//显示总欠款
        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new PayRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PayRadioGroup group, int checkedId) {
                int radioButtonId;
                // payStyle follows the checked button, so the next pay call uses the newly chosen
                // channel.
                radioButtonId = group.getCheckedRadioButtonId();//获得支付id
                payStyle = radioButtonId;
                PayRadioPurified rb = PayActivity.this.findViewById(radioButtonId);//寻找引用
                // Every child of the group must be a PayRadioPurified; each one updates its own
                // image from the checked id.
                for (int i = 0; i < group.getChildCount(); i++) {
                    PayRadioPurified pay = (PayRadioPurified) group.getChildAt(i);
                    pay.setChangeImg(checkedId);
                }
            }
        });
    }

    /**
     * The toast names the channel before its request is sent; the network call runs
     * asynchronously.
     */
    public void pay(View view) {
        if (payStyle == R.id.payByWechat) {
            Toast.makeText(this, "微信支付", Toast.LENGTH_LONG).show();
            payByWeChat();
        } else if (payStyle == R.id.payByAli) {
            Toast.makeText(this, "支付宝支付", Toast.LENGTH_LONG).show();
            payByAli();
        } else if (payStyle == R.id.payByApp) {
            Toast.makeText(this, "App支付", Toast.LENGTH_LONG).show();
            payByApp();
        }
    }

    /**
     * 微信支付请求
     */
    public void payByWeChat() {
        // Unlike the other two channels this fee text is sent without trim.
        String money = tv_money.getText().toString();

        String url = Constant.arrears_WeChartRepayment;
        Map<String, Object> params = new HashMap<String, Object>();//params里面包含 mobile，token fee arrearList
        params.put("mobile", MyApplication.getApplication().getUserId_2());
        params.put("token", MyApplication.getApplication().getToken());
        params.put("fee", money);
        params.put("arrearList", arrearses);


        HttpRequest.getInstance(this).post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                // The reply must be a JSON object; a missing key throws JSONException before
                // sendReq, so no WeChat request is made.
                JSONObject data = (JSONObject) t;
                try {
                    if (data != null) {
                        PayReq req = new PayReq();
                        req.appId = data.getString("appid");
                        req.partnerId = data.getString("partnerid");
                        req.prepayId = data.getString("prepayid");
                        req.nonceStr = data.getString("noncestr");
                        req.timeStamp = data.getString("timestamp");
                        // The package value is a fixed literal while every other field comes from
                        // the server reply.
                        req.packageValue = "Sign=WXPay";
                        req.sign = data.getString("sign");
                        api.sendReq(req);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 支付宝支付请求
     */
    public void payByAli() {
        String url = Constant.arrears_AliPayRepayment;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", MyApplication.getApplication().getUserId_2());
        params.put("token", MyApplication.getApplication().getToken());
        params.put("fee", String.valueOf(tv_money.getText().toString().trim()));
        params.put("arrearList", arrearses);

        HttpRequest.getInstance(this).post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                // The server reply is passed unchanged to PayTask as the order string.
                final String payInfo = t.toString();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PayActivity.this);
                        // PayTask.pay blocks until the Alipay flow ends, which is why it runs on
                        // its own thread.
                        String result = alipay.pay(payInfo, true);

                        // The result goes through mHandler because handleMessage shows toasts and
                        // finishes activities, which must happen on the main thread.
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

    /**
     * App支付
     */
    public void payByApp() {
        String url = Constant.arrears_AppPayRepayment;
        Map<String, Object> params = new HashMap<String, Object>();//params里面包含 mobile，token fee arrearList
        params.put("mobile", MyApplication.getApplication().getUserId_2());
        params.put("token", MyApplication.getApplication().getToken());
        params.put("fee", String.valueOf(tv_money.getText().toString().trim()));
        params.put("arrearList", arrearses);

        HttpRequest.getInstance(this).post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                // Success here only closes this screen; unlike the Alipay path it leaves
                // ReciptActivity open and defines no failure handling.
                Redirect.showToast("支付成功");
                finish();
            }
        });
    }
}

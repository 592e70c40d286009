/*
 * Signs a user up by phone with an SMS code. getverify checks the number, derives a mobileCode
 * from its digits, posts both to user_send, and on success starts a 60-second countdown that swaps
 * the send button for a waiting label. register checks the number and the typed code, posts them
 * with the push client id to user_register, and on success stores the phone as user id, then
 * closes the login screen and itself. The str_ fields carry the latest input between these calls.
 */
package com.example.guanning.parking;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RegisterActivity extends BaseActivity {
    @InjectView(R.id.et_phone)
    public EditText et_phone;
    @InjectView(R.id.et_verify)
    public EditText et_verify;
    @InjectView(R.id.btn_getverify)
    public ImageButton btn_getverify;
    @InjectView(R.id.layout_getverify)
    public RelativeLayout layout_getverify;
    @InjectView(R.id.tv_wait)
    public TextView tv_wait;
    public String str_phone;
    public String str_verify;
    public String str_code;
    public Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        ButterKnife.inject(this);
    }

    @OnClick(R.id.btn_getverify)
    public void getverify() {
        str_phone = et_phone.getText().toString().trim();
        if (!Util.isMobileNO(str_phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            return;
        }

        // The request code is derived from the phone number split in one of three ways
        int rand = new Random().nextInt(3) + 1;
        // The digits are cut at random points, for example 138|1234|5678 with rand 1 giving "1" +
        // 138×1234×5678×1 = "1966917976"; the leading digit tells which split was used.
        String user_send = Constant.user_send;
        str_code = "100";
        if (rand == 1) {
            // The (long) cast applies to the first factor, so the whole product is computed in
            // long; rand 2 on a number such as 1381|234|5678 gives about 3.67e9, which would
            // overflow int. substring(7, 11) assumes at least 11 characters.
            str_code = "1" + (long) Integer.parseInt(str_phone.substring(0, 3)) * Integer.parseInt(str_phone.substring(3, 7)) * Integer.parseInt(str_phone.substring(7, 11)) * rand;
        } else if (rand == 2) {
            str_code = "2" + (long) Integer.parseInt(str_phone.substring(0, 4)) * Integer.parseInt(str_phone.substring(4, 7)) * Integer.parseInt(str_phone.substring(7)) * rand;
        } else if (rand == 3) {
            str_code = "3" + (long) Integer.parseInt(str_phone.substring(0, 4)) * Integer.parseInt(str_phone.substring(4, 8)) * Integer.parseInt(str_phone.substring(8)) * rand;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", str_phone);
        params.put("mobileCode", str_code);
        HttpRequest httpRequest = HttpRequest.getInstance(this);
        // Only success is handled here; on failure no countdown starts and the button stays
        // usable.
        httpRequest.post(user_send, params, new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                Toast.makeText(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_LONG).show();
                countTime.start();
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler.
     */
    public void register(View view) {
        str_phone = et_phone.getText().toString().trim();
        str_verify = et_verify.getText().toString().trim();
        if (!Util.isMobileNO(str_phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            return;
        }
        if ("".equals(str_verify)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
            return;
        }
        // The push SDK's client id is sent along with the registration.
        String clientid = PushManager.getInstance().getClientid(
                getApplicationContext());
        String user_register = Constant.user_register;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", str_phone);
        params.put("srand", str_verify);
        params.put("clientid", clientid);
        HttpRequest httpRequest = HttpRequest.getInstance(this);
        httpRequest.post(user_register, params, new HttpCallback() {
            @Override
            public void onSuccess(String message, Object t) {
                Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_LONG).show();
                // The phone number becomes the stored user id.
                MyApplication.getApplication().setUserId(str_phone);
                // Closes the login screen through its static reference if it is still open.
                if (LoginActivity.loginActivity != null) {
                    LoginActivity.loginActivity.finish();
                }
                finish();
            }
        });
    }

    /**
     * Each tick hides and disables the send button and shows whole seconds left, e.g. 45300 ms
     * shows "45s后重发"; onFinish restores the button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_getverify.setClickable(false);
            btn_getverify.setVisibility(View.GONE);
            tv_wait.setVisibility(View.VISIBLE);
            tv_wait.setText((millisUntilFinished / 1000) + "s后重发");
        }

        @Override
        public void onFinish() {
            tv_wait.setVisibility(View.GONE);
            btn_getverify.setVisibility(View.VISIBLE);
            btn_getverify.setClickable(true);
        }
    }

    /**
     * One timer is created with the activity and reused; 60000 ms in 1000 ms steps.
     */
    public TimeCount countTime = new TimeCount(60000, 1000);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the views of a destroyed activity.
        countTime.cancel();
    }
}

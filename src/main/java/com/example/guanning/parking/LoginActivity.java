/*
 * Logs a user in with a phone number and an SMS verification code. getverify checks the number,
 * asks the server to send a code, and only on success starts a 60-second countdown. The countdown
 * hides the button and shows the seconds left until it can be tapped again. login checks both
 * inputs and posts the phone, the code and the push client id; on success MyApplication stores the
 * token and user id. The static loginActivity points at the live instance from onCreate until
 * onDestroy, and onDestroy also cancels the countdown.
 */
package com.example.guanning.parking;

import android.content.Intent;
import android.content.SharedPreferences;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.et_phone)
    public EditText et_phone;
    @InjectView(R.id.et_verify)
    public EditText et_verify;

    @InjectView(R.id.tv_wait)
    public TextView tv_wait;
    @InjectView(R.id.btn_getverify)
    public ImageButton btn_getverify;
    @InjectView(R.id.layout_getverify)
    public RelativeLayout layout_getverify;

    public String str_phone, str_verify;
    /**
     * Set in onCreate and cleared in onDestroy, so other code can reach the open login screen. If
     * an older instance is destroyed after a newer one was created, this also clears the newer
     * one's reference.
     */
    public static LoginActivity loginActivity;

    public SharedPreferences.Editor editor;
    public Handler handler = new Handler();
    /**
     * 60000 ms in total with a 1000 ms step gives about sixty onTick calls before onFinish.
     */
    public TimeCount countTime = new TimeCount(60000, 1000);//构造CountDownTimer对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginActivity = this;
        // Binding follows setContentView, because the injector looks the views up in this layout.
        ButterKnife.inject(this);
    }

    @OnClick(R.id.btn_getverify)
    public void getverify() {
        str_phone = et_phone.getText().toString().trim();
        // A number that Util.isMobileNO rejects stops here with a toast, and no request is sent.
        if(!Util.isMobileNO(str_phone)){
            Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            return;
        }
        String url = Constant.user_loginSend;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", str_phone);
        HttpRequest.getInstance(this).post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                Toast.makeText(LoginActivity.this, "验证码发送成功", Toast.LENGTH_LONG).show();
                // The countdown starts only after the server accepts the send. If the request
                // fails, the button stays visible and can be tapped again.
                countTime.start();
            }
        });
    }

    public void login(View view) {
        str_phone = et_phone.getText().toString().trim();
        str_verify = et_verify.getText().toString().trim();
        if(!Util.isMobileNO(str_phone)){
            Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            return;
        }

        // Because the text was trimmed above, a code made only of spaces also counts as empty.
        if("".equals(str_verify)){
            Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
            return;
        }

        // The push SDK's client id is sent with the login, which links this device's push channel
        // to the user.
        String clientid = PushManager.getInstance().getClientid(getApplicationContext());
        String url = Constant.user_login;
        Map<String, String> params = new HashMap<>();
        // The server expects the phone as "userid" and the code as "srand".
        params.put("userid", str_phone);
        params.put("srand", str_verify);
        params.put("clientid", clientid);
        params.put("client_type", "android");

        HttpRequest.getInstance(this).post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                // The token and user id are saved before finish(). A response without "token"
                // throws JSONException, which is shown as a failure, and the screen stays open.
                try {
                    JSONObject object = (JSONObject) response;
                    String token = object.getString("token");
                    MyApplication.getApplication().setToken(token);
                    MyApplication.getApplication().setUserId(str_phone);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFail("数据解析失败");
                }
            }
        });
    }

    /**
     * The login screen is not finished here, so Back from registration comes back to it.
     */
    public void register(View view) {
        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
    }

    /**
     * An inner class so that its callbacks can reach the activity's button and countdown text. Its
     * callbacks run on the thread that started it, which is the UI thread when called from
     * onSuccess.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Undoes what onTick did: the text is hidden and the button becomes visible and
            // clickable again.
            tv_wait.setVisibility(View.GONE);
            btn_getverify.setVisibility(View.VISIBLE);

            btn_getverify.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Every tick sets the same state again, so the first tick alone is enough to lock the
            // button. Integer division truncates the seconds: 45800 ms shows "45s后重发".
            btn_getverify.setClickable(false);
            btn_getverify.setVisibility(View.GONE);
            tv_wait.setVisibility(View.VISIBLE);
            tv_wait.setText(millisUntilFinished / 1000 + "s后重发");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginActivity = null;
        // Cancelling stops the remaining ticks from touching views of an activity that has been
        // destroyed.
        countTime.cancel();
    }
}

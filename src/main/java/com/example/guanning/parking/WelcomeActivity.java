/*
 * Splash screen that syncs the device with the server before opening MainActivity. onCreate starts
 * the push SDK, then posts the stored user id, token and push client id to user_client. Every
 * callback shown except the three-argument success ends in startHome, which opens MainActivity one
 * second later. A non-null payload is saved as the service phone, and an onFail first clears the
 * stored user id and token.
 */
package com.example.guanning.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.activity.MainActivity;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class WelcomeActivity extends BaseActivity {
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Initialises the push SDK before its client id is read for the request.
        PushManager.getInstance().initialize(this.getApplicationContext());
        HttpRequest httpRequest = HttpRequest.getInstance(this);

        Map<String, Object> params = new HashMap<>();
        params.put("userid", MyApplication.getApplication().getUserId_2());
        params.put("token", MyApplication.getApplication().getToken());
        params.put("clientid", PushManager.getInstance().getClientid(getApplicationContext()));
        httpRequest.post(Constant.user_client, params, new HttpCallback() {
            @Override
            public void onSuccess(String code, String msg, Object t) {
                super.onSuccess(code, msg, t);

                // Only a non-null payload replaces the stored service phone, saved as its
                // toString().
                if (t != null)
                MyApplication.getApplication().setServicePhone(t.toString());
            }

            @Override
            public void onFail(String msg) {
                Log.i("welcome", "onfail+"+msg);
                // Empties the stored credentials before moving on to the home screen.
                MyApplication.getApplication().setUserId("");
                MyApplication.getApplication().setToken("");
                startHome();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                startHome();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure keeps the stored credentials and still moves on.
                Log.i("welcome", "onFailure  "+error.toString());
                startHome();
            }
        });
    }

    /**
     * Waits 1000 ms on the main-thread handler, then opens MainActivity and finishes this activity
     * so Back does not return to the splash.
     */
    public void startHome() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        }, 1000);
    }
}

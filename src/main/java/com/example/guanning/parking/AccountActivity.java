/*
 * Shows the signed-in user's id and wallet balance, and offers sign-out plus navigation to the
 * about, feedback and receipt screens. onCreate must set the layout before ButterKnife.inject so
 * the injected TextViews exist. initViews then fills the user id at once, but fills the balance
 * only after a post to the user-info endpoint returns. Sign-out asks for confirmation first, then
 * notifies the server with the push client id. On success it clears the stored session and closes
 * the screen.
 */
package com.example.guanning.parking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountActivity extends BaseActivity {
    @InjectView(R.id.tv_username)
    public TextView tv_username;
    @InjectView(R.id.tv_pocket)
    public TextView tv_pocket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        // Injection has to follow setContentView, because the required-view lookups fail when the
        // layout has not been inflated yet.
        ButterKnife.inject(this);
        initViews();
    }

    private void initViews(){
        tv_username.setText(MyApplication.getApplication().getUserId_2());
        String user_info=Constant.user_info;
        Map<String, String> map = new HashMap<>();
        map.put("userid", MyApplication.getApplication().getUserId_2());
        map.put("token",MyApplication.getApplication().getToken());
        HttpRequest.getInstance(this).post(user_info, map, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject object= (JSONObject) result;
                    // getString turns a JSON null into the text "null", so both a null value and
                    // the literal string show "00.00". A missing key or a result that is not a
                    // JSONObject throws, is caught below, and leaves the balance text unchanged.
                    if("null".equals(object.getString("pocket"))){
                        tv_pocket.setText("00.00");
                    }else {
                        tv_pocket.setText(object.getString("pocket"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //退出
    public void signout(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出?");
        // Nothing is sent until the user confirms. The request carries only the push client id,
        // not the user id or token.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("clientid", PushManager.getInstance().getClientid(getApplicationContext()));
                HttpRequest.getInstance(AccountActivity.this).post(Constant.user_exit, map, new HttpCallback() {
                    @Override
                    public void onSuccess(String message, Object result) {
                        // Empty strings, not null, mark the signed-out state. finish runs only
                        // inside onSuccess, so a failed exit request leaves the session and this
                        // screen in place.
                        MyApplication.getApplication().setToken("");
                        MyApplication.getApplication().setUserId("");
                        finish();
                    }

                });
            }
        });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    //关于我们
    public void aboutUs(View view){
        // The three navigation methods each start a screen with no extras and keep this one on the
        // back stack, so pressing back returns here.
        Intent intent = new Intent(AccountActivity.this,AboutUsActivity.class);
        startActivity(intent);
    }

    //意见反馈
    public void suggestion(View view){
        Intent intent = new Intent(AccountActivity.this,SuggestionActivity.class);
        startActivity(intent);
    }

    //发票
    public void seekRecipt(View view){
        Intent intent = new Intent(AccountActivity.this,SeekReciptActivity.class);
        startActivity(intent);
    }
}

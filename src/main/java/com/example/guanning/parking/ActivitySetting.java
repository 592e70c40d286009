/*
 * Settings screen for push notifications, the app version label, sign-out and the route to account
 * deletion. onCreate reads the stored push flag into isChecked and draws the switch image to
 * match. Each tap flips the flag, stores it, and posts Y or N with the token; on failure both the
 * flag and the stored value revert. The image is redrawn from the flag's value at the time a
 * response arrives, not from the value the request sent. Sign-out confirms first and clears the
 * session only when the exit request succeeds.
 */
package com.example.guanning.parking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.guanning.parking.Util.AppUtil;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;

public class ActivitySetting extends BaseActivity {
    @InjectView(R.id.switchBtn)
    ImageView switchBtn;
    /**
     * Mirrors the stored push status. The click handler and both callbacks read and flip this one
     * field.
     */
    boolean isChecked;
    @InjectView(R.id.tv_version_name)
    TextView tv_version_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);
        // The image is drawn from stored state before any request, so it starts out matching the
        // last saved choice.
        isChecked=MyApplication.getApplication().getPushStatus();
        if(isChecked){
            switchBtn.setImageResource(R.mipmap.switch_on);
        }else {
            switchBtn.setImageResource(R.mipmap.switch_off);
        }
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is optimistic: the flag and stored status change before the request
                // (and back on failure), but the image changes only on success.
                isChecked=!isChecked;
                Map<String, String> map = new HashMap<String, String>();
                MyApplication.getApplication().setPushStatus(isChecked);
                // Example: with stored true, a tap flips the flag to false, stores false and sends
                // is_push=N. A successful response then draws switch_off.
                if(isChecked){
                    map.put("is_push", "Y");
                }else {
                    map.put("is_push", "N");
                }
                map.put("token", MyApplication.getApplication().getToken());
                HttpRequest.getInstance(ActivitySetting.this).post(Constant.push_offon, map, new HttpCallback() {
                @Override
                public void onSuccess(Object result) {
                // The image follows isChecked as it is now, so a second tap made before this
                // response has already flipped the flag again.
                if(isChecked){
                    switchBtn.setImageResource(R.mipmap.switch_on);
                }else {
                    switchBtn.setImageResource(R.mipmap.switch_off);
                }
                }

                    @Override
                    public void onFail(String errcode) {
                        super.onFail(errcode);
                        // Failure flips the flag and the stored status back and redraws the image.
                        isChecked=!isChecked;
                        MyApplication.getApplication().setPushStatus(isChecked);
                        // Example: a failed attempt to turn push off restores true, stores true
                        // and draws switch_on.
                        if(isChecked){
                            switchBtn.setImageResource(R.mipmap.switch_on);
                        }else {
                            switchBtn.setImageResource(R.mipmap.switch_off);
                        }
                    }
                });
            }
        });

        // The version name is substituted into the label text through the %s placeholder.
        tv_version_name.setText(String.format("当前版本%s", AppUtil.getVersionName(this)));
    }

    @OnClick(R.id.btn_exit)
    public void signout(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出?");
        // Only the confirm button sends the exit request, which carries the push client id alone.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("clientid",PushManager.getInstance().getClientid(getApplicationContext()));
                HttpRequest.getInstance(ActivitySetting.this).post(Constant.user_exit, map, new HttpCallback() {
                    @Override
                    public void onSuccess(String message, Object result) {
                        // The session is cleared to empty strings and the screen closed only
                        // inside onSuccess. A failed exit keeps both.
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

    @OnClick(R.id.btn_cancel_account)
    public void accountCancel(View v){
        // Opens the deletion screen without finishing settings, so backing out returns here.
        Redirect.startActivity(this,AccountCancelActivity.class);
    }
}

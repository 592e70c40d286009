/*
 * Presents the account-deletion terms and carries out the deletion. A partial agreement page loads
 * into the embedded web view, and the full text opens in a separate browser screen. The cancel
 * button only shows a toast until the checkbox is ticked. After that it asks for confirmation, and
 * only the confirm button posts the request, whose success handler clears the session and closes
 * the screen.
 */
package com.example.guanning.parking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;

public class AccountCancelActivity extends BaseActivity {
    @InjectView(R.id.webview)
    WebView webview;
    @InjectView(R.id.checkbox)
    AppCompatCheckBox checkbox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountcancel);
        ButterKnife.inject(this);
        initViews();
    }

    private void initViews(){
        // Only the partial agreement loads here; gotoAgreement opens the full version.
        webview.loadUrl(Constant.accountcancel_agreement_part);

    }

    @OnClick(R.id.tv_agreement)
    public void gotoAgreement(View v){
        Redirect.startBrowser(this, Constant.accountcancel_agreement_all,"注销协议");
    }

    @OnClick(R.id.btn_cancel)
    public void accountCancel(View view){
         final AlertDialog dialog;
        // The agreement check runs before any dialog is built, so an unticked box never leads to a
        // request.
        if(!checkbox.isChecked()){
            Toast.makeText(this,"你还未选中协议",Toast.LENGTH_LONG).show();
            return;
        }

        final AlertDialog.Builder dialogBuider = new AlertDialog.Builder(this);
        dialogBuider.setMessage("注销账号会清空所有信息和数据，是否确认注销?");
        dialogBuider.setPositiveButton("注销账号", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String cancelUser = Constant.cancelUser;
                        Map<String, String> map = new HashMap<>();
                        // The request carries user id, token and push client id. On success the
                        // server message is toasted, the session cleared and the screen closed.
                        map.put("userid", MyApplication.getApplication().getUserId_2());
                        map.put("token", MyApplication.getApplication().getToken());
                        map.put("clientid", PushManager.getInstance().getClientid(getApplicationContext()));
                        HttpRequest.getInstance(AccountCancelActivity.this).post(cancelUser, map, new HttpCallback() {
                            @Override
                            public void onSuccess(String message, Object result) {
                                Toast.makeText(AccountCancelActivity.this, message, Toast.LENGTH_LONG).show();
                                // Here dialog is the onClick parameter, which shadows the outer
                                // local. Afterwards, empty strings mark the signed-out session.
                                dialog.dismiss();
                                MyApplication.getApplication().setToken("");
                                MyApplication.getApplication().setUserId("");
                                finish();
                            }

                        });
                    }
                });

        // The negative button only dismisses the dialog; no request is made.
        dialogBuider.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();


                    }
                });
        // Both buttons must be set on the builder before create, which builds the dialog from the
        // builder's current settings.
        dialog = dialogBuider.create();
        dialog.show();

    }
}

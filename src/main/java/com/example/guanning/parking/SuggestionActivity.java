/*
 * Collects a feedback message. The spinner keeps feebackType in step with the chosen item. On
 * submit, empty text is rejected with a toast; otherwise the user id, token, type and text are
 * posted to user_reply. Success shows a thank-you and closes the screen, and failure shows the
 * returned error.
 */
package com.example.guanning.parking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class SuggestionActivity extends com.example.guanning.parking.base.BaseActivity {
    public Button btn_submit;
    public String suggesttext;
    public EditText feebacktext;
    public Spinner spinner;
    /**
     * A 1-based feedback category; it stays 1 until the spinner reports a selection.
     */
    private int feebackType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        btn_submit = findViewById(R.id.suggestfeeback);
        feebacktext = findViewById(R.id.suggest);
        spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Spinner positions start at 0, so the third item sends type 3.
                feebackType = position+1;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                suggesttext = feebacktext.getText().toString();
                // isEmpty is true for null or "", so text made only of spaces is still sent.
                if (TextUtils.isEmpty(suggesttext)) {
                    Redirect.showToast("请输入您的宝贵意见");
                    return;
                } else {
                    String user_reply = Constant.user_reply;
                    // Object values let the type go out as an int beside the strings.
                    Map<String, Object> params = new HashMap<>();
                    params.put("userid", MyApplication.getApplication().getUserId_2());
                    params.put("token", MyApplication.getApplication().getToken());
                    params.put("type", feebackType);
                    params.put("reply", suggesttext);
                    HttpRequest httpRequest= HttpRequest.getInstance(SuggestionActivity.this);
                    // The callback finishes this activity, so a success closes the form.
                    httpRequest.post(user_reply, params, new HttpCallback() {

                        @Override
                        public void onSuccess(Object t) {
                            Redirect.showToast("提交成功，谢谢您的宝贵意见！");
                            finish();
                        }
                        @Override
                        public void onFail(String error) {
                            // Shows the error text passed to onFail as a long toast.
                            Toast.makeText(SuggestionActivity.this, error, Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        });

    }
}

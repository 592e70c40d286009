/*
 * Shows the advance-payment agreement excerpt in a web view. Once the user ticks the consent box,
 * it moves on to CarPayOpenActivity. The open handler shows a toast and stops while the box is
 * unticked; otherwise it starts the next screen and finishes this one.
 */
package com.example.guanning.parking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.base.BaseActivity;

public class AdvancePayAgreementActivity extends BaseActivity {
    @InjectView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @InjectView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_payment_agreement);
        ButterKnife.inject(this);
        initViews();
    }

    private void initViews() {

        webview.loadUrl( Constant.advance_payment_agreement_part);

    }

    @OnClick(R.id.btn_open)
    public void open(View view) {

        // The consent check comes first, so an unticked box never leaves this screen.
        if (!checkbox.isChecked()) {
            Toast.makeText(this, "你还未选中协议", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, CarPayOpenActivity.class);
        startActivity(intent);
        // Finishing removes the agreement from the back stack, so pressing back from the next
        // screen skips it.
        finish();

    }
}

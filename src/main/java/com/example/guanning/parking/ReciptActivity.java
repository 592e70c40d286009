/*
 * Shows one parking receipt built entirely from the extras of the launching intent. onCreate
 * publishes this instance in a static field, closes any open CurrentReciptActivity, then initViews
 * binds the views and fills them from the Bundle. The fee rule has its literal backslash-n
 * sequences turned into line breaks, the numeric payType code is mapped to a label, and the
 * repayment row is shown unless credit holds the text "null". pay() passes that same credit value
 * on to PayActivity as its "fee" extra.
 */
package com.example.guanning.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guanning.parking.base.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReciptActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so other screens can reach or close the live
     * receipt; it is null whenever none is alive.
     */
    public static Activity reciptActivity;
    public LinearLayout linear_repayment;
    public TextView tv_carnum;
    public TextView tv_fee;
    public TextView tv_starttime;
    public TextView tv_endtime;
    public TextView tv_parkinglong;
    public TextView tv_day_fee;
    public TextView tv_night_fee;
    public TextView tv_parkinglot_name;
    public TextView tv_parkinglot_location;
    public TextView tv_fee_rule;
    public TextView tv_pay_type;
    public TextView tv_credit;
    /**
     * Extras of the starting intent, kept for pay(); when null, initViews leaves every view at its
     * layout default.
     */
    public Bundle bundle;
    public TextView tv_standard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_recipt);
        reciptActivity = this;
        // Keeps only one receipt-style screen open: the other receipt activity is finished and its
        // static reference cleared before this one fills its views.
        if(CurrentReciptActivity.currentReciptActivity != null){
            CurrentReciptActivity.currentReciptActivity.finish();
            CurrentReciptActivity.currentReciptActivity=null;
        }
        bundle = getIntent().getExtras();
        initViews();
    }
    private void initViews() {
        linear_repayment = findViewById(R.id.linear_repayment);
        tv_carnum = findViewById(R.id.tv_carnum);
        tv_fee = findViewById(R.id.tv_fee);
        tv_starttime = findViewById(R.id.tv_starttime);
        tv_endtime = findViewById(R.id.tv_endtime);
        tv_parkinglong = findViewById(R.id.tv_parkinglong);
        tv_parkinglot_name = findViewById(R.id.tv_parkinglot_name);
        tv_parkinglot_location = findViewById(R.id.tv_parkinglot_location);
        tv_fee_rule = findViewById(R.id.tv_fee_rule);
        tv_pay_type = findViewById(R.id.tv_pay_type);
        tv_credit = findViewById(R.id.tv_credit);

        if (bundle != null) {
            tv_carnum.setText(bundle.getString("carnum"));
            tv_fee.setText(bundle.getString("parkingFee"));
            // Expects a space-separated value and shows only the second token, so "A B" displays
            // "B"; a value with no space has no index 1 and throws.
            tv_starttime.setText(bundle.getString("parkingStartTime").split(" ")[1]);
            tv_endtime.setText(bundle.getString("parkingEndTime").split(" ")[1]);
            tv_parkinglong.setText(bundle.getString("parlingLong"));
            tv_parkinglot_name.setText(bundle.getString("parkingLotName"));
            tv_parkinglot_location.setText(bundle.getString("parkingLotLocation"));
            String feeRule = bundle.getString("feeRule");
            if (feeRule != null) {
                // The Java literal "\\\\n" is the regex \\n, which matches a backslash followed by
                // n, so text holding that two-character escape, such as "a\nb", becomes "a", a
                // real line break, then "b".
                Pattern p = Pattern.compile("\\\\n");

                Matcher m = p.matcher(feeRule);

                feeRule = m.replaceAll("\n");
            } else {
                // A missing rule shows as blank text.
                feeRule = "";
            }

            tv_fee_rule.setText(feeRule);

            String payType = bundle.getString("payType");
            if (payType != null) {
                // Codes 1 to 4 mean in arrears, cash, app payment and other payment; any other
                // value, or a null, leaves the layout's own text.
                if (payType.equals("1")) {
                    tv_pay_type.setText("已欠费");
                }
                if (payType.equals("2")) {
                    tv_pay_type.setText("现金支付");
                }
                if (payType.equals("3")) {
                    tv_pay_type.setText("App支付");
                }
                if (payType.equals("4")) {
                    tv_pay_type.setText("其他方式支付");
                }
            }
            // Only the exact string "null" hides the row; a missing key gives Java null, which
            // takes the else branch and shows the row with empty text.
            if ("null".equals(bundle.getString("credit")))
                linear_repayment.setVisibility(View.GONE);
            else {
                tv_credit.setText(bundle.getString("credit"));
                linear_repayment.setVisibility(View.VISIBLE);
            }
        }
    }

    public void pay(View view) {
        // Reads the member bundle, so this assumes the screen was opened with extras.
        Intent intent = new Intent(this, PayActivity.class);
        Bundle extras = new Bundle();
        // The outstanding credit becomes the amount PayActivity receives under "fee".
        extras.putString("fee", bundle.getString("credit"));
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so no screen can reach a destroyed activity.
        reciptActivity = null;
    }
}

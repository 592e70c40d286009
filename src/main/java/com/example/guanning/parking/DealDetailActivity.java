/*
 * Shows one parking order, either a live one (Deal) or a finished one (HistoryDeal), chosen by the
 * type of the "car_parking_info" extra. For a live order it hides the checkout rows and shows the
 * current fee and coupon state. It also runs a one-second loop on the timer thread that posts
 * countTime to the main-thread handler, which ticks the elapsed parking time. onPause stops that
 * loop through isOn, and onResume restarts it with a freshly computed recLen. Coupons go through
 * getCouponData, which fetches the list and opens SelectCouponDialog, and requestUseCoupon, which
 * applies the choice to the order on the server.
 */
package com.example.guanning.parking;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.beans.Coupon;
import com.example.guanning.parking.beans.Deal;
import com.example.guanning.parking.beans.HistoryDeal;
import com.example.guanning.parking.dialog.SelectCouponDialog;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 订单详情
public class DealDetailActivity extends BaseActivity {

    /**
     * Shared value and label pair: for a live order it shows the current amount, for a finished
     * one the amount actually paid.
     */
    @InjectView(R.id.tv_parkinglong_or_parkingfree_value) TextView mPakinglongOrPickingfreeValueTv;
    @InjectView(R.id.tv_parkinglong_or_parkingfree_label) TextView mPakinglongOrPickingfreeLabelTv;
    @InjectView(R.id.layout_parkingaddr) View layout_parkingaddr;
    @InjectView(R.id.tv_parkingaddr) TextView tv_parkingaddr;
    @InjectView(R.id.layout_car_num) View layout_car_num;
    @InjectView(R.id.tv_car_num) TextView tv_car_num;
    @InjectView(R.id.layout_parkingwhen_time) View layout_parkingwhen_time;
    @InjectView(R.id.tv_parkingwhen_time) TextView tv_parkingwhen_time;
    @InjectView(R.id.layout_parkinglong) View layout_parkinglong;
    @InjectView(R.id.tv_parkinglong) TextView tv_parkinglong;
    @InjectView(R.id.layout_parkingout_time) View layout_parkingout_time;
    @InjectView(R.id.tv_parkingout_time) TextView tv_parkingout_time;
    @InjectView(R.id.layout_pay_type) View layout_pay_type;
    @InjectView(R.id.tv_pay_type) TextView tv_pay_type;
    @InjectView(R.id.tv_coupon_amount_label) TextView tv_coupon_amount_label;
    @InjectView(R.id.tv_coupon_amount) TextView tv_coupon_amount;
    @InjectView(R.id.layout_pay_time) View layout_pay_time;
    @InjectView(R.id.tv_pay_time) TextView tv_pay_time;

    @InjectView(R.id.view_ddje_line) View view_ddje_line;
    @InjectView(R.id.layout_pay_ddje) View layout_pay_ddje;
    @InjectView(R.id.tv_pay_ddje) TextView tv_pay_ddje;

    /**
     * Created with the activity on the main thread, so countTime posted here runs on the UI thread
     * even though the loop runs on the timer thread.
     */
    public Handler handler = new Handler();
    /**
     * Read by the timer loop and written by onCreate, onResume and onPause. Clearing it ends the
     * loop once its current sleep is over.
     */
    private boolean isOn;// 定时器开关
    /**
     * Seconds since currentDeal.beginTime, taken from it at open and on each return, then
     * counted up by one per tick in countTime.
     */
    private long recLen;// 已过时间，单位：秒
    /**
     * Set only for a live Deal. While it is false, onResume never starts the loop, so history
     * orders never tick.
     */
    private boolean isCurrentParking = false;// 默认不是正在停车中的状态

    Gson gson = new Gson();
    /**
     * Set only on the live-order path. getCouponData and requestUseCoupon read it, and both are
     * reached only through the click listener attached on that path.
     */
    private Deal currentDeal;
    // One thread: a loop restarted while the old one still sleeps waits behind it.
    private ExecutorService timer = Executors.newFixedThreadPool(1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail);
        ButterKnife.inject(this);

        // The caller must pass the order under the key "car_parking_info". Any other type leaves
        // every view at its layout default.
        Bundle extras = getIntent().getExtras();
        Serializable carParkingInfoObj = extras.getSerializable("car_parking_info");

        if (carParkingInfoObj instanceof Deal) {// 正在停车中的订单
            currentDeal = (Deal) carParkingInfoObj;
            mPakinglongOrPickingfreeLabelTv.setText("当前金额");

            String currentFee = currentDeal.fee;
            // An empty fee, or the text "null" in any letter case, is shown as 0.0, e.g. ￥0.0元.
            if (TextUtils.isEmpty(currentFee) || "null".equalsIgnoreCase(currentFee)) {
                currentFee = "0.0";
            }

            // Order amount, exit time, pay time and pay type rows are hidden for a live order. The
            // duration row stays visible and is filled by countTime.
            view_ddje_line.setVisibility(View.GONE);
            layout_pay_ddje.setVisibility(View.GONE);
            mPakinglongOrPickingfreeValueTv.setText(String.format("￥%s元", currentFee));

            layout_parkingout_time.setVisibility(View.GONE);

            layout_pay_time.setVisibility(View.GONE);
            layout_pay_type.setVisibility(View.GONE);
            tv_parkingaddr.setText(currentDeal.lotName);
            tv_car_num.setText(Util.formarCarNum(currentDeal.carId));
            tv_parkingwhen_time.setText(currentDeal.beginTime);
            tv_coupon_amount_label.setTextColor(getResources().getColor(R.color.red_color));

            // Only allowCoupons == 1 makes the coupon text clickable, and useCoupons == 1
            // additionally shows the coupon already applied. With allowCoupons 1 and useCoupons 0,
            // the text keeps its layout default until a coupon is chosen.
            if (currentDeal.allowCoupons == 1) {
                if (currentDeal.useCoupons == 1){
                    tv_coupon_amount.setText(String.format("优惠%s元", currentDeal.couponAmount));
                }

                tv_coupon_amount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCouponData();
                    }
                });
            }else{
                tv_coupon_amount.setText("该停车场不支持优惠券");
            }

            // 设置成正在停车中的状态
            isCurrentParking = true;
            isOn = true;
            // Elapsed seconds at open: current epoch milliseconds minus the begin time converted
            // by Util.timeTransfer, divided by 1000 and truncated. For example, a difference of
            // 125500 ms gives 125.
            recLen = (System.currentTimeMillis() - Util.timeTransfer(currentDeal.beginTime)) / 1000;

            // Both isCurrentParking and isOn are true by now; if either were false, the queued
            // loop would exit at once.
            timer.execute(runnable);
        }else if (carParkingInfoObj instanceof HistoryDeal) {// 历史停车订单
            HistoryDeal historyDeal = (HistoryDeal) carParkingInfoObj;
            String actualPaidAmount = historyDeal.acAmount;
            // A missing paid amount is shown as ￥0元.
            if (TextUtils.isEmpty(actualPaidAmount)) {
                actualPaidAmount = "0";
            }
            mPakinglongOrPickingfreeValueTv.setText(String.format("￥%s元", actualPaidAmount));

            mPakinglongOrPickingfreeLabelTv.setText("实付金额");
            tv_parkingaddr.setText(historyDeal.lotName.name);
            tv_car_num.setText(Util.formarCarNum(historyDeal.carId));
            tv_parkingwhen_time.setText(historyDeal.beginTime);
            tv_parkinglong.setText(historyDeal.time);
            tv_parkingout_time.setText(historyDeal.endTime);

            // Pay types 1 to 5 map to fixed labels. Any other value leaves the pay-type text at
            // its layout default.
            switch (historyDeal.pay_type) {
                case 1:
                    tv_pay_type.setText("欠费");
                    break;
                case 2:
                    tv_pay_type.setText("现金支付");
                    break;
                case 3:
                    tv_pay_type.setText("APP支付");
                    break;
                case 4:
                    tv_pay_type.setText("其他方式支付");
                    break;
                case 5:
                    tv_pay_type.setText("欠费补缴");
                    break;
            }

            // Sets empty text explicitly, so a missing pay time blanks the row instead of keeping
            // the layout's text.
            if (!TextUtils.isEmpty(historyDeal.pay_time)) {
                tv_pay_time.setText(historyDeal.pay_time);
            } else {
                tv_pay_time.setText("");
            }

            // Handles empty or "null" like the live fee, but defaults to "0", so the row reads
            // 优惠0元.
            if (TextUtils.isEmpty(historyDeal.coupon_amount) || "null".equalsIgnoreCase(historyDeal.coupon_amount)) {
                historyDeal.coupon_amount = "0";
            }
            tv_coupon_amount.setText(String.format("优惠%s元", historyDeal.coupon_amount));

            // price is printed as it is, with no default for empty or missing values.
            tv_pay_ddje.setText(String.format("￥%s元", historyDeal.price));
        }
    }

    /**
     * Runs on the timer thread and never touches views itself; it posts countTime once per loop,
     * so the display advances one second per tick. A cleared isOn is noticed only after the
     * current sleep, up to a second later. An interrupt just cuts the sleep short, and the loop
     * keeps going while both flags are true.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (isOn && isCurrentParking) {// 每秒刷新一次停车时长
                handler.post(countTime);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }

        }
    };

    /**
     * Formats recLen as zero-padded HH:MM:SS, then advances it by one. For example, recLen 3725
     * gives h = 1, m = (3725 - 3600) / 60 = 2, s = 5, shown as "01:02:05". A negative recLen, e.g.
     * -5, gives h = 0, m = 0, s = -5 clamped to 0, so "00:00:00" shows while recLen climbs toward
     * zero. Hours are not capped, so 100 hours shows "100:00:00".
     */
    public Runnable countTime = new Runnable() {
        @Override
        public void run() {
            long h = recLen / 3600;
            long m = (recLen - h * 3600) / 60;
            long s = (recLen - h * 3600 - m * 60);
            if (h < 0) {
                h = 0;
            }
            if (m < 0) {
                m = 0;
            }
            if (s < 0) {
                s = 0;
            }
            String hStr = h + "";
            String mStr = m + "";
            String sStr = s + "";
            if (h < 10) {
                hStr = "0" + hStr;
            }
            if (m < 10) {
                mStr = "0" + mStr;
            }
            if (s < 10) {
                sStr = "0" + sStr;
            }
            String time = hStr + ":" + mStr + ":" + sStr;
            tv_parkinglong.setText(time);
            recLen++;
        }
    };

    /**
     * Fetches the user's coupons. A null or empty list ends with a toast only when the order has
     * no coupon applied; with one applied, the dialog still opens. A failed request shows the same
     * toast.
     */
    private void getCouponData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.getApplication().getToken());
        params.put("userid", MyApplication.getApplication().getUserId_2());

        HttpRequest.getInstance(this).post(Constant.coupon_goCouponList, params, new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                List<Coupon> couponList = gson.fromJson(obj.toString(),
                        new TypeToken<List<Coupon>>() {
                        }.getType());

                if (couponList == null || couponList.size() == 0) {// 优惠券列表为空
                    if (TextUtils.isEmpty(currentDeal.userCouponId)){
                        Redirect.showToast("没有可使用的优惠券");
                        return;
                    }
                }

                SelectCouponDialog selectCouponDialog = new SelectCouponDialog(DealDetailActivity.this);
                // Gives the dialog the order id and the current coupon id, which onDeleteCoupon
                // may have set to null.
                selectCouponDialog.setOrderIdAndCouponid(currentDeal.id, currentDeal.userCouponId);
                selectCouponDialog.setItem(couponList, new SelectCouponDialog.OnSelectListener() {
                    @Override
                    public void onItemSelected(Coupon coupon) {
                        requestUseCoupon(coupon);
                    }

                    @Override
                    public void onDeleteCoupon() {
                        // Only the label and the stored coupon id change here; this callback sends
                        // no request.
                        tv_coupon_amount.setText("");
                        currentDeal.userCouponId = null;
                    }
                });
                selectCouponDialog.show();
            }

            @Override
            public void onFail(String fail) {
                Redirect.showToast("没有可使用的优惠券");
            }
        });
    }

    /**
     * Sends the order id, the chosen coupon id and the token. The stored coupon id and the label
     * change only in onSuccess, so until the server answers, the previous coupon stays displayed.
     */
    private void requestUseCoupon(final Coupon coupon) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", currentDeal.id);
        params.put("useCoupon_id", coupon.couponid);
        params.put("token", MyApplication.getApplication().getToken());

        HttpRequest.getInstance(this).post(Constant.coupon_use, params, new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                currentDeal.userCouponId = coupon.couponid;
                // Shows the coupon's value, not a recalculated fee; the amount label keeps the fee
                // shown at open.
                tv_coupon_amount.setText(String.format("优惠%s元", coupon.coupon_value));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after onCreate, isOn is already true, so this branch runs only after
        // an onPause. It recomputes recLen from the begin time so the paused interval is counted,
        // then queues a new loop on the single timer thread.
        if (!isOn && isCurrentParking) {
            isOn = true;
            recLen = (System.currentTimeMillis() - Util.timeTransfer(currentDeal.beginTime)) / 1000;
            timer.execute(runnable);
        }
        // For a history order this only sets the flag, which has no effect because no loop runs.
        isOn = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the tick loop after its current sleep. recLen need not be kept, because onResume
        // recomputes it.
        isOn = false;
    }

}

/*
 * Exercises the wallet, recharge, bill and coupon screens against the test Backend, logged in as
 * 13800000001 before each test. The tests stop the server to check the offline fallbacks from the
 * local cache. Screens load asynchronously, so every check on loaded data waits through
 * Backend.await on a view's text or an adapter. Navigation uses the click, next and row helpers
 * from CarsTest, and stamp reads which status image a coupon row shows.
 */
package com.example.guanning.parking;

import static com.example.guanning.parking.CarsTest.click;
import static com.example.guanning.parking.CarsTest.next;
import static com.example.guanning.parking.CarsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Wallet: balance, recharge, bills; coupons (J35-J38). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Login token for direct server calls; replaced when a test logs in as another user.
     */
    String token;

    @Before
    public void logIn() throws Exception {
        // Restarting first gives each test the backend's starting data, whatever an earlier test
        // changed.
        Backend.restart();
        token = Backend.login("13800000001");
    }

    @After
    public void serverBack() {
        Backend.settle();
        // Several tests stop the server, so it is restarted after each one.
        Backend.restart();
    }

    @Test
    public void theWalletShowsTheBalanceAndTheCachedOneWhenTheServerIsGone() {
        ActivityController<WalletActivity> c = Robolectric.buildActivity(WalletActivity.class).setup();
        // The fetched balance must appear before the server goes away, so that it has been cached.
        Backend.await(() -> c.get().tv_money.getText().toString().equals("50.00"));
        Backend.stop();
        c.pause().resume();
        // Clearing the text proves that the 50.00 seen after resume was written again from the
        // cache, not left over.
        c.get().tv_money.setText("");
        Backend.await(() -> c.get().tv_money.getText().toString().equals("50.00"));
        TextView prepaid = Robolectric.buildActivity(PrePaidActivity.class).setup().get().findViewById(R.id.tv_money);
        // With the server gone, a new recharge screen shows 0.00 and not the cached 50.00.
        Backend.await(() -> prepaid.getText().toString().equals("余额0.00元"));
    }

    @Test
    public void aRechargeGoesToThePaymentWhichLeavesItUnpaid() throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        click(wallet.findViewById(R.id.layout_recharge));
        PrePaidActivity pay = next(wallet, PrePaidActivity.class);
        TextView balance = pay.findViewById(R.id.tv_money);
        Backend.await(() -> balance.getText().toString().equals("余额50.00元"));
        ViewGroup form = (ViewGroup) pay.et_money.getParent();
        // The pay button is taken as the last child of the amount field's parent.
        View payButton = form.getChildAt(form.getChildCount() - 1);

        click(payButton);
        assertEquals("请输入或选择充值金额", ShadowToast.getTextOfLatestToast());
        pay.et_money.setText("12.345");
        click(payButton);
        // An empty amount and an amount with three decimals are each refused with its own toast.
        assertEquals("请输入合理的数字", ShadowToast.getTextOfLatestToast());

        // textView2 is a preset amount that fills in 50.
        click(pay.findViewById(R.id.textView2));
        assertEquals("50", pay.et_money.getText().toString());
        click(payButton);
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The payment ends in 支付失败, yet the screen stays open for another try.
        assertFalse(pay.isFinishing());

        click(pay.findViewById(R.id.payByWechat));
        pay.et_money.setText("20");
        click(payButton);
        Backend.await(() -> Backend.log().contains("(wechat, recharge 20.00 yuan) for 13800000001 awaits payment"));
        // The first order is logged as alipay and the second as wechat, both awaiting payment. The
        // server pocket is still 50.00, so placing a recharge does not credit the balance.
        assertTrue(Backend.log().contains("(alipay, recharge 50.00 yuan) for 13800000001 awaits payment"));
        assertEquals("50.00", Backend.post("user_info", "token", token).getJSONObject("result").getString("pocket"));
    }

    @Test
    public void billsListIncomeAndConsumptionAndTheCacheShowsThemOffline() {
        ActivityController<DetailedActivity> c = Robolectric.buildActivity(DetailedActivity.class).setup();
        // The adapter is set only once the bills are loaded, so it is the condition to wait for.
        Backend.await(() -> c.get().adapter != null);
        assertBills(c.get());
        Backend.stop();
        // With the server stopped, a new screen must show the same five rows, so they come from
        // the cache written by the first screen.
        DetailedActivity offline = Robolectric.buildActivity(DetailedActivity.class).setup().get();
        Backend.await(() -> offline.adapter != null);
        assertBills(offline);
        // The cache is per user: after switching the user id, readDetail returns nothing.
        MyApplication.getApplication().setUserId("13800000002");
        assertTrue(Robolectric.buildActivity(DetailedActivity.class).setup().get().readDetail().isEmpty());
    }

    private void assertBills(DetailedActivity bills) {
        ListView list = bills.listView;
        assertEquals(5, list.getAdapter().getCount());
        // A row reads as type, two non-space fields and a signed amount: + for income, - for
        // consumption.
        assertTrue(row(list, 0).matches("微信充值 \\S+ \\S+ \\+20.00"));
        assertTrue(row(list, 3).matches("停车消费 \\S+ \\S+ -4.00"));
        // Row 3, a parking charge of -4.00, opens a detail screen whose order amount is 9.00.
        list.performItemClick(list.getChildAt(3), 3, 3);
        DetailedDetailActivity detail = next(bills, DetailedDetailActivity.class);
        assertEquals("太原街万达停车场", detail.tv_parkingaddr.getText().toString());
        assertEquals("辽A12345", detail.tv_car_num.getText().toString());
        assertEquals("APP支付", detail.tv_pay_type.getText().toString());
        assertEquals("￥9.00元", detail.tv_pay_ddje.getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A recharge row opens nothing.
        assertEquals(null, shadowOf(bills).getNextStartedActivity());
    }

    @Test
    public void couponsListUsableOnesAndTheHistoryTheRestAndANewUserHasNoneNorBills() throws Exception {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        Backend.await(() -> coupons.coupon_listview.getAdapter() != null);
        assertEquals(2, coupons.coupon_listview.getAdapter().getCount());
        assertTrue(row(coupons.coupon_listview, 0).matches("5 元 停车券 停车费抵扣券 有效期：\\d{4}\\.\\d\\d\\.\\d\\d-\\d{4}\\.\\d\\d\\.\\d\\d"));
        // Row 1 of the usable list shows no status stamp, which stamp reports as 0.
        assertEquals(0, stamp(coupons.coupon_listview, 1));
        click(coupons.findViewById(R.id.button_text_right));
        CouponHistoryActivity history = next(coupons, CouponHistoryActivity.class);
        Backend.await(() -> history.coupon_listview.getAdapter() != null);
        assertEquals(2, history.coupon_listview.getAdapter().getCount());
        assertTrue(row(history.coupon_listview, 0).startsWith("3 元 停车券 停车费抵扣券 有效期："));
        // The history stamps rows with the used image, then the expired one.
        assertEquals(R.mipmap.youhuiquan_yishiyong, stamp(history.coupon_listview, 0));
        assertEquals(R.mipmap.youhuiquan_yiguoqi, stamp(history.coupon_listview, 1));

        // A new user is expected to have neither coupons nor bills, so each screen shows its
        // empty-state view instead.
        token = Backend.login("13900000000");
        CouponActivity none = Robolectric.buildActivity(CouponActivity.class).setup().get();
        Backend.await(() -> none.tv_noCoupon.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.coupon_listview.getVisibility());
        DetailedActivity noBills = Robolectric.buildActivity(DetailedActivity.class).setup().get();
        Backend.await(() -> noBills.tv_detail.getVisibility() == View.VISIBLE);
    }

    /**
     * Returns the resource id that the row's status image was created from, or 0 when the image is
     * not shown.
     */
    static int stamp(ListView list, int position) {
        ImageView stamp = list.getChildAt(position).findViewById(R.id.iv_status);
        return stamp.isShown() ? shadowOf(stamp.getDrawable()).getCreatedFromResId() : 0;
    }

}

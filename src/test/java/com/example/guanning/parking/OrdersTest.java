/*
 * Checks the order tab of MainActivity, the order detail screen and the receipt screen against a
 * test Backend. Before each test the Backend is restarted and MainActivity.clickOrder is cleared.
 * orderTab logs a phone in, adds its plates, builds MainActivity and looks up the order fragment
 * by its tag; it keeps controller, main, tab and token for the test. currentRow waits for the
 * first current row, open clicks a row and returns the intent it started, and deleteRow, pullUp
 * and pickCoupon drive the swipe delete, the pull for more history and the coupon dialog.
 */
package com.example.guanning.parking;

import static com.example.guanning.parking.Views.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guanning.parking.activity.MainActivity;
import com.example.guanning.parking.adapter.DealAdapter;
import com.example.guanning.parking.beans.HistoryDeal;
import com.example.guanning.parking.fragment.OrderFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order tab (current and history orders), deleting a current order, the order detail and its coupon. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Set by orderTab and used to pause, resume or destroy the main screen during a test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private OrderFragment tab;
    private String token;

    @Before
    public void setUp() {
        Backend.restart();
        // clickOrder is a static field, so it is cleared here and again before a second orderTab
        // within the same test.
        MainActivity.clickOrder = false;
    }

    @After
    public void settle() {
        Backend.settle();
    }

    @Test
    public void currentOrdersShowTheirTickingTimeAndOpenTheirDetail() throws Exception {
        orderTab("13800000001", "辽A12345");
        View row = currentRow();
        assertEquals(View.VISIBLE, tab.current_deal.getVisibility());
        assertEquals("辽A12345", text(row, R.id.carnum));
        assertEquals("市府广场地下停车场", text(row, R.id.parkinglot_name));
        assertTrue(text(row, R.id.parking_free).matches("￥\\d+\\.\\d\\d元"));
        String elapsed = text(row, R.id.parking_long);
        // The seeded parking began a little over 1 h 30 min ago, so the elapsed text starts with
        // 01:3.
        assertTrue(elapsed, elapsed.startsWith("01:3"));
        Backend.await(() -> !text(currentRow(), R.id.parking_long).equals(elapsed));
        assertEquals(DealDetailActivity.class.getName(), open(currentRow()).getComponent().getClassName());
    }

    @Test
    public void theCurrentOrderStaysAfterTheTabResumesAndItsTickStopsWithTheScreen() throws Exception {
        orderTab("13800000001", "辽A12345");
        currentRow();
        // After a pause and resume, and a switch to history and back, the current order must still
        // show and the no-order label must stay hidden.
        controller.pause().resume();
        tab.history_text.performClick();
        tab.current_text.performClick();
        assertEquals(View.VISIBLE, tab.current_deal.getVisibility());
        assertEquals(View.GONE, tab.tv_current_nodeal.getVisibility());

        // Views.loops counts running timer loops of the fragment. After the screen is destroyed
        // and 1.5 s pass, the count must be zero.
        assertTrue(Views.loops(OrderFragment.class) > 0);
        controller.pause().stop().destroy();
        Thread.sleep(1500);
        assertEquals(0, Views.loops(OrderFragment.class));
    }

    @Test
    public void historyComesInPagesOfFiveAndAShortPageStopsThePull() throws Exception {
        orderTab("13800000001", "辽A12345", "辽AD12345");
        // The first history page holds five orders; tab.list backs the history list.
        Backend.await(() -> tab.list.size() == 5);
        tab.history_text.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab.history_deal.getVisibility());
        View row = tab.listview.getChildAt(1);
        assertEquals("辽A12345", text(row, R.id.carnum));
        assertEquals("中街商业城停车场", text(row, R.id.parkinglot_name));
        assertEquals("6.00元", text(row, R.id.parking_fee));

        // The history container's second child is the footer, shown while a page is loading.
        View footer = tab.history_deal.getChildAt(1);
        // The first pull shows the footer, and the next page brings one more order for six in all.
        // A page shorter than five ends paging, so the second pull leaves the footer hidden.
        pullUp();
        assertEquals(View.VISIBLE, footer.getVisibility());
        Backend.await(() -> tab.list.size() == 6 && footer.getVisibility() == View.GONE);
        pullUp();
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void aDeletedCurrentOrderLeavesTheListAndTheServer() throws Exception {
        orderTab("13800000001", "辽A12345");
        deleteRow();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tab.mCurrentDealListView.getAdapter().getCount());
        assertEquals(View.VISIBLE, tab.tv_current_nodeal.getVisibility());
        // Code 300 from parking_or_not is taken to mean the server no longer has the order.
        assertEquals("300", Backend.post("parking_or_not", "token", token).getString("code"));
    }

    @Test
    public void theDetailShowsAnOrderAndItsTimerRunsAgainAfterAPause() throws Exception {
        orderTab("13800000001", "辽A12345");
        // The detail is built with the intent the row click started, as a real launch would use
        // it.
        ActivityController<DealDetailActivity> detail = Robolectric.buildActivity(DealDetailActivity.class, open(currentRow())).setup();
        // A current order shows the running amount label and hides the pay type.
        assertEquals("当前金额", text(detail.get(), R.id.tv_parkinglong_or_parkingfree_label));
        assertTrue(text(detail.get(), R.id.tv_parkinglong_or_parkingfree_value).matches("￥\\d+\\.\\d\\d元"));
        assertEquals("辽A12345", text(detail.get(), R.id.tv_car_num));
        assertEquals(View.GONE, detail.get().findViewById(R.id.layout_pay_type).getVisibility());
        Backend.await(() -> text(detail.get(), R.id.tv_parkinglong).startsWith("01:3"));
        // The screen is paused, then given 1.5 s and a looper drain so that any last tick lands
        // before the frozen value is read.
        detail.pause();
        Thread.sleep(1500);
        shadowOf(getMainLooper()).idle();
        String frozen = text(detail.get(), R.id.tv_parkinglong);
        Thread.sleep(3000);
        detail.resume();
        Backend.await(() -> !text(detail.get(), R.id.tv_parkinglong).equals(frozen));
        // Back after 3 s or more away, it shows the real time parked, not the time it stopped at.
        assertTrue(seconds(text(detail.get(), R.id.tv_parkinglong)) >= seconds(frozen) + 3);

        // Four history orders load. Clicking position 3 with a null view opens the last one, whose
        // detail is built from the next started intent.
        Backend.await(() -> tab.list.size() == 4);
        tab.listview.performItemClick(null, 3, 3);
        DealDetailActivity history = Robolectric.buildActivity(DealDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("实付金额", text(history, R.id.tv_parkinglong_or_parkingfree_label));
        // The 9.00 order amount less the 5 coupon gives the 4.00 paid.
        assertEquals("￥4.00元", text(history, R.id.tv_parkinglong_or_parkingfree_value));
        assertEquals("太原街万达停车场", text(history, R.id.tv_parkingaddr));
        assertEquals("APP支付", text(history, R.id.tv_pay_type));
        assertEquals("优惠5元", text(history, R.id.tv_coupon_amount));
        assertEquals("￥9.00元", text(history, R.id.tv_pay_ddje));
    }

    @Test
    public void aRecycledHistoryRowShowsOnlyItsOwnLot() {
        // The row built for the order with a lot is reused for one with no lot. It must clear the
        // lot name rather than keep the old one.
        HistoryDeal atLot = new HistoryDeal(), noLot = new HistoryDeal();
        atLot.lotName = new HistoryDeal.LotName();
        atLot.lotName.name = "中街商业城停车场";
        DealAdapter adapter = new DealAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(atLot, noLot));
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        assertEquals("", text(row, R.id.parkinglot_name));
    }

    @Test
    public void theReceiptShowsTheArrearsToRepay() {
        // A receipt with a start time, an end time and a credit of 6.00 must show that credit and
        // the repayment layout.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReciptActivity.class)
                .putExtra("parkingStartTime", "2026-12-17 08:00:00").putExtra("parkingEndTime", "2026-12-17 09:30:00").putExtra("credit", "6.00");
        ReciptActivity receipt = Robolectric.buildActivity(ReciptActivity.class, intent).setup().get();
        assertEquals("6.00", text(receipt, R.id.tv_credit));
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.linear_repayment).getVisibility());
    }

    /**
     * Turns h:m:s into seconds; for example, 01:35:07 gives 3600 + 2100 + 7 = 5707. A string
     * without two colons or with non-numeric parts throws.
     */
    static long seconds(String hms) {
        String[] part = hms.split(":");
        return Long.parseLong(part[0]) * 3600 + Long.parseLong(part[1]) * 60 + Long.parseLong(part[2]);
    }

    @Test
    public void aCouponIsUsedOnTheOrderAndRemovedAgain() throws Exception {
        orderTab("13800000001", "辽A12345");
        DealDetailActivity detail = Robolectric.buildActivity(DealDetailActivity.class, open(currentRow())).setup().get();
        TextView label = detail.findViewById(R.id.tv_coupon_amount);
        ListView coupons = pickCoupon(label);
        // Two coupons are offered. Picking the first must set the label and store coupon c1 on the
        // server's parking record.
        assertEquals(2, coupons.getCount());
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        Backend.await(() -> label.getText().toString().equals("优惠5元"));
        String parked = Backend.post("parking_or_not", "token", token).getJSONObject("result").getJSONArray("parkingInfo").getJSONObject(0).getString("userCouponId");
        assertEquals("c1", parked);

        pickCoupon(label);
        // The no-coupon button must clear the label at once, with no wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no_coupon).performClick();
        assertEquals("", label.getText().toString());
    }

    @Test
    public void emptyTabsFailedDeleteAndOrdersWithoutCoupons() throws Exception {
        // A phone with no cars has no orders, so both tabs must show their empty labels. The
        // screen is finished before the same test opens a second phone's tab.
        orderTab("13800000009");
        Backend.await(() -> tab.result != null);
        assertEquals(View.VISIBLE, tab.tv_current_nodeal.getVisibility());
        assertEquals(View.GONE, tab.current_deal.getVisibility());
        tab.history_text.performClick();
        assertEquals(View.VISIBLE, tab.tv_history_nodeal.getVisibility());
        main.finish();

        MainActivity.clickOrder = false;
        orderTab("13800000008", "辽A12345", "辽A55555");
        Backend.await(() -> tab.mCurrentDealListView.getChildCount() == 2);
        // The second car's order is at a lot that takes no coupons. The first car's lot takes
        // them, but this user has none.
        DealDetailActivity other = Robolectric.buildActivity(DealDetailActivity.class, open(tab.mCurrentDealListView.getChildAt(1))).setup().get();
        assertEquals("该停车场不支持优惠券", text(other, R.id.tv_coupon_amount));
        DealDetailActivity detail = Robolectric.buildActivity(DealDetailActivity.class, open(currentRow())).setup().get();
        detail.findViewById(R.id.tv_coupon_amount).performClick();
        Backend.await(() -> "没有可使用的优惠券".equals(ShadowToast.getTextOfLatestToast()));

        // Deleting the order on the server first makes the swipe delete fail and leaves both rows
        // in the list.
        Backend.post("parkDeleteParking", "token", token, "id", "r101");
        deleteRow();
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, tab.mCurrentDealListView.getAdapter().getCount());
    }

    /** Logs the phone in with its cars and opens the order tab of the app's main screen. */
    private void orderTab(String phone, String... plates) throws Exception {
        token = Backend.login(phone);
        for (String plate : plates) {
            Backend.post("car_addcar", "token", token, "carid", plate, "plateno_color", plate.length() == 8 ? "green" : "blue");
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Tapping the dashboard item shows the order fragment, which is looked up by its tag once
        // the looper has drained.
        main.findViewById(R.id.navigation_dashboard).performClick();
        shadowOf(getMainLooper()).idle();
        tab = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("order");
    }

    private View currentRow() {
        // Waits for the current list to have a row, then returns its first child.
        Backend.await(() -> tab.mCurrentDealListView.getChildCount() > 0);
        return tab.mCurrentDealListView.getChildAt(0);
    }

    private Intent open(View row) {
        // Returns the intent the click started, or null if it started none.
        row.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Swipes the first current row open, taps its delete button and confirms. */
    private void deleteRow() {
        View row = currentRow();
        // A drag from x 200 to x 20 across the row opens its delete button.
        touch(row, MotionEvent.ACTION_DOWN, 200, 10);
        touch(row, MotionEvent.ACTION_MOVE, 100, 10);
        touch(row, MotionEvent.ACTION_UP, 20, 10);
        View delete = row.findViewById(R.id.btn_del);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除当前订单?", shadowOf(confirm).getMessage().toString());
        // Toasts are cleared before confirming, so the wait below ends on the toast this delete
        // produces.
        ShadowToast.reset();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private void pullUp() {
        // Scrolling to the last loaded item first puts the list at its bottom, so the upward
        // 200-pixel drag acts as a pull for more.
        tab.listview.setSelection(tab.list.size() - 1);
        shadowOf(getMainLooper()).idle();
        touch(tab.history_deal, MotionEvent.ACTION_DOWN, 100, 300);
        touch(tab.history_deal, MotionEvent.ACTION_MOVE, 100, 100);
        touch(tab.history_deal, MotionEvent.ACTION_UP, 100, 100);
    }

    private ListView pickCoupon(TextView label) {
        // Dialogs are reset so the wait below sees the dialog this click opens, not an older one.
        ShadowDialog.reset();
        label.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        shadowOf(getMainLooper()).idle();
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_coupon);
    }

    private static void touch(View view, int action, float x, float y) {
        // Each event uses the current uptime as both its down time and its event time; only the
        // action and position differ.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}

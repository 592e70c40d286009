/*
 * Tests the arrears flow through Robolectric against Backend's server. ArrearsActivity lists a
 * logged-in user's arrears, and taps or the header button tick rows. Its repay button starts
 * ArrearsDetailActivity with the ticked rows, and the detail's repay button starts PayActivity.
 * Each started screen is built by hand from the recorded intent. Results are checked both on
 * screen and on the server through direct posts. The fields hold the current screen, list and
 * token so that the helpers can act on them between steps.
 */
package com.example.guanning.parking;

import static com.example.guanning.parking.Views.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.guanning.parking.beans.Arrears;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The arrears list, its selection, and repaying arrears by balance, Alipay or WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ArrearsTest {

    /**
     * Set by open(). Every test except the cents test calls open() before using the other helpers.
     */
    private ActivityController<ArrearsActivity> controller;
    private ArrearsActivity screen;
    private ListView list;
    private String token;

    @Before
    public void setUp() {
        Backend.restart();
    }

    @After
    public void settle() {
        Backend.settle();
    }

    @Test
    public void rowsTickOnTapAndTheHeaderSelectsAll() throws Exception {
        // The server's starting data give this phone and plate two arrears, and open waits until
        // both rows are laid out.
        open("13800000002", "辽A88888", 2);
        View row = list.getChildAt(1);
        assertEquals("辽A88888", text(row, R.id.carnum));
        assertEquals("三好街路侧停车泊位", text(row, R.id.parkinglot_name));
        assertEquals("8.00元", text(row, R.id.parking_fee));
        // Repaying with nothing ticked is refused locally with a toast.
        screen.findViewById(R.id.btn_repayment).performClick();
        assertEquals("请选择欠费订单！", ShadowToast.getTextOfLatestToast());

        assertEquals(View.GONE, tick(0));
        tap(0);
        assertEquals(View.VISIBLE, tick(0));
        tap(0);
        assertEquals(View.GONE, tick(0));
        // button_text_right is the header's select-all, which ticks every row at once.
        screen.findViewById(R.id.button_text_right).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, tick(0));
        assertEquals(View.VISIBLE, tick(1));
    }

    @Test
    public void oneArrearIsRepaidFromTheBalanceAndTheListReloadsEmpty() throws Exception {
        open("13800000001", "辽A12345", 1);
        // The owed amount is read from the server, so the checks below don't fix it in advance.
        String owed = arrears().getJSONObject(0).getString("oweaccount");
        tap(0);
        ActivityController<ArrearsDetailActivity> detail = detail();
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.layout_one).getVisibility());
        assertEquals("市府广场地下停车场", text(detail.get(), R.id.tv_parkingaddr));
        assertEquals("辽A12345", text(detail.get(), R.id.tv_car_num));
        assertEquals("￥" + owed + "元", text(detail.get(), R.id.tv_parkinglong_or_parkingfree_value));

        PayActivity pay = pay(detail);
        // The pay screen shows the amount through a double: for example, "8.00" becomes 8.0 and
        // shows as "8.0".
        assertEquals(String.valueOf(Double.parseDouble(owed)), text(pay, R.id.tv_money));
        // payByApp pays from the account balance, which the pocket check below confirms.
        pay.findViewById(R.id.payByApp).performClick();
        payButton(pay).performClick();
        Backend.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isFinishing());
        assertEquals(0, arrears().length());
        // The balance starts at 50 and drops by exactly the owed amount, within 0.001.
        assertEquals(50 - Double.parseDouble(owed), Backend.post("user_info", "token", token).getJSONObject("result").getDouble("pocket"), 0.001);
        JSONArray bills = Backend.post("bill_show", "token", token).getJSONArray("result");
        // There are six bills after the repayment, and the first one is the repayment itself.
        assertEquals(6, bills.length());
        assertEquals("欠费补缴", bills.getJSONObject(0).getString("detail"));

        controller.pause().resume();
        // Resuming reloads the list behind a progress dialog with this message, the text that
        // HttpRequest.post shows when showLoading is set.
        assertEquals("卖力加载中...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // One second of looper time lets the reload's delayed posts come due before the wait for
        // the empty view.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await(() -> screen.findViewById(R.id.tv_history_nodeal).getVisibility() == View.VISIBLE);
    }

    @Test
    public void alipayAndWechatGetTheServersOrderAndLeaveTheArrearsUnpaid() throws Exception {
        open("13800000002", "辽A88888", 2);
        JSONArray owed = arrears();
        // The expected total is the plain double sum of the two amounts the server reports.
        double total = owed.getJSONObject(0).getDouble("oweaccount") + owed.getJSONObject(1).getDouble("oweaccount");
        screen.findViewById(R.id.button_text_right).performClick();
        ActivityController<ArrearsDetailActivity> detail = detail();
        assertEquals(2, ((ListView) detail.get().findViewById(R.id.list_more)).getCount());
        // %s of a double prints its Double.toString form: for example, 8.0 + 3.5 reads ￥11.5元.
        assertEquals(String.format("￥%s元", total), text(detail.get(), R.id.tv_parkinglong_or_parkingfree_value));

        PayActivity pay = pay(detail);
        // The log length before paying, so the later checks only look at lines written since.
        int seen = Backend.log().length();
        payButton(pay).performClick();
        // The first press uses the preselected method, which the log shows to be alipay. The app
        // then reports 支付失败.
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.payByWechat).performClick();
        payButton(pay).performClick();
        Backend.await(() -> Backend.log().substring(seen).contains("(wechat, arrears"));
        assertTrue(Backend.log().substring(seen).contains("(alipay, arrears"));
        // Neither attempt paid anything, so both arrears are still on the server.
        assertEquals(2, arrears().length());
    }

    @Test
    public void theTotalOfSeveralArrearsIsInCents() {
        ArrayList<Arrears> picked = new ArrayList<>();
        // Added as doubles, 0.10 + 0.20 would print 0.30000000000000004. The expected 0.3 on both
        // screens requires an exact sum.
        for (String owed : new String[]{"0.10", "0.20"}) {
            Arrears a = new Arrears();
            a.oweaccount = owed;
            picked.add(a);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArrearsDetailActivity.class).putExtra("arrears", picked);
        // The detail screen is built straight from an intent carrying the picks under "arrears",
        // with no server call.
        ActivityController<ArrearsDetailActivity> detail = Robolectric.buildActivity(ArrearsDetailActivity.class, intent).setup();
        assertEquals("￥0.3元", text(detail.get(), R.id.tv_parkinglong_or_parkingfree_value));
        assertEquals("0.3", text(pay(detail), R.id.tv_money));
    }

    @Test
    public void noArrearsShowTheEmptyViewWithoutSelectAll() throws Exception {
        // A phone with no car and no arrears. With rows at 0, open doesn't wait for the list.
        open("13800000009", null, 0);
        Backend.await(() -> screen.findViewById(R.id.tv_history_nodeal).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_listview).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.button_text_right).getVisibility());
    }

    /** Logs the phone in with its car and opens the arrears screen (Home or Mine "欠费补缴"). */
    private void open(String phone, String plate, int rows) throws Exception {
        token = Backend.login(phone);
        // A null plate leaves the user without a car.
        if (plate != null) Backend.post("car_addcar", "token", token, "carid", plate);
        controller = Robolectric.buildActivity(ArrearsActivity.class).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.listview);
        // Waits for the rows laid out as child views, not for the adapter's count.
        if (rows > 0) Backend.await(() -> list.getChildCount() == rows);
    }

    private void tap(int position) {
        // performItemClick runs the list's item click listener directly, as a tap would. The
        // position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(getMainLooper()).idle();
    }

    private int tick(int position) {
        return list.getChildAt(position).findViewById(R.id.iv_select).getVisibility();
    }

    private ActivityController<ArrearsDetailActivity> detail() {
        // Runs any pending selection updates before the repay button reads them.
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.btn_repayment).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(ArrearsDetailActivity.class, next).setup();
    }

    private PayActivity pay(ActivityController<ArrearsDetailActivity> detail) {
        detail.get().findViewById(R.id.btn_repayment).performClick();
        // The detail screen finishes itself as it starts PayActivity.
        assertTrue(detail.get().isFinishing());
        Intent next = shadowOf(detail.get()).getNextStartedActivity();
        return Robolectric.buildActivity(PayActivity.class, next).setup().get();
    }

    private static View payButton(PayActivity pay) {
        // The pay button is found by position, as the last child of the radio group's parent, so
        // moving it in the layout breaks this lookup.
        ViewGroup root = (ViewGroup) pay.findViewById(R.id.radioGroup).getParent();
        return root.getChildAt(root.getChildCount() - 1);
    }

    private JSONArray arrears() throws Exception {
        // result holds the user's arrears that are still unpaid, as the server has them now.
        return Backend.post("arrears_query", "token", token).getJSONArray("result");
    }
}

/*
 * Drives the car screens under Robolectric against a test Backend. Before each test the Backend is
 * restarted and one phone logs in; after each test Backend.settle is called. Cars are mostly
 * seeded through Backend.post rather than the UI. A screen is then built, and Backend.await is
 * given a condition on the list size before rows are read or buttons tapped. The helpers at the
 * end click and drain the main looper, confirm the latest alert dialog, follow a started intent
 * into a built activity, and flatten a list row's visible texts into one string for comparison.
 */
package com.example.guanning.parking;

import static android.os.Looper.getMainLooper;
import static com.example.guanning.parking.Views.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Cars: list, add on the plate keyboard, verify, delete, pay-later (J11-J15). */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {
    /**
     * Phone logged in before each test. token holds what Backend.login returned for it and is sent
     * with every seeded request; one test reassigns it after logging in a second phone.
     */
    static final String ME = "13800000001";
    String token;

    @Before
    public void logIn() throws Exception {
        Backend.restart();
        token = Backend.login(ME);
    }

    @After
    public void settle() {
        Backend.settle();
    }

    @Test
    public void carListShowsEachCarsVerifiedStateOrNone() throws Exception {
        ActivityController<CarActivity> c = Robolectric.buildActivity(CarActivity.class).setup();
        // The empty-list label is checked only once the adapter exists, so the check reflects a
        // loaded list.
        Backend.await(() -> c.get().adapter != null);
        assertEquals(View.VISIBLE, c.get().tv_car.getVisibility());
        addCar("辽A12345");
        addCar("辽AD12345");
        // Only the second car is verified, so the list ends up with one row in each state.
        Backend.post("car_verify", "token", token, "carid", "辽AD12345", "engineno", "E1", "classno", "F1");
        // The test relies on the pause and resume to bring in the two cars added after the screen
        // was set up.
        c.pause().resume();
        Backend.await(() -> c.get().cars.size() == 2);
        assertEquals(View.GONE, c.get().tv_car.getVisibility());
        assertEquals("辽A12345 去认证", row(c.get().listView, 0));
        assertEquals("辽AD12345 已认证", row(c.get().listView, 1));
    }

    @Test
    public void aCarTypedOnThePlateKeyboardIsAddedAndListed() throws Exception {
        ActivityController<CarActivity> c = Robolectric.buildActivity(CarActivity.class).setup();
        Backend.await(() -> c.get().adapter != null);
        click(c.get().findViewById(R.id.view_add_car));
        CarAddActivity add = next(c.get(), CarAddActivity.class);
        // The list is paused while the add screen is in front and resumed after that screen
        // finishes, matching the order the system would use.
        c.pause();
        EditText plate = add.findViewById(R.id.editHide);
        // A touch on the plate field brings up the plate keyboard; keys are then fed straight to
        // its onKey.
        plate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Six characters, one short of a full seven-character plate, so the first submit must be
        // refused with a toast.
        for (char key : "辽A1234".toCharArray()) add.mKeboardUtil.onKey(key, null);
        // Back while the keyboard shows must only hide the keyboard, not finish the screen.
        add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(add.mKeboardUtil.isShow() || add.isFinishing());
        plate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(add.mKeboardUtil.isShow());
        click(add.findViewById(R.id.btn_submit));
        assertEquals("请输入完整的车牌号", ShadowToast.getTextOfLatestToast());
        add.mKeboardUtil.onKey('5', null);
        // The seventh key fills the seventh plate cell, t7.
        assertEquals("5", ((TextView) add.findViewById(R.id.t7)).getText().toString());
        click(add.findViewById(R.id.btn_submit));
        Backend.await(add::isFinishing);
        c.resume();
        Backend.await(() -> c.get().cars.size() == 1);
        assertEquals("辽A12345 去认证", row(c.get().listView, 0));
    }

    @Test
    public void addingACarChecksTheCapThePlateAndWhoHoldsIt() throws Exception {
        // A second phone adds this plate first, so the plate is held by another user when this
        // user tries it. Logging back in restores this test's token.
        String other = Backend.login("13800000002");
        Backend.post("car_addcar", "token", other, "carid", "辽A88888");
        token = Backend.login(ME);
        // The service phone returned by user_client is stored on the application. The dialog for a
        // plate held elsewhere is expected to show that number and dial it.
        MyApplication.getApplication().setServicePhone(Backend.post("user_client", "token", token).getString("result"));
        addCar("辽A12345");
        CarAddActivity add = Robolectric.buildActivity(CarAddActivity.class).setup().get();
        add.findViewById(R.id.editHide).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (char key : "辽A12345".toCharArray()) add.mKeboardUtil.onKey(key, null);
        click(add.findViewById(R.id.btn_submit));
        // Submitting a plate this user already has must be refused with a toast.
        Backend.await(() -> "该车辆已添加".equals(ShadowToast.getTextOfLatestToast()));

        EditText plate = add.findViewById(R.id.editHide);
        // The field is set directly, and the next submit tries the plate held by the other phone.
        plate.setText("辽A88888");
        click(add.findViewById(R.id.btn_submit));
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请联系客服，电话：024-23456789", shadowOf(dialog).getMessage().toString());
        // The positive button must start a dial intent for the same number the dialog showed.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:024-23456789", dial.getDataString());

        // These two cars bring the user to three. The add entry on the list must then only show a
        // toast and start no screen.
        addCar("辽AD12345");
        addCar("辽A66666");
        ActivityController<CarActivity> c = Robolectric.buildActivity(CarActivity.class).setup();
        Backend.await(() -> c.get().cars.size() == 3);
        click(c.get().findViewById(R.id.view_add_car));
        assertEquals("最多添加三辆车", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void aCarIsVerifiedWithItsFrameAndEngineNumbers() throws Exception {
        addCar("辽A12345");
        ActivityController<CarActivity> c = Robolectric.buildActivity(CarActivity.class).setup();
        Backend.await(() -> c.get().cars.size() == 1);
        // Each unverified row has its own verify button; the first row's button opens the verify
        // screen for that car.
        click(c.get().listView.getChildAt(0).findViewById(R.id.btn_verify_car));
        CarVerifyActivity verify = next(c.get(), CarVerifyActivity.class);
        c.pause();
        click(verify.findViewById(R.id.tv_goto_verify));
        // An empty frame number is refused first, then an empty engine number, each with its own
        // toast.
        click(verify.findViewById(R.id.btn_verify_car_2));
        assertEquals("请输入车架号码", ShadowToast.getTextOfLatestToast());
        verify.mCarFrameNumEt.setText("LSVAB1234");
        click(verify.findViewById(R.id.btn_verify_car_2));
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
        verify.mCarEngineNumEt.setText("E98765");
        click(verify.findViewById(R.id.btn_verify_car_2));
        Backend.await(verify::isFinishing);
        c.resume();
        // The verified state is read from the car's type field, "1" here, after the list reloads
        // on resume.
        Backend.await(() -> "1".equals(c.get().cars.get(0).type));
        assertEquals("辽A12345 已认证", row(c.get().listView, 0));
    }

    @Test
    public void aSwipedCarIsDeletedAfterTheConfirm() throws Exception {
        addCar("辽A66666");
        ActivityController<CarActivity> c = Robolectric.buildActivity(CarActivity.class).setup();
        Backend.await(() -> c.get().cars.size() == 1);
        ListView list = c.get().listView;
        View del = list.getChildAt(0).findViewById(R.id.btn_del);
        // The delete button stays hidden until the row is swiped left.
        assertFalse(del.isShown());
        swipeLeft(list);
        assertTrue(del.isShown());
        click(del);
        confirm("确定要删除?");
        Backend.await(() -> c.get().cars.isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, c.get().tv_car.getVisibility());
        assertEquals(0, cars().length());
    }

    @Test
    public void twoCarsConfirmedForDeletionBeforeEitherIsGoneAreBothDeleted() throws Exception {
        addCar("辽A66666");
        addCar("辽A77777");
        ActivityController<CarActivity> c = Robolectric.buildActivity(CarActivity.class).setup();
        Backend.await(() -> c.get().cars.size() == 2);
        // Both delete buttons are tapped before either is confirmed, so two dialogs are open. The
        // first is kept and confirmed; confirm then presses the later one, since it reads the
        // latest dialog.
        click(c.get().listView.getChildAt(0).findViewById(R.id.btn_del));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        click(c.get().listView.getChildAt(1).findViewById(R.id.btn_del));
        click(first.getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.await(() -> c.get().cars.size() == 1);
        confirm("确定要删除?");
        Backend.await(() -> c.get().cars.isEmpty());
        // The server must have lost both cars, not just the one whose dialog opened last.
        assertEquals(0, cars().length());
    }

    @Test
    public void payLaterOpensAndClosesPerCarBehindTheAgreement() throws Exception {
        addCar("辽A12345");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        click(wallet.findViewById(R.id.btn_run_pay));
        AdvancePayAgreementActivity agreement = next(wallet, AdvancePayAgreementActivity.class);
        // Opening without ticking the agreement shows a toast. Once the box is ticked, the
        // agreement screen finishes and starts the open screen.
        click(agreement.findViewById(R.id.btn_open));
        assertEquals("你还未选中协议", ShadowToast.getTextOfLatestToast());
        click(agreement.findViewById(R.id.checkbox));
        click(agreement.findViewById(R.id.btn_open));
        assertTrue(agreement.isFinishing());
        CarPayOpenActivity open = next(agreement, CarPayOpenActivity.class);
        Backend.await(() -> open.cars.size() == 1);
        // The row string joins plate, status and button label. Each toggle is checked both in the
        // row and in the server's postPay_status flag, Y or N.
        assertEquals("辽A12345 未开通 开通", row(open.listView, 0));
        click(open.listView.getChildAt(0).findViewById(R.id.btn_open_close));
        confirm("确认执行该操作?");
        Backend.await(() -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("辽A12345 已开通 关闭", row(open.listView, 0));
        assertEquals("Y", cars().getJSONObject(0).getString("postPay_status"));
        click(open.listView.getChildAt(0).findViewById(R.id.btn_open_close));
        confirm("确认执行该操作?");
        Backend.await(() -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("辽A12345 未开通 开通", row(open.listView, 0));
        assertEquals("N", cars().getJSONObject(0).getString("postPay_status"));
    }

    /**
     * Native graphics mode gives real text measuring and layout, which the width and bound checks
     * below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMineTabRowClosesPayLaterAndDeletesTheCar() throws Exception {
        addCar("辽A66666");
        // Pay-later is opened on the server before the screen is built, so the row starts with its
        // close button visible.
        Backend.post("doPostPay", "token", token, "id", cars().getJSONObject(0).getString("id"));
        Activity main = Robolectric.buildActivity(com.example.guanning.parking.activity.MainActivity.class).setup().get();
        // The notifications navigation item shows the tab whose car rows live in lv_car.
        click(main.findViewById(R.id.navigation_notifications));
        ViewGroup rows = main.findViewById(R.id.lv_car);
        Backend.await(() -> rows.getChildCount() == 1);
        View close = rows.getChildAt(0).findViewById(R.id.btn_postpay_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        // At the default 320 dp screen the pay-later label reads whole and both buttons lie inside the row.
        View row = rows.getChildAt(0);
        TextView label = row.findViewById(R.id.tv_postpay_status);
        assertTrue(label.getWidth() >= label.getPaint().measureText("已开通先行后付"));
        assertTrue(onScreen(close).right <= onScreen(row).right && onScreen(row.findViewById(R.id.btn_car_delete)).right <= onScreen(row).right);
        click(close);
        confirm("确认要关闭先行后付功能?");
        // Once pay-later is closed, the reloaded row must hide its close button.
        Backend.await(() -> rows.getChildAt(0).findViewById(R.id.btn_postpay_close).getVisibility() == View.GONE);
        assertEquals("N", cars().getJSONObject(0).getString("postPay_status"));
        click(rows.getChildAt(0).findViewById(R.id.btn_car_delete));
        confirm("确定要删除?");
        Backend.await(() -> rows.getChildCount() == 0);
        assertEquals(0, cars().length());
    }

    /**
     * Eight-character plates are sent as green and all others as blue; for example, 辽AD12345 has 8
     * characters and is green, and 辽A12345 has 7 and is blue.
     */
    void addCar(String plate) throws Exception {
        Backend.post("car_addcar", "token", token, "carid", plate, "plateno_color", plate.length() == 8 ? "green" : "blue");
    }

    /**
     * Reads the user's cars back from the server, to check what a screen changed there.
     */
    JSONArray cars() throws Exception {
        return Backend.post("user_returncar", "token", token).getJSONArray("result");
    }

    /**
     * Draining the main looper after the click runs whatever the click posted, so later asserts
     * see its effects.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Fails if the latest dialog's message differs from the given one, then presses its positive
     * button.
     */
    static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Takes the intent that from started last, checks that it targets type, and builds that
     * activity with the intent, as a launch would.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a list row shows, joined by spaces. */
    static String row(ListView list, int position) {
        // The looper is drained first so that posted list updates land before the row is read.
        // position is a child index, so it matches the adapter position only while the list is
        // scrolled to the top.
        shadowOf(getMainLooper()).idle();
        StringBuilder s = new StringBuilder();
        texts(list.getChildAt(position), s);
        // Each text is prefixed with a space, so trim removes only the leading one: texts A and B
        // give "A B".
        return s.toString().trim();
    }

    static void texts(View v, StringBuilder s) {
        // A view that is not visible prunes its whole subtree, so hidden buttons and labels drop
        // out of the row string.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) s.append(' ').append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), s);
    }

    /**
     * Three events at x 250, 150 and 50, 10 px into the first row, make a 200-pixel leftward drag
     * within 100 ms.
     */
    static void swipeLeft(ListView list) {
        long t = SystemClock.uptimeMillis();
        float y = list.getChildAt(0).getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y, 0));
    }
}

/*
 * Drives the account flows through Robolectric against the local server that Backend runs. Each
 * test restarts the server with fresh data, builds MainActivity, clicks through screens, and then
 * checks toasts, views, the application's session and the server's replies or log. Robolectric
 * does not start activities by itself, so open and next read the recorded intent and build the
 * next screen from it. Server answers arrive on other threads, so the tests wait with
 * Backend.await rather than a fixed idle. settle then closes whatever screens are still open after
 * each test.
 */
package com.example.guanning.parking;

import static com.example.guanning.parking.Views.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.activity.MainActivity;
import com.example.guanning.parking.webbrowser.WebViewActivtiy;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs from the main screen: login, register, settings, log out, cancel, the mine tab, its pages and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The phone used by tests that don't pick their own. restart() clears all users, so each test
     * can register it again.
     */
    private static final String PHONE = "13900000009";

    @Before
    public void setUp() {
        // Every test starts with the server's starting data and no users, so each test registers
        // or logs in its phones itself.
        Backend.restart();
    }

    @After
    public void settle() {
        // Closes leftover screens and lets late answers land now, so they can't reach the next
        // test.
        Backend.settle();
    }

    @Test
    public void loginCodeIsSentAndResendWaits60s() throws Exception {
        Backend.register(PHONE);
        LoginActivity login = open(main().get(), R.id.navigation_notifications, LoginActivity.class);
        // Ten digits are refused locally with a toast before any request is sent, so the latest
        // toast can be read at once.
        login.et_phone.setText("1390000000");
        click(login.btn_getverify);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        login.et_phone.setText(PHONE);
        click(login.btn_getverify);
        awaitToast("验证码发送成功");
        // code() throws AssertionError if the log has no SMS line for this phone, so this checks
        // that a code really went out.
        Backend.code(PHONE);
        assertEquals(View.GONE, login.btn_getverify.getVisibility());
        assertEquals("60s后重发", login.tv_wait.getText().toString());
        // Idling 60 s of looper time runs the countdown's delayed posts. The resend button returns
        // only after the full wait.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, login.btn_getverify.getVisibility());
    }

    @Test
    public void loginWithTheSentCodeOpensTheMineAndOrderTabs() throws Exception {
        Backend.register(PHONE);
        MainActivity main = main().get();
        LoginActivity login = open(main, R.id.navigation_dashboard, LoginActivity.class);
        login.et_phone.setText(PHONE);
        // With no code typed, the login is refused before any request is sent.
        click(button(login, "登录"));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(login.btn_getverify);
        awaitToast("验证码发送成功");
        // A wrong code does reach the server. The refusal comes back as a toast, and the session
        // stays logged out.
        login.et_verify.setText("x");
        click(button(login, "登录"));
        awaitToast("验证码错误或已过期");
        assertFalse(app().isUserLogin());
        login.et_verify.setText(Backend.code(PHONE));
        click(button(login, "登录"));
        // A successful login finishes the login screen, so waiting on isFinishing covers the whole
        // server round-trip.
        Backend.await(login::isFinishing);
        assertTrue(app().isUserLogin());
        assertEquals(PHONE, app().getUserId_2());
        click(main.findViewById(R.id.navigation_notifications));
        // The phone is shown in 3-4-4 groups: 13900000009 reads as 139 0000 0009.
        assertEquals("139 0000 0009", text(main, R.id.tv_username));
        click(main.findViewById(R.id.navigation_dashboard));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("order").isVisible());
        // Both tabs now open in place. No further screen, such as the login screen, was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void registerSendsTheCheckCodeAndClosesBothScreens() throws Exception {
        // There is no register beforehand, because registering this phone is what the test does.
        LoginActivity login = open(main().get(), R.id.navigation_notifications, LoginActivity.class);
        click(button(login, "注册"));
        RegisterActivity register = next(login, RegisterActivity.class);
        register.et_phone.setText(PHONE);
        click(register.btn_getverify);
        awaitToast("验证码发送成功");
        register.et_verify.setText(Backend.code(PHONE));
        click(button(register, "注册"));
        awaitToast("注册成功");
        assertEquals(PHONE, app().getUserId_2());
        // Success ends both the register screen and the login screen underneath it.
        assertTrue(register.isFinishing() && login.isFinishing());
    }

    @Test
    public void pushSwitchFlipsAndTheMineTabReadsItBack() throws Exception {
        Backend.login(PHONE);
        ActivityController<MainActivity> main = main();
        ActivitySetting setting = settings(main.get());
        assertEquals("当前版本1.0", setting.tv_version_name.getText().toString());
        ImageView switchBtn = setting.switchBtn;
        // getCreatedFromResId tells which mipmap the switch image was made from, and so whether it
        // shows on or off.
        assertEquals(R.mipmap.switch_on, shadowOf(switchBtn.getDrawable()).getCreatedFromResId());
        click(switchBtn);
        Backend.await(() -> shadowOf(switchBtn.getDrawable()).getCreatedFromResId() == R.mipmap.switch_off);
        // The local flag is set back to true without telling the server. Pausing and resuming the
        // main screen has to read the off state back and overwrite it.
        app().setPushStatus(true);
        main.pause().resume();
        Backend.await(() -> !app().getPushStatus());
        // With the server stopped, a flip fails: a toast appears, and both the flag and the icon
        // stay off.
        Backend.stop();
        click(switchBtn);
        awaitToast("网络连接失败，请稍后重试");
        assertFalse(app().getPushStatus());
        assertEquals(R.mipmap.switch_off, shadowOf(switchBtn.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void logOutClearsTheSessionAndTheTabsAskForLoginAgain() throws Exception {
        Backend.login(PHONE);
        MainActivity main = main().get();
        ActivitySetting setting = settings(main);
        click(setting.findViewById(R.id.btn_exit));
        // Exiting asks for confirmation first. confirm checks the message and presses the positive
        // button.
        confirm("确定要退出?");
        Backend.await(setting::isFinishing);
        assertFalse(app().isUserLogin());
        assertEquals("", app().getUserId_2());
        // After logout, both tabs lead to LoginActivity again. open asserts the class of each
        // started screen.
        open(main, R.id.navigation_dashboard, LoginActivity.class);
        open(main, R.id.navigation_notifications, LoginActivity.class);
    }

    @Test
    public void cancelAccountNeedsTheTickAndRemovesTheAccount() throws Exception {
        String token = Backend.login(PHONE);
        AccountCancelActivity cancel = open(settings(main().get()), R.id.btn_cancel_account, AccountCancelActivity.class);
        // The cancel screen loads the short agreement into its own web view. tv_agreement opens
        // the full text in the browser screen.
        assertEquals(Constant.accountcancel_agreement_part, shadowOf(cancel.webview).getLastLoadedUrl());
        assertTrue(Backend.page(Constant.accountcancel_agreement_part).contains("注销"));
        assertEquals(Constant.accountcancel_agreement_all, page(cancel, R.id.tv_agreement, "注销协议"));
        click(cancel.findViewById(R.id.btn_cancel));
        // Without the tick, the cancel is refused locally with a toast.
        assertEquals("你还未选中协议", ShadowToast.getTextOfLatestToast());
        click(cancel.checkbox);
        click(cancel.findViewById(R.id.btn_cancel));
        confirm("注销账号会清空所有信息和数据，是否确认注销?");
        awaitToast("注销成功");
        // The old token is refused afterwards: user_info answers with code 401.
        assertEquals("401", Backend.post("user_info", "token", token).getString("code"));
    }

    @Test
    public void mineTabShowsPhoneBalanceCouponsCarsAndTheCachedBalanceOffline() throws Exception {
        // A second phone, whose starting data on the server give the 50.00 balance and the two
        // coupons that the await below waits for.
        String token = Backend.login("13800000001");
        // The car is added directly on the server, so the Mine tab has to load it. A newly added
        // car shows as 未认证.
        Backend.post("car_addcar", "userid", "13800000001", "carid", "辽A12345", "plateno_color", "blue", "token", token);
        ActivityController<MainActivity> controller = main();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.navigation_notifications));
        ViewGroup cars = main.findViewById(R.id.lv_car);
        Backend.await(() -> "50.00".equals(text(main, R.id.tv_money)) && "2".equals(text(main, R.id.tv_coupon_count)) && cars.getChildCount() == 1);
        assertEquals("138 0000 0001", text(main, R.id.tv_username));
        assertEquals("辽A12345", ((TextView) cars.findViewById(R.id.tv_car_num)).getText().toString());
        assertEquals("未认证", ((TextView) cars.findViewById(R.id.tv_car_verify)).getText().toString());
        ((TextView) main.findViewById(R.id.tv_money)).setText("");
        // The balance view was blanked just above. With the server stopped, resuming must refill
        // it from the cached value alone.
        Backend.stop();
        controller.pause().resume();
        Backend.await(() -> "50.00".equals(text(main, R.id.tv_money)));
    }

    @Test
    public void homeAndMineEntriesOpenTheirWebPages() throws Exception {
        String token = Backend.login(PHONE);
        MainActivity main = main().get();
        String mibiao = page(main, R.id.layout_mibiao, "咪表停车");
        // The meter-parking address is Constant.mibiaourl formatted with the token, and the page
        // the server serves echoes the token back.
        assertEquals(String.format(Constant.mibiaourl, token), mibiao);
        assertTrue(Backend.page(mibiao).contains(token));
        assertEquals(Constant.chengjkurl, page(main, R.id.layout_chengjianka, "城建余额"));
        assertEquals(Constant.messageurl, page(main, R.id.iv_xiaoxi, "消息中心"));
        click(main.findViewById(R.id.navigation_notifications));
        assertEquals(Constant.helpurl, page(main, R.id.layout_help, "使用帮助"));
        // The same entry id exists on both the home tab and the Mine tab, and both open the same
        // address.
        assertEquals(Constant.chengjkurl, page(main, R.id.layout_chengjianka, "城建余额"));
    }

    @Test
    public void aboutUsAndActivityCentreOpen() throws Exception {
        Backend.login(PHONE);
        MainActivity main = main().get();
        open(main, R.id.iv_huodong, ActivityCenterActivity.class);
        click(main.findViewById(R.id.navigation_notifications));
        assertFalse(views(open(main, R.id.layout_aboutus, AboutUsActivity.class), "关于我们").isEmpty());
    }

    @Test
    public void feedbackIsSentWithItsTypeAndTheScreenCloses() throws Exception {
        Backend.login(PHONE);
        MainActivity main = main().get();
        click(main.findViewById(R.id.navigation_notifications));
        SuggestionActivity suggestion = open(main, R.id.layout_suggestion, SuggestionActivity.class);
        // Empty feedback text is refused with a toast before anything is sent.
        click(suggestion.btn_submit);
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        // Spinner position 1 appears as type 2 in the server's log line checked at the end.
        suggestion.spinner.setSelection(1);
        suggestion.feebacktext.setText("入口不好找");
        click(suggestion.btn_submit);
        awaitToast("提交成功，谢谢您的宝贵意见！");
        assertTrue(suggestion.isFinishing());
        assertTrue(Backend.log().contains("Feedback from " + PHONE + " (type 2): 入口不好找"));
    }

    private static MyApplication app() {
        return MyApplication.getApplication();
    }

    private static ActivityController<MainActivity> main() {
        // setup() runs the activity through create, start and resume and makes its window visible,
        // so its views can be clicked.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static ActivitySetting settings(MainActivity main) {
        // The settings icon is on the Mine tab, so that tab is opened first.
        click(main.findViewById(R.id.navigation_notifications));
        return open(main, R.id.iv_setting, ActivitySetting.class);
    }

    private static void click(View view) {
        view.performClick();
        // 100 ms of looper time lets click handlers and short delayed posts run. Server answers
        // need Backend.await instead.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from.findViewById(id));
        return next(from, type);
    }

    /** The screen the activity started last, brought up as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call takes the next recorded intent off the queue. If nothing was started, the
        // lookup of its component below throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the screen from the recorded intent gives it the extras that the caller put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a web page entry and returns the address the browser screen loads under its title. */
    private static String page(Activity from, int id, String title) throws Exception {
        WebViewActivtiy browser = open(from, id, WebViewActivtiy.class);
        assertFalse(views(browser, title).isEmpty());
        // The shadow records the address loaded into the web view without fetching it, so the
        // server is asked for the page below.
        String url = shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(Backend.page(url).contains("<title>" + title + "</title>"));
        return url;
    }

    private static ArrayList<View> views(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches shown text as a case-insensitive substring, so longer
        // labels that contain the words match too.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    private static View button(Activity activity, String text) {
        // Takes the first match in tree order, and throws if nothing matches.
        return views(activity, text).get(0);
    }

    private static void confirm(String message) {
        // The latest alert dialog shown anywhere in the test. Its message has to match exactly.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static void awaitToast(String text) {
        // Waits up to 30 s until the latest toast is exactly this text.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}

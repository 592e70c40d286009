/*
 * Checks the welcome screen's session check, MainActivity's tabs and back-press exit, and that the
 * push client id reaches the server, using Robolectric against Backend, which is restarted before
 * and settled after each test. welcome() runs the welcome screen until it finishes and returns the
 * intent it started; tests inspect that intent or build MainActivity from it. Login state comes
 * either from MyApplication's setters or from Backend.login, and the last test reads the requests
 * Backend recorded.
 */
package com.example.guanning.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

import com.example.guanning.parking.activity.MainActivity;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start: welcome screen and session check, the main tabs, exit, and the push client id. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private MyApplication app;

    @Before
    public void setUp() {
        Backend.restart();
        // The application singleton whose session fields the tests set and check.
        app = MyApplication.getApplication();
        // Location granted before: AndPermission asks nothing (a request waits forever here for its bridge screen).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void settle() {
        Backend.settle();
    }

    @Test
    public void welcomeChecksTheSessionThenOpensHome() throws Exception {
        // A stale token with a user id: welcome still goes to MainActivity, but the session ends
        // up cleared and the second user id empty.
        app.setToken("stale");
        app.setUserId("13800000009");
        assertEquals(MainActivity.class.getName(), welcome().getComponent().getClassName());
        assertFalse(app.isUserLogin());
        assertEquals("", app.getUserId_2());

        // After a real login the check passes and the service phone is loaded; MainActivity is
        // built from the intent welcome started.
        Backend.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, welcome()).setup().get();
        assertTrue(app.isUserLogin());
        assertEquals("024-23456789", app.getServicePhone());
        assertTrue(main.findViewById(R.id.bmapView).isShown());
        assertEquals(R.id.navigation_home, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
    }

    @Test
    public void orderAndMineTabsNeedALogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Logged out, each of these two tabs starts LoginActivity while selection and the visible
        // map stay on home.
        for (int tab : new int[] { R.id.navigation_dashboard, R.id.navigation_notifications }) {
            click(main, tab);
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
            assertTrue(main.findViewById(R.id.bmapView).isShown());
        }

        Backend.login("13800000001");
        // Once logged in, the same tabs switch to their own views.
        click(main, R.id.navigation_dashboard);
        assertTrue(main.findViewById(R.id.current_text).isShown());
        click(main, R.id.navigation_notifications);
        assertTrue(main.findViewById(R.id.tv_username).isShown());
        click(main, R.id.navigation_home);
        assertTrue(main.findViewById(R.id.bmapView).isShown());
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
    }

    @Test
    public void backTwiceClosesEveryScreen() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the out_later toast; the second finishes main and also
        // the LoginActivity opened earlier.
        main.onBackPressed();
        assertEquals(main.getString(R.string.out_later), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginClientCheckAndLogoutSendThePushClientId() throws Exception {
        // Running the welcome screen gives PushManager a client id.
        welcome();
        String clientid = PushManager.getInstance().getClientid(app);
        assertNotNull(clientid);

        Backend.login("13800000001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.et_phone.setText("13800000001");
        login.btn_getverify.performClick();
        Backend.await(() -> login.tv_wait.isShown());
        // The code comes from Backend; login(null) is called directly rather than through a
        // button.
        login.et_verify.setText(Backend.code("13800000001"));
        login.login(null);
        Backend.await(login::isFinishing);

        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        setting.findViewById(R.id.btn_exit).performClick();
        // Idling first lets the exit confirmation dialog show before its positive button is
        // pressed.
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(setting::isFinishing);
        for (String call : new String[] { "user_login", "user_client", "user_exit" }) {
            // Each of the three recorded calls must carry the client id; the failure message shows
            // the call.
            assertTrue(Backend.lastCall(call), Backend.lastCall(call).contains("clientid=" + clientid));
        }
    }

    /** Runs the welcome screen until it hands over; returns the intent it started. */
    private static Intent welcome() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Timed wait, since the welcome screen finishes only after its own delay.
        Backend.awaitTimed(welcome::isFinishing);
        return shadowOf(welcome).getNextStartedActivity();
    }

    private static void click(Activity activity, int tab) {
        activity.findViewById(tab).performClick();
        // Idles so the tab switch and any started screen are applied before the caller checks.
        ShadowLooper.idleMainLooper();
    }
}

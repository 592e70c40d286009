/*
 * Hosts the app's three bottom-navigation tabs. Each tab is a fragment kept by tag and swapped
 * with detach and attach, so an instance survives tab switches. The order and mine tabs require
 * login and otherwise open the login screen without changing the selected item. On creation it
 * configures update checking, shows the home tab and asks for location permission; on resume while
 * logged in it posts the user id, token and push client id until one post succeeds, then stores
 * the result as the service phone. Back must be pressed twice within two seconds to finish every
 * activity.
 */
package com.example.guanning.parking.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;

import com.example.guanning.parking.LoginActivity;
import com.example.guanning.parking.MyApplication;
import com.example.guanning.parking.R;
import com.example.guanning.parking.Util.AppManager;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.fragment.HomeFragment;
import com.example.guanning.parking.fragment.MineFragment;
import com.example.guanning.parking.fragment.OrderFragment;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.example.guanning.parking.widget.Utils;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {
    /**
     * Static, so it outlives this instance: once one post succeeds, later resumes of any
     * MainActivity skip the request.
     */
    public static boolean firstCheckLogin = false;

    private static final String HOME_TAG = "home";
    private static final String ORDER_TAG = "order";
    private static final String MINE_TAG = "mine";
    /**
     * The fragment attached now, detached at the next switch.
     */
    private Fragment mCurrentFragment;

    /**
     * Cleared by the home and mine tabs; the order tab leaves it unchanged.
     */
    public static boolean clickOrder = false;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    switchFragmentText(HOME_TAG);
                    clickOrder = false;
                    return true;
                case R.id.navigation_dashboard:
                    // Returning false keeps the previous item highlighted, so the bar never shows
                    // a tab that was not opened.
                    if (!MyApplication.getApplication().isUserLogin()) {
                        Redirect.startActivity(MainActivity.this, LoginActivity.class);
                        return false;
                    }

                    switchFragmentText(ORDER_TAG);

                    return true;
                case R.id.navigation_notifications:
                    if (!MyApplication.getApplication().isUserLogin()) {
                        Redirect.startActivity(MainActivity.this, LoginActivity.class);
                        return false;
                    }
                    clickOrder = false;
                    switchFragmentText(MINE_TAG);

                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        initUpdate();

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // After recreation, switchFragmentText can find the restored fragment by tag and attach it
        // instead of adding a second one.
        switchFragmentText(HOME_TAG);

        // The grant and deny callbacks are empty, so the outcome is not acted on here.
        AndPermission.with(this)
                .runtime()
                .permission(
                        Permission.Group.LOCATION
                )
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .start();

        Log.e("main", "h_scale=" + Utils.getInstance(this).getHorizontalScale() + " v_scale" + Utils.getInstance(this).getVerticalScale());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only onSuccess sets the flag, so a resume that does not reach it leaves the flag false
        // and the next resume repeats the post.
        if (MyApplication.getApplication().isUserLogin() && !firstCheckLogin) {
            String url = Constant.user_client;

            Map<String, String> params = new HashMap<>();
            params.put("userid", MyApplication.getApplication().getUserId_2());
            params.put("token", MyApplication.getApplication().getToken());
            params.put("clientid", PushManager.getInstance().getClientid(getApplicationContext()));

            HttpRequest.getInstance(MainActivity.this).post(url, params, new HttpCallback() {
                @Override
                public void onSuccess(String msg, String code, Object result) {
                    super.onSuccess(msg, code, result);
                    if (result != null) {
                        MyApplication.getApplication().setServicePhone(result.toString());
                    }
                    firstCheckLogin = true;
                }
            });
        }
    }

    private void initUpdate() {
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        Beta.autoInit = true;

        // 设置是否自动检查升级
        Beta.autoCheckUpgrade = true;


        // 设置状态栏小图标
        Beta.smallIconId = R.drawable.icon;

        // 设置更新弹窗默认展示的banner
        Beta.defaultBannerId = R.drawable.icon;

        Beta.initDelay = 1000;
    }

    /**
     * Detaching instead of removing destroys the view but keeps the fragment registered under its
     * tag. That lets findFragmentByTag return the same instance on the next switch to that tab.
     */
    private void switchFragmentText(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mCurrentFragment != null) {
            transaction.detach(mCurrentFragment);
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            if (HOME_TAG.equals(tag)) {
                fragment = new HomeFragment();
            } else if (ORDER_TAG.equals(tag)) {
                fragment = new OrderFragment();
            } else if (MINE_TAG.equals(tag)) {
                fragment = new MineFragment();
            }
            // New fragments are added with their tag so later switches find them rather than
            // creating duplicates.
            transaction.add(R.id.content, fragment, tag).attach(fragment).commit();
        } else {
            transaction.attach(fragment).commit();
        }
        mCurrentFragment = fragment;
    }

    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // The first press, or any press more than 2000 ms after the last one, only shows a toast
        // and restarts the window. A second press within that window finishes all activities known
        // to AppManager and then runs the default back handling.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Redirect.showToast(getResources().getString(R.string.out_later));
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().finishAllActivity();
            super.onBackPressed();
        }
    }
}

/*
 * Holds the application-wide state. onCreate initialises the map SDK, registers the app's
 * receivers, publishes this instance through getApplication(), and opens the private "userInfo"
 * preferences with one shared editor. The token, user id, service phone and push flag live in
 * those preferences. Each setter commits at once, and each getter returns a default when the key
 * is absent. The last known location is kept only in memory. Everything that goes through the
 * static accessor depends on onCreate having already run.
 */
package com.example.guanning.parking;

import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.example.guanning.parking.Util.AppReceiverManager;

public class MyApplication extends Application {

    public BDLocation mLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(getApplicationContext());
        AppReceiverManager.getInstance(this).registerReceiver();

        // getApplication() returns null until this assignment, so anything that calls it during
        // the SDK or receiver setup above would get null.
        mInstance = this;

        // The preferences and the editor must exist before any getter or setter is called, since
        // both are used without null checks.
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // This balances the registerReceiver call made in onCreate.
        AppReceiverManager.getInstance(this).unRegisterReceiver();
    }

    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    private static MyApplication mInstance;

    public static MyApplication getApplication() {
        return mInstance;
    }

    /**
     * 用户是否登录
     */
    public boolean isUserLogin() {
        // Logged in means only that a non-empty token is stored. A token that was never set reads
        // as the default "", so the result is false.
        return !"".equals(getToken());
    }

    /**
     * 获取用户id
     */
    public String getUserId_2() {
        return sharedPreferences.getString("userId", "");
    }

    /**
     * 设置用户id
     */
    public void setUserId(String userId) {
        editor.putString("userId", userId);
        // commit writes to disk synchronously on the caller's thread. Its boolean result is
        // ignored here.
        editor.commit();
    }

    /**
     * 获取用户成功登录后返回的token
     */
    public String getToken() {
        return sharedPreferences.getString("token", "");
    }

    /**
     * 设置用户的token
     */
    public void setToken(String token) {
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * 设置客服电话
     */
    public void setServicePhone(String servicePhone) {
        editor.putString("servicePhone", servicePhone);
        editor.commit();
    }

    /**
     * 获取客服电话电话
     */
    public String getServicePhone() {
        return sharedPreferences.getString("servicePhone", "");
    }

    /**
     * 设置通知开关状态
     */
    public void setPushStatus(boolean status) {
        editor.putBoolean("push", status);
        editor.commit();
    }

    /**
     * 获取通知开关状态
     */
    public boolean getPushStatus() {
        // The default of true means notifications count as on until the user turns them off.
        return sharedPreferences.getBoolean("push", true);
    }

    /**
     * The location is not persisted, so it is lost when the process ends, unlike the preference
     * values.
     */
    public void setLocation(BDLocation bdLocation) {
        mLocation = bdLocation;
    }

    public BDLocation getLocation() {
        return mLocation;
    }
}

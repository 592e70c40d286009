// Stand-in for the Baidu navigation SDK (a guidance engine, not served): init reports initStart
// and initSuccess to the listener it is given, and from then on isNaviInited() is true;
// launchNavigator, once initialised and given a start and an end node, reports onJumpToNavigator
// (the app then opens its guidance screen), else onRoutePlanFailed. No route is computed.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;

import java.util.List;

public class BaiduNaviManager {
    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    public interface TTSPlayStateListener {
        void playStart();

        void playEnd();
    }

    private static final BaiduNaviManager instance = new BaiduNaviManager();
    private static boolean inited;

    public static BaiduNaviManager getInstance() {
        return instance;
    }

    public static boolean isNaviInited() {
        return inited;
    }

    public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
            BNOuterTTSPlayerCallback ttsCallback, Handler ttsHandler, TTSPlayStateListener ttsStateListener) {
        listener.initStart();
        inited = true;
        listener.initSuccess();
    }

    public void launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav, RoutePlanListener listener) {
        if (inited && nodes.size() >= 2) {
            listener.onJumpToNavigator();
        } else {
            listener.onRoutePlanFailed();
        }
    }
}

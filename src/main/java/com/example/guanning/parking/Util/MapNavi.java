package com.example.guanning.parking.Util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.example.guanning.parking.GuideActivity;
import com.example.guanning.parking.MapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app navigation from screens other than the map, as MapActivity.routeplanToNavi does: plans
 * from the given fix to the lot and, when the plan is ready, opens GuideActivity with the start node
 * (under MapActivity.ROUTE_PLAN_NODE).
 */
public class MapNavi {
    private static final MapNavi instance = new MapNavi();

    public static MapNavi getInstance(Activity activity) {
        return instance;
    }

    public void routeplanToNavi(final Activity activity, BDLocation from, LatLng to, String name, BNRoutePlanNode.CoordinateType coType) {
        // Nodes take longitude before latitude.
        final BNRoutePlanNode sNode = new BNRoutePlanNode(from.getLongitude(), from.getLatitude(), "我的位置", null, coType);
        BNRoutePlanNode eNode = new BNRoutePlanNode(to.longitude, to.latitude, name, null, coType);
        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(sNode);
        list.add(eNode);
        BaiduNaviManager.getInstance().launchNavigator(activity, list, 1, true, new BaiduNaviManager.RoutePlanListener() {
            @Override
            public void onJumpToNavigator() {
                Intent intent = new Intent(activity, GuideActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(MapActivity.ROUTE_PLAN_NODE, sNode);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }

            @Override
            public void onRoutePlanFailed() {
            }
        });
    }
}

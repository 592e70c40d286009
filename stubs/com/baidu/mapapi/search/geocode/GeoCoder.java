// Stand-in for Baidu's geocoding service (a server, not served): a reverse geocode answers, on the
// main thread, with the city of the nearest place in the places data (core.Places), or
// RESULT_NOT_FOUND when there is none.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        PoiInfo nearest = null;
        for (PoiInfo poi : Places.all()) {
            if (nearest == null || DistanceUtil.getDistance(option.location, poi.location) < DistanceUtil.getDistance(option.location, nearest.location)) {
                nearest = poi;
            }
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.error = nearest == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        result.getAddressDetail().city = nearest == null ? null : nearest.city;
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}

// Stand-in for Baidu's place search (a server, not served): an in-city search answers, on the main
// thread, with the places of that city in the places data (core.Places) whose name holds the
// keyword, at most pageCapacity of them; none found gives RESULT_NOT_FOUND and no list.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo poi : Places.all()) {
            if (found.size() < option.pageCapacity && poi.city.equals(option.city) && poi.name.contains(option.keyword)) {
                found.add(poi);
            }
        }
        final PoiResult result = new PoiResult(found.isEmpty() ? null : found);
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}

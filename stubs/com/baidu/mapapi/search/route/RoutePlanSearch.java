// Stand-in for Baidu's route planning search (not served): created and destroyed by the app, never asked.
package com.baidu.mapapi.search.route;

public class RoutePlanSearch {
    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void destroy() {
    }
}

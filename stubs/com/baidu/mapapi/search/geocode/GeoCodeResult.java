// Stand-in for Baidu's forward geocoding result (not served): no forward geocoding is asked for.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}

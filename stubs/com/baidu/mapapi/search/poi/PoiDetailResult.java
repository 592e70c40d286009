// Stand-in for Baidu's place detail result (not served): no detail search is asked for.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}

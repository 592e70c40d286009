// Stand-in for a Baidu map POI (not served): the map here shows none, so no POI is ever tapped.
package com.baidu.mapapi.map;

public class MapPoi {
}

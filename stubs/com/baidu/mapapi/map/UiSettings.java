// Stand-in for Baidu's map gesture settings (not served): the map here has no gestures but taps.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setZoomGesturesEnabled(boolean enabled) {
    }
}

// Stand-in for Baidu's coordinate pair (not served). Equality is identity: the app keys maps by
// the instances it made.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

// Stand-in for Baidu's map status (not served): centre, zoom and tilt. Parts a Builder leaves
// unset (null / NaN) keep the map's current value when the status is applied.
package com.baidu.mapapi.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * Keeps only centre, zoom and tilt, unlike Baidu's MapStatus, which also carries rotation; only
 * these three travel in the Parcel.
 */
public class MapStatus implements Parcelable {
    final LatLng target;
    final float zoom;
    final float overlook;

    MapStatus(LatLng target, float zoom, float overlook) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
    }

    public static class Builder {
        private LatLng target;
        private float zoom = Float.NaN;
        private float overlook = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, overlook);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(target == null ? Double.NaN : target.latitude);
        dest.writeDouble(target == null ? Double.NaN : target.longitude);
        dest.writeFloat(zoom);
        dest.writeFloat(overlook);
    }

    public static final Creator<MapStatus> CREATOR = new Creator<MapStatus>() {
        @Override
        public MapStatus createFromParcel(Parcel in) {
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            return new MapStatus(Double.isNaN(latitude) ? null : new LatLng(latitude, longitude), in.readFloat(), in.readFloat());
        }

        @Override
        public MapStatus[] newArray(int size) {
            return new MapStatus[size];
        }
    };
}

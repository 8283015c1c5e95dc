// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// a geographic position (latitude clamped to -90..90, longitude wrapped into -180..180).
package com.huawei.hms.maps.model;

import android.location.Location;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = longitude - 360.0 * Math.floor((longitude + 180.0) / 360.0);
    }

    /** Distance to other in metres. */
    public float distanceTo(LatLng other) {
        float[] results = new float[1];
        Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, results);
        return results[0];
    }
}

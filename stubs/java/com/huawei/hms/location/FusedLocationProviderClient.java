// Stand-in for Huawei HMS Location Kit (com.huawei.hms.location), which no registry serves. On a
// device without Huawei's location service the platform LocationManager is what remains, so the
// last location is the most recent last-known fix of its providers (null when there is none). The
// result comes as a completed Task of Google's served play-services-tasks; a missing location
// permission makes the task fail with the SecurityException.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final LocationManager mLocationManager;

    FusedLocationProviderClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            Location latest = null;
            for (String provider : mLocationManager.getProviders(true)) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                    latest = location;
                }
            }
            return Tasks.forResult(latest);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }
}

package com.alvalin.android.shmudroid.util.huawei.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo
import com.alvalin.android.shmudroid.repo.binding.Resource
import io.reactivex.Single

/**
 * The device's fused location provider, Google's or Huawei's.
 */
interface LocationProviderInterface {
    /**
     * The last known location as a Success, or a Failure: LocationPermissionError without a
     * location permission, the provider's error otherwise.
     */
    fun lastLocation(): Single<Resource<Location>>
}

/**
 * What both providers do around their own last-location call, which [request] makes and answers
 * through onFix or onError. A provider without a fix yet answers null, reported as
 * LocationAvailabilityError.
 */
internal fun Context.lastLocation(
    request: (onFix: (Location?) -> Unit, onError: (Exception) -> Unit) -> Unit
): Single<Resource<Location>> {
    // Checked when lastLocation is called, not on subscription; a permission granted later needs a
    // new call.
    if (!hasLocationPermission()) {
        return Single.just(Resource.Failure(LocationPermissionError()))
    }
    // Each subscription makes a new provider request; provider errors arrive as a Failure value
    // through onSuccess, not as onError.
    return Single.create { emitter ->
        request({ location ->
            emitter.onSuccess(
                if (location != null) Resource.Success(location)
                else Resource.Failure(DeviceLocationRepo.LocationAvailabilityError)
            )
        }, { emitter.onSuccess(Resource.Failure(it)) })
    }
}

/**
 * Either permission is enough, so coarse location alone passes.
 */
private fun Context.hasLocationPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

package com.alvalin.android.shmudroid.util.huawei.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo
import com.alvalin.android.shmudroid.repo.binding.Resource
import io.reactivex.Single

/**
 * Last location from Google's fused location provider.
 */
class GoogleLocationProvider(
    private val context: Context,
    private val client: FusedLocationProviderClient
) : LocationProviderInterface {

    @SuppressLint("MissingPermission")
    override fun lastLocation(): Single<Resource<Location>> {
        if (!context.hasLocationPermission()) {
            return Single.just(Resource.Failure(LocationPermissionError()))
        }
        // A provider without a fix yet answers null, reported as LocationAvailabilityError.
        return Single.create { emitter ->
            client.lastLocation
                .addOnSuccessListener { location: Location? ->
                    emitter.onSuccess(
                        if (location != null) Resource.Success(location)
                        else Resource.Failure(DeviceLocationRepo.LocationAvailabilityError)
                    )
                }
                .addOnFailureListener { emitter.onSuccess(Resource.Failure(it)) }
        }
    }
}

internal fun Context.hasLocationPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

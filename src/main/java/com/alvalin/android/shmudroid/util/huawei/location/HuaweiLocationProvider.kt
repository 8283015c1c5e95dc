package com.alvalin.android.shmudroid.util.huawei.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.huawei.hms.location.FusedLocationProviderClient
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo
import com.alvalin.android.shmudroid.repo.binding.Resource
import io.reactivex.Single

/**
 * Last location from Huawei's fused location provider.
 */
class HuaweiLocationProvider(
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

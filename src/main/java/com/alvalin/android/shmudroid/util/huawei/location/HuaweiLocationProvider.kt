package com.alvalin.android.shmudroid.util.huawei.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.huawei.hms.location.FusedLocationProviderClient
import com.alvalin.android.shmudroid.repo.binding.Resource
import io.reactivex.Single

/**
 * Last location from Huawei's fused location provider.
 */
class HuaweiLocationProvider(
    private val context: Context,
    private val client: FusedLocationProviderClient
) : LocationProviderInterface {

    /**
     * The warning is suppressed because lastLocation checks the permission first and returns a
     * Failure without calling request.
     */
    @SuppressLint("MissingPermission")
    override fun lastLocation(): Single<Resource<Location>> = context.lastLocation { onFix, onError ->
        client.lastLocation.addOnSuccessListener { onFix(it) }.addOnFailureListener { onError(it) }
    }
}

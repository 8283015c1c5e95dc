package com.alvalin.android.shmudroid.util.huawei.location

import android.location.Location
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

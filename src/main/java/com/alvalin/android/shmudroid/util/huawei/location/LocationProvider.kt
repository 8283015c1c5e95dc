package com.alvalin.android.shmudroid.util.huawei.location

import javax.inject.Inject

/**
 * Hands out the location of whichever provider it is given.
 */
class LocationProvider @Inject constructor(
    fusedLocationProviderClient: LocationProviderInterface
) : LocationProviderInterface by fusedLocationProviderClient

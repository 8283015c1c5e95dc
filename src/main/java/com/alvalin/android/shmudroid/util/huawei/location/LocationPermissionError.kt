package com.alvalin.android.shmudroid.util.huawei.location

/**
 * The app holds neither the coarse nor the fine location permission.
 */
class LocationPermissionError : Exception("Location permission not granted")

/*
 * Converts a nullable pair of doubles into a LatLng, passing first then second, and null stays
 * null.
 */
@file:JvmName("MeteoLocationKt")

package com.alvalin.android.shmudroid.repo.binding

import com.alvalin.android.shmudroid.util.huawei.helper.LatLng

fun Pair<Double, Double>?.toLatLng(): LatLng? =
    this?.let {
        LatLng(it.first, it.second)
    }

package com.alvalin.android.shmudroid.service.digitizer.interfaces

/**
 * Base type for the y part of an x->y datapoint.
 *
 * A y value can be a wind direction or a number.
 */
interface YValue

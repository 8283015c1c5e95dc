package com.alvalin.android.shmudroid.service.digitizer.interfaces

/**
 * A pixel position in a graph image.
 */
data class GraphCoordinates(val x: Int, val y: Int)

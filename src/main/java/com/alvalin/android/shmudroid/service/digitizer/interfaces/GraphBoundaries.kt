/*
 * Holds a graph's inclusive corners; width and height count both edges, so equal corners give 1.
 */
package com.alvalin.android.shmudroid.service.digitizer.interfaces

data class GraphBoundaries(val upperLeft: GraphCoordinates, val lowerRight: GraphCoordinates) {
    val width get() = lowerRight.x - upperLeft.x + 1
    val height get() = lowerRight.y - upperLeft.y + 1
}

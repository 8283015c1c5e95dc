package com.alvalin.android.shmudroid.util

/**
 * The part of a bitmap to crop: top-left corner and size, in pixels.
 */
data class TransParams(val x: Int, val y: Int, val width: Int, val height: Int)

package com.alvalin.android.shmudroid.app.util

import com.ablanco.zoomy.ZoomyTransition
import com.alvalin.android.shmudroid.util.NavigationData

/**
 * A zoom gesture that leads to a detail screen, with what the screen needs; consumed once the
 * detail screen has taken the gesture over.
 */
data class ZoomTransitionWrapper(
    val navigationData: NavigationData,
    val transition: ZoomyTransition,
    val consumed: Boolean = false
)

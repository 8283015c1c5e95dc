package com.alvalin.android.shmudroid.app.extensions

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigator

/**
 * Navigates only while [currentDestinationId] is still the current destination, so a second tap
 * during a transition does not fail for an action the new destination lacks.
 */
fun NavController.safeNavigate(
    @IdRes currentDestinationId: Int,
    directions: NavDirections,
    extras: Navigator.Extras? = null
) {
    // A null current destination, e.g. an empty back stack, also skips navigation.
    if (currentDestination?.id == currentDestinationId) {
        // Extras, such as shared elements, go along only when given.
        if (extras != null) navigate(directions, extras) else navigate(directions)
    }
}

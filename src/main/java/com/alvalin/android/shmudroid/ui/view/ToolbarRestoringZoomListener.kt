/*
 * Calls the forecast fragment's setupToolbar when a zoom ends at a scale below 1.5; the start and
 * change callbacks do nothing.
 */
package com.alvalin.android.shmudroid.ui.view

import com.ablanco.zoomy.ZoomyTransition

class ToolbarRestoringZoomListener internal constructor(private val fragment: ForecastFragment): ZoomyTransition.ZoomListener {
    override fun onZoomStarted() { /** NO OP: Unused */ }
    override fun onZoomChanged(scale: Float) { /** NO OP: Unused */ }
    override fun zoomEnded(scale: Float) {
        // Ending at 1.2 triggers the call; ending at 2.0 does not.
        if (scale < 1.5f) fragment.setupToolbar()
    }
}

/*
 * Records the real size of the default display as longer and shorter side, so the values do not
 * depend on orientation.
 */
package com.raltatia

import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import kotlin.math.max
import kotlin.math.min

class ScreenInfo(private val windowManager: WindowManager) {
    var longerSide: Int = 0
    var shorterSide: Int = 0

    fun updateScreenSize() {
        try {
            val display: Display = windowManager.defaultDisplay
            display.getMetrics(DisplayMetrics())
            val realSize = Point()
            display.getRealSize(realSize)

            longerSide = max(realSize.x, realSize.y)
            shorterSide = min(realSize.x, realSize.y)
        } catch (e: Exception) {
            longerSide = 0
            shorterSide = 0
        }
    }
}

/*
 * A navigation payload wrapping the current-weather graphic model handed to the next screen.
 */
package com.alvalin.android.shmudroid.util

import com.alvalin.android.shmudroid.repo.binding.GraphicCurrentWeather

data class CurrentWeatherNavigationData(
        val graphicCurrentWeather: GraphicCurrentWeather
) : NavigationData

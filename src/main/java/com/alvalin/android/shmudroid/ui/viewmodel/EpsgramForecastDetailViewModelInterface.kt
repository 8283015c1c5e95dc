/*
 * Splits the epsgram detail view-model into one input, which selects the epsgram type, and outputs
 * for the current location and for the matching forecast.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import androidx.lifecycle.LiveData

import com.alvalin.android.shmudroid.repo.binding.EpsgramForecasts
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource

interface EpsgramForecastDetailViewModelInterface {

    val input: Input
    val output: Output

    interface Input {
        fun setEpsgramType(type: ForecastViewModel.EpsgramChartDetailExtras.EpsgramType)
    }

    interface Output {
        val currentLocation: LiveData<Resource<MeteoLocation>>
        /**
         * The data can be null when the loaded forecasts lack the selected type's entry.
         */
        val epsgramForecast: LiveData<Resource<EpsgramForecasts.EpsgramForecast?>>
    }
}

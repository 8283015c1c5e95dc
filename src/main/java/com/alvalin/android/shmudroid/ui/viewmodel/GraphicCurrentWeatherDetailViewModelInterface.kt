/*
 * Defines the contract between the chart detail screen and its view model: Input takes view
 * events, including chart taps from the charts adapter, and Output exposes LiveData for the view
 * to observe.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import com.alvalin.android.shmudroid.repo.binding.GraphicCurrentWeather
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.WeatherResource
import com.alvalin.android.shmudroid.ui.adapter.CurrentWeatherChartsAdapter

interface GraphicCurrentWeatherDetailViewModelInterface {
    val input: Input
    val output: Output

    /**
     * Extending the adapter's delegate lets an Input object serve directly as a
     * CurrentWeatherChartsAdapter.Delegate.
     */
    interface Input : CurrentWeatherChartsAdapter.Delegate {
        override fun onGraphicCurrentWeatherClicked(item: GraphicCurrentWeather, shareView: View)

        fun onRefresh()
    }

    interface Output {
        val graphicCurrentWeathers: LiveData<List<WeatherResource.GraphicCurrentWeatherResource>>
        val currentLocation: LiveData<Resource<MeteoLocation>>
    }
}

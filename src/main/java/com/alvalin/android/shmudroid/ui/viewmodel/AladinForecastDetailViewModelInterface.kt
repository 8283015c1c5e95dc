/*
 * Input extends the adapter's delegate and takes refresh and transition-consumption calls. Output
 * exposes LiveData for the forecast URI strings, wrapped in a loading, success, failure or none
 * resource, and for incoming zoom transitions.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import androidx.lifecycle.LiveData
import com.alvalin.android.shmudroid.app.util.ZoomTransitionWrapper
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.adapter.AladinForecastsDetailAdapter

interface AladinForecastDetailViewModelInterface {
    interface Input : AladinForecastsDetailAdapter.Delegate {
        fun onRefresh()
        fun onRefreshWithLocation(locationId: Long)
        fun consumeTransition(transition: ZoomTransitionWrapper)
    }

    val input: Input

    interface Output {
        val aladinForecast: LiveData<Resource<List<String>>>
        val incommingTransitions: LiveData<ZoomTransitionWrapper>
    }

    val output: Output
}

/*
 * Forecast row whose inflated layout is never changed by binding. It holds no state, and its
 * Delegate declares no methods.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alvalin.android.shmudroid.databinding.NoDataWeatherItemBinding
import com.alvalin.android.shmudroid.repo.binding.ForecastResource

class NoDataForecastViewHolder(private val binding: NoDataWeatherItemBinding, val delegate: Delegate) : ForecastViewHolder(binding.root) {

    interface Delegate

    companion object {
        const val TAG = "NoDataWeatherViewHolder"

        fun create(parent: ViewGroup, delegate: Delegate): NoDataForecastViewHolder {
            return NoDataForecastViewHolder(
                    NoDataWeatherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    delegate
            )
        }
    }

    /**
     * Both forecast and payloads are ignored, so full and partial updates leave the inflated
     * layout as it is.
     */
    override fun bindTo(forecast: ForecastResource, payloads: List<Any>?) {
        //nothing to bind
    }

    override fun unbind() {
    }

}

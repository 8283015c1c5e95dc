/*
 * Holds an ad slot in the forecast list. The delegate inserts and loads the ad into the row's root
 * once, when the holder is constructed, so later binds and recycling never reload it.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alvalin.android.shmudroid.databinding.ItemAdBinding
import com.alvalin.android.shmudroid.repo.binding.ForecastResource

class AdForecastViewHolder(
    private val binding: ItemAdBinding,
    val delegate: AdViewHolderDelegate
) : ForecastViewHolder(binding.root) {

    companion object {
        fun createAdForecastViewHolder(parent: ViewGroup, delegate: AdViewHolderDelegate): AdForecastViewHolder {
            val binding = ItemAdBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AdForecastViewHolder(binding, delegate)
        }
    }

    init {
        // Runs once per holder instance, not once per bind.
        delegate.insertAndLoad(binding.root)
    }
    /**
     * Forecast data and payloads are ignored; the row shows only what the delegate inserted.
     */
    override fun bindTo(forecast: ForecastResource, payloads: List<Any>?) {
    }

    override fun unbind() {
    }
}

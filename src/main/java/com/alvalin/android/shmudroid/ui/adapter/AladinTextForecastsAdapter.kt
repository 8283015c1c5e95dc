/*
 * Shows Aladin text forecasts in a RecyclerView, with ListAdapter diffing each submitted list
 * against the previous one. Holders share one delegate, are bound to the item at their position
 * and are unbound when recycled.
 */
package com.alvalin.android.shmudroid.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.alvalin.android.shmudroid.repo.binding.AladinTextForecasts.AladinTextForecast
import com.alvalin.android.shmudroid.ui.adapter.vh.AladinTextForecastViewHolder

class AladinTextForecastsAdapter(val delegate: Delegate) : ListAdapter<AladinTextForecast, AladinTextForecastViewHolder>(DIFF_CALLBACK) {

    interface Delegate : AladinTextForecastViewHolder.Delegate

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AladinTextForecastViewHolder.create(parent, delegate)

    override fun onBindViewHolder(holder: AladinTextForecastViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    override fun onViewRecycled(holder: AladinTextForecastViewHolder) {
        holder.unbind()
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AladinTextForecast>() {
            override fun areItemsTheSame(
                oldItem: AladinTextForecast,
                newItem: AladinTextForecast
            ): Boolean {
                // Identity is full equals, so an item whose value changed counts as a different
                // item and becomes a remove plus an insert, not an in-place change.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: AladinTextForecast,
                newItem: AladinTextForecast
            ): Boolean {
                // Only reached for items that already passed equals, so this is always true in
                // practice and matched rows are never rebound.
                return oldItem == newItem
            }
        }
    }
}

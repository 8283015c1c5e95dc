/*
 * Shows Aladin forecasts that may still be loading or already loaded, as Resource-wrapped items in
 * a RecyclerView. ListAdapter diffs each new list with the callback below. Items are matched by
 * the forecast's nameRes across Loading and Success states. Contents are never treated as equal,
 * so every matched item is rebound on each submitted list.
 */
package com.alvalin.android.shmudroid.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.alvalin.android.shmudroid.repo.binding.AladinForecasts.AladinForecast
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.adapter.vh.AladinForecastViewHolder

class AladinForecastsAdapter(val delegate: Delegate) : ListAdapter<Resource<AladinForecast>, AladinForecastViewHolder>(DIFF_CALLBACK) {

    interface Delegate : AladinForecastViewHolder.Delegate

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AladinForecastViewHolder.create(parent, delegate)

    override fun onBindViewHolder(holder: AladinForecastViewHolder, position: Int) {
        val forecast: Resource<AladinForecast> = getItem(position)
        holder.bindTo(forecast)
    }

    override fun onViewRecycled(holder: AladinForecastViewHolder) {
        holder.unbind()
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Resource<AladinForecast>>() {
            override fun areItemsTheSame(
                oldItem: Resource<AladinForecast>,
                newItem: Resource<AladinForecast>
            ): Boolean {
                // Each state pair matches on nameRes; Loading data is nullable, so two Loading
                // items with null data match each other (null == null).
                if (oldItem is Resource.Success && newItem is Resource.Success) {
                    return oldItem.data.nameRes == newItem.data.nameRes
                }
                if (oldItem is Resource.Loading && newItem is Resource.Success) {
                    return oldItem.data?.nameRes == newItem.data.nameRes
                }
                if (oldItem is Resource.Success && newItem is Resource.Loading) {
                    return oldItem.data.nameRes == newItem.data?.nameRes
                }
                if (oldItem is Resource.Loading && newItem is Resource.Loading) {
                    return oldItem.data?.nameRes == newItem.data?.nameRes
                }
                // Any other state pairing is treated as a different item, giving a remove and an
                // insert.
                return false
            }

            // Returns a Boolean payload: true when created, nameRes and uri are all equal. For
            // example, two items with null data give true, and a Success whose created time
            // changed gives false.
            override fun getChangePayload(oldItem: Resource<AladinForecast>, newItem: Resource<AladinForecast>): Any {
                val oldData = if (oldItem is Resource.Success) oldItem.data else if (oldItem is Resource.Loading) oldItem.data else null
                val newData = if (newItem is Resource.Success) newItem.data else if (newItem is Resource.Loading) newItem.data else null

                return (oldData?.created == newData?.created
                    && oldData?.nameRes == newData?.nameRes
                    && oldData?.uri == newData?.uri)

            }

            override fun areContentsTheSame(
                oldItem: Resource<AladinForecast>,
                newItem: Resource<AladinForecast>
            ): Boolean {
                // Always false, so DiffUtil calls getChangePayload and dispatches a change for
                // every matched item, even an identical one.
                return false
            }
        }
    }
}

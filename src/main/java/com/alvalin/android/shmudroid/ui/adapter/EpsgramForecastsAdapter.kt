/*
 * Binds EpsgramForecast items to EpsgramForecastViewHolder rows, giving each new holder the
 * caller's Delegate and unbinding holders on recycle. Only the full bind is overridden, so
 * RecyclerView's default payload bind sends any payload from the diff callback to a plain bindTo
 * of the item.
 */
package com.alvalin.android.shmudroid.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.alvalin.android.shmudroid.repo.binding.EpsgramForecasts
import com.alvalin.android.shmudroid.ui.adapter.vh.EpsgramForecastViewHolder

class EpsgramForecastsAdapter(
    val delegate: Delegate
) :
    ListAdapter<EpsgramForecasts.EpsgramForecast, EpsgramForecastViewHolder>(DIFF_CALLBACK) {

    interface Delegate : EpsgramForecastViewHolder.Delegate
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EpsgramForecastViewHolder {
        return EpsgramForecastViewHolder.create(
            parent = parent,
            delegate = delegate
        )
    }

    override fun onBindViewHolder(holder: EpsgramForecastViewHolder, position: Int) {
        val gcwResource = getItem(position)
        holder.bindTo(item = gcwResource)
    }

    override fun onViewRecycled(holder: EpsgramForecastViewHolder) {
        holder.unbind()
    }


    companion object {
        val DIFF_CALLBACK = object :
            DiffUtil.ItemCallback<EpsgramForecasts.EpsgramForecast>() {
            override fun areItemsTheSame(
                oldItem: EpsgramForecasts.EpsgramForecast,
                newItem: EpsgramForecasts.EpsgramForecast
            ): Boolean {

                // Items count as the same when they are instances of the same concrete class,
                // regardless of their created time or graph data.
                return oldItem::class.java == newItem::class.java
            }

            override fun getChangePayload(
                oldItem: EpsgramForecasts.EpsgramForecast,
                newItem: EpsgramForecasts.EpsgramForecast
            ): Any? {
                // The payload is a Boolean: true when both created and graphData are equal, false
                // otherwise; either value is delivered as a payload.
                return oldItem.created == newItem.created && oldItem.graphData == newItem.graphData
            }

            override fun areContentsTheSame(
                oldItem: EpsgramForecasts.EpsgramForecast,
                newItem: EpsgramForecasts.EpsgramForecast
            ): Boolean {
                // Never equal, so every matched item is rebound whenever a new list is submitted.
                return false
            }
        }
    }
}

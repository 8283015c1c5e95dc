/*
 * Shows GraphicForecast entries with one kind of row, each built by GraphicForecastViewHolder with
 * the adapter's delegate. Binding passes the item to bindTo, and recycling calls unbind so the
 * holder can undo that binding before reuse.
 */
package com.alvalin.android.shmudroid.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.alvalin.android.shmudroid.repo.binding.GraphicForecasts
import com.alvalin.android.shmudroid.ui.adapter.vh.GraphicForecastViewHolder

class GraphicForecastsAdapter(val delegate: Delegate) : ListAdapter<GraphicForecasts.GraphicForecast, GraphicForecastViewHolder>(
    DIFF_CALLBACK
){

    interface Delegate : GraphicForecastViewHolder.Delegate

    /**
     * There is only one view type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GraphicForecastViewHolder {
        return GraphicForecastViewHolder.create(parent, delegate)
    }

    override fun onBindViewHolder(holder: GraphicForecastViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    override fun onViewRecycled(holder: GraphicForecastViewHolder) {
        holder.unbind()
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GraphicForecasts.GraphicForecast>() {

            // Identity is full equality, so an entry whose fields change is reported as a removal
            // plus an insertion, not an in-place change.
            override fun areItemsTheSame(
                oldItem: GraphicForecasts.GraphicForecast,
                newItem: GraphicForecasts.GraphicForecast
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: GraphicForecasts.GraphicForecast,
                newItem: GraphicForecasts.GraphicForecast
            ): Boolean {
                // Reached only when areItemsTheSame returned true, so this is always true and
                // items are never rebound in place.
                return oldItem == newItem
            }
        }
    }
}

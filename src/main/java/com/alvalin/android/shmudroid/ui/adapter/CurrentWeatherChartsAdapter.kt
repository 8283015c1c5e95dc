/*
 * Shows current-weather chart items in a RecyclerView and keeps every chart in step with the
 * others. When one chart reports a new viewport matrix or highlight, the adapter resubmits the
 * whole list with that state copied into every item. The diff callback matches items by their
 * title resource. Because contents are never reported equal, every matched item goes through
 * getChangePayload, which picks a PayloadType for the holder's payload bind. Holders are created
 * with both the caller's Delegate and the adapter's own view delegate, and are unbound when
 * recycled.
 */
package com.alvalin.android.shmudroid.ui.adapter

import android.graphics.Matrix
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.github.mikephil.charting.highlight.Highlight
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.WeatherResource
import com.alvalin.android.shmudroid.ui.adapter.vh.GraphicCurrentWeatherDetailViewHolder

class CurrentWeatherChartsAdapter(
    private val delegate: Delegate
) :
    ListAdapter<WeatherResource.GraphicCurrentWeatherResource, GraphicCurrentWeatherDetailViewHolder>(DIFF_CALLBACK) {
    /**
     * Adds no members to the holder's delegate; the adapter hands the same instance to every
     * holder it creates.
     */
    interface Delegate : GraphicCurrentWeatherDetailViewHolder.Delegate


    /**
     * One instance is shared by all holders, so a viewport or highlight change in one chart is
     * written into every item; with three charts, zooming one submits three copies carrying the
     * same matrix and highlight.
     */
    private val viewDelegate: GraphicCurrentWeatherDetailViewHolder.ViewDelegate =
        object : GraphicCurrentWeatherDetailViewHolder.ViewDelegate {
            override fun onViewPortPositionChanged(
                weatherResource: WeatherResource.GraphicCurrentWeatherResource,
                highlight: Highlight?,
                matrix: Matrix
            ) {
                // ListAdapter diffs the new list against the old one in the background; the copies
                // keep their titleRes, so they match their old items and receive a VIEWPORT_CHANGE
                // payload instead of a plain rebind.
                this@CurrentWeatherChartsAdapter.submitList(
                    currentList.map {
                        it.copy(selectedPosition = highlight, viewportPosition = matrix)
                    }
                )
            }
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GraphicCurrentWeatherDetailViewHolder {
        return GraphicCurrentWeatherDetailViewHolder.create(
            parent = parent,
            delegate = delegate,
            viewDelegate = viewDelegate
        )
    }

    override fun onBindViewHolder(holder: GraphicCurrentWeatherDetailViewHolder, position: Int) {
        val gcwResource = getItem(position)
        holder.bind(gcwResource, position)
    }

    /**
     * Payloads hold the PayloadType values returned by getChangePayload, possibly several merged,
     * or are empty for a full bind; the holder decides how to apply them.
     */
    override fun onBindViewHolder(
        holder: GraphicCurrentWeatherDetailViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val gcwResource = getItem(position)
        holder.bind(gcwResource, position, payloads)
    }

    override fun onViewRecycled(holder: GraphicCurrentWeatherDetailViewHolder) {
        holder.unbind()
    }

    /**
     * Kind of change delivered as a bind payload; VIEWPORT_CHANGE marks an item that carries
     * viewport or highlight state.
     */
    enum class PayloadType {
        LOADING, REPLACE, SAME, VIEWPORT_CHANGE,
    }


    companion object {
        val DIFF_CALLBACK = object :
            DiffUtil.ItemCallback<WeatherResource.GraphicCurrentWeatherResource>() {
            override fun areItemsTheSame(
                oldItem: WeatherResource.GraphicCurrentWeatherResource,
                newItem: WeatherResource.GraphicCurrentWeatherResource
            ): Boolean {
                // Identity is the title resource alone, so two items with the same title count as
                // the same chart even when their data differs.
                return oldItem.titleRes == newItem.titleRes
            }

            override fun getChangePayload(
                oldItem: WeatherResource.GraphicCurrentWeatherResource,
                newItem: WeatherResource.GraphicCurrentWeatherResource
            ): PayloadType {
                val newData = newItem.resource
                val oldData = oldItem.resource
                // Viewport or highlight state in the new item takes priority over any data change
                // and always yields VIEWPORT_CHANGE.
                if (newItem.viewportPosition == null && newItem.selectedPosition == null) {
                    // New data that is still loading gives LOADING, whatever the old state was.
                    if (newData is Resource.Loading) return PayloadType.LOADING
                    if (newData is Resource.Success) {
                        if (oldData is Resource.Success) {
                            if (oldData.data::class.java == newData.data::class.java) {
                                PayloadType.SAME
                            }
                        }
                        // A Success whose data equals the data carried by the previous Loading
                        // state returns SAME; a null Loading payload or any difference falls
                        // through to REPLACE.
                        if (oldData is Resource.Loading) {
                            val oldLoadData = oldData.data
                            if(oldLoadData != null) {
                                if (oldLoadData::class.java == newData.data::class.java) {
                                    if (oldLoadData == newData.data) {
                                        return PayloadType.SAME
                                    }
                                }
                            }
                        }
                        return PayloadType.REPLACE
                    }
                    // Any new state that is neither Loading nor Success is a REPLACE.
                    return PayloadType.REPLACE
                }
                return PayloadType.VIEWPORT_CHANGE
            }

            override fun areContentsTheSame(
                oldItem: WeatherResource.GraphicCurrentWeatherResource,
                newItem: WeatherResource.GraphicCurrentWeatherResource
            ): Boolean {
                // Never equal, so every matched item is rebound with a payload even when nothing
                // changed.
                return false
            }
        }
    }
}

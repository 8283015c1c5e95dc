/*
 * Binds EpsgramChartData items to EpsgramForecastDetailViewHolder charts and forwards any bind
 * payloads to the holder. All holders share one empty view delegate and are unbound when recycled.
 * The diff callback derives a change kind from the new item's highlight data and from the forecast
 * graph data, using this adapter's own PayloadType.
 */
package com.alvalin.android.shmudroid.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.alvalin.android.shmudroid.ui.adapter.vh.EpsgramChartData
import com.alvalin.android.shmudroid.ui.adapter.vh.EpsgramForecastDetailViewHolder

class EpsgramForecastDetailAdapter() : ListAdapter<EpsgramChartData, EpsgramForecastDetailViewHolder>(DIFF_CALLBACK) {

    /**
     * An object with no overrides; one instance is shared by all holders.
     */
    private val viewDelegate = object :
        EpsgramForecastDetailViewHolder.ViewDelegate {
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EpsgramForecastDetailViewHolder {
        return EpsgramForecastDetailViewHolder.create(
            parent = parent,
            viewDelegate =  viewDelegate
        )
    }

    override fun onBindViewHolder(holder: EpsgramForecastDetailViewHolder, position: Int) {
        val gcwResource = getItem(position)
        holder.bind(gcwResource, position)
    }
    override fun onBindViewHolder(
        holder: EpsgramForecastDetailViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val gcwResource = getItem(position)
        holder.bind(item = gcwResource, position = position, payloads = payloads)
    }

    override fun onViewRecycled(holder: EpsgramForecastDetailViewHolder) {
        holder.unbind()
    }

    companion object {
        val DIFF_CALLBACK = object :
            DiffUtil.ItemCallback<EpsgramChartData>() {
            override fun areItemsTheSame(
                oldItem: EpsgramChartData,
                newItem: EpsgramChartData
            ): Boolean {
                // Returns false for every pair, so no old item is ever matched to a new one.
                return false
            }

            override fun getChangePayload(
                oldItem: EpsgramChartData,
                newItem: EpsgramChartData
            ): PayloadType {
                // Viewport or selection state present in the new item takes priority and yields
                // VIEWPORT_CHANGE.
                if (newItem.hightlightData.viewportPosition == null && newItem.hightlightData.selectedPosition == null
                ) {
                    // Without that state, equal graph data gives SAME and any difference gives
                    // REPLACE; LOADING is never produced here.
                    if (newItem.forecast.graphData == oldItem.forecast.graphData) {
                        return PayloadType.SAME
                    }

                    return PayloadType.REPLACE
                }
                return PayloadType.VIEWPORT_CHANGE
            }

            override fun areContentsTheSame(
                oldItem: EpsgramChartData,
                newItem: EpsgramChartData
            ): Boolean {
                return false
            }
        }
    }

    /**
     * Declared separately from the enum of the same name in CurrentWeatherChartsAdapter, so the
     * values from the two adapters are different types.
     */
    enum class PayloadType {
        LOADING, REPLACE, SAME, VIEWPORT_CHANGE,
    }
}

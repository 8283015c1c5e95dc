/*
 * Shows a forecast row whose content is a horizontally paged list of graphic forecasts, nested
 * inside the outer forecasts list. The holder is built through create, which inflates the row
 * layout. init then wires a GraphicForecastsAdapter that shares the same delegate. Each bind first
 * checks the payloads from the outer ForecastsAdapter and, if one matches, only toggles the
 * shimmer; otherwise it switches on the resource state to clear or fill the inner list.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.alvalin.android.shmudroid.databinding.ItemGraphicForecastsBinding
import com.alvalin.android.shmudroid.repo.binding.ForecastResource
import com.alvalin.android.shmudroid.repo.binding.GraphicForecasts
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.adapter.ForecastsAdapter
import com.alvalin.android.shmudroid.ui.adapter.GraphicForecastsAdapter

class GraphicForecastsViewHolder(private val binding: ItemGraphicForecastsBinding, val delegate: Delegate) : ForecastViewHolder(binding.root) {

    interface Delegate : GraphicForecastsAdapter.Delegate

    companion object {
        fun create(parent: ViewGroup, delegate: Delegate): GraphicForecastsViewHolder {
            return GraphicForecastsViewHolder(
                    ItemGraphicForecastsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    delegate
            )
        }
    }

    private val adapter: GraphicForecastsAdapter

    init {
        // PagerSnapHelper makes horizontal scrolling settle on one item at a time, so the inner
        // list behaves like a pager.
        PagerSnapHelper().attachToRecyclerView(binding.graphicForecastsList)
        adapter = GraphicForecastsAdapter(delegate)
        binding.graphicForecastsList.adapter = adapter
        binding.graphicForecastsList.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun bindTo(forecast: ForecastResource, payloads: List<Any>?) {

        //handle partial update
        if (payloads != null) {
            // Partial updates only touch the shimmer and then return. LOADING is checked first, so
            // a payload list holding both markers just starts the shimmer. Any other payload, or a
            // null list, falls through to the full bind below.
            if (payloads.contains(ForecastsAdapter.PayloadType.LOADING)) {
                binding.shimmerLayout.showShimmer(true)
                return
            } else if (payloads.contains(ForecastsAdapter.PayloadType.SAME)) {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                return
            }
        }

        when (forecast.resource) {
            is Resource.Loading -> {
                // A full bind in the loading state empties the inner list but does not start the
                // shimmer itself.
                adapter.submitList(listOf())
            }
            is Resource.Success -> {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                // A Success whose data is not GraphicForecasts leaves the inner list as it was,
                // although the shimmer has already been stopped.
                val resource = (forecast.resource as Resource.Success<*>).data as? GraphicForecasts
                if (resource != null) {
                    adapter.submitList(resource.list)
                }
            }
            is Resource.Failure -> {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                adapter.submitList(listOf())
            }
            else -> {
            }
        }
    }

    override fun unbind() {
    }
}

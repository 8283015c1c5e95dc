/*
 * Shows Aladin text forecasts as a horizontal carousel that snaps page by page, backed by a nested
 * AladinTextForecastsAdapter. bindTo checks payloads first. A LOADING payload starts the shimmer
 * and a SAME payload stops it, and either one returns before the Resource is read. Without those
 * payloads, the Resource state decides whether the inner list is cleared or filled.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.alvalin.android.shmudroid.app.extensions.openWebPage
import com.alvalin.android.shmudroid.databinding.ItemAladinTextForecastsBinding
import com.alvalin.android.shmudroid.repo.binding.AladinTextForecasts
import com.alvalin.android.shmudroid.repo.binding.ForecastResource
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.adapter.AladinTextForecastsAdapter
import com.alvalin.android.shmudroid.ui.adapter.ForecastsAdapter

class AladinTextForecastsViewHolder(
    private val binding: ItemAladinTextForecastsBinding,
    val delegate: Delegate
) : ForecastViewHolder(binding.root) {
    interface Delegate : AladinTextForecastsAdapter.Delegate
    companion object {
        fun create(parent: ViewGroup, delegate: Delegate): AladinTextForecastsViewHolder =
            AladinTextForecastsViewHolder(
                ItemAladinTextForecastsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), delegate
            )
    }

    /**
     * Declared before the init block, so it is already assigned when init gives it to the list.
     */
    private val adapter = AladinTextForecastsAdapter(delegate)

    init {
        PagerSnapHelper().attachToRecyclerView(binding.aladinTextForecastsList)
        binding.aladinTextForecastsList.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    override fun bindTo(weather: ForecastResource, payloads: List<Any>?) {
        payloads?.let {
            // LOADING is checked first, so a payload list holding both LOADING and SAME only
            // starts the shimmer.
            if (it.contains(ForecastsAdapter.PayloadType.LOADING)) {
                binding.shimmerLayout.showShimmer(true)

                return
            }
            if (it.contains(ForecastsAdapter.PayloadType.SAME)) {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()

                return
            }
        }
        // A null payload list, or one without either marker, leads to a full rebind from the
        // Resource.
        when (val weatherRes = weather.resource) {
            is Resource.Loading -> {
                // Loading clears the list but does not touch the shimmer; the shimmer starts only
                // through the LOADING payload.
                adapter.submitList(emptyList())
            }
            is Resource.Success<*> -> {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                // Uses a safe cast: other data leaves the list unchanged, but the shimmer is still
                // hidden and the info link is still set.
                val forecast = weatherRes.data as? AladinTextForecasts
                if (forecast != null) {
                    adapter.submitList(forecast.list)
                }
                binding.infoBt.setOnClickListener {
                    binding.root.context.openWebPage(
                        Uri.parse(
                            "https://www.shmu.sk/sk/?page=1016"
                        )
                    )
                }
            }
            is Resource.Failure -> {
                // Failure hides the shimmer and empties the carousel, so items from an earlier
                // Success are not kept.
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                adapter.submitList(emptyList())
            }
            else -> {}
        }
    }

    override fun unbind() {
    }

}

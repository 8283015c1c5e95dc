/*
 * Shows the epsgram forecasts as a horizontal list that snaps one page at a time, inside a shimmer
 * placeholder. bindTo switches on the resource state: Loading shows the shimmer. Success hides the
 * shimmer, submits whichever of aladinAlaef and ecmwf are non-null, and restores the saved scroll
 * position. Failure hides the shimmer and empties the list. The delegate keeps the position under
 * the "EPSGRAM" key; init saves it on every position change and bindTo reads it back.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.app.extensions.openWebPage
import com.alvalin.android.shmudroid.databinding.ItemEpsgramForecastsBinding
import com.alvalin.android.shmudroid.repo.binding.EpsgramForecasts
import com.alvalin.android.shmudroid.repo.binding.ForecastResource
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.adapter.EpsgramForecastsAdapter

class EpsgramForecastsViewHolder(
    private val binding: ItemEpsgramForecastsBinding,
    val delegate: Delegate
) : ForecastViewHolder(binding.root) {

    /**
     * Each holder owns its own adapter. The adapter is built with the same delegate, so items can
     * report to it.
     */
    private val adapter = EpsgramForecastsAdapter(delegate)

    override fun unbind() {}

    override fun bindTo(forecast: ForecastResource, payloads: List<Any>?) {
        when (val resource = forecast.resource) {
            is Resource.Loading -> {
                binding.shimmerLayout.showShimmer(true)
                return
            }
            is Resource.Success -> {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()

                (resource.data as? EpsgramForecasts)?.let { wx ->
                    adapter.submitList(listOfNotNull(wx.aladinAlaef, wx.ecmwf))

                    val index = delegate.getLastScrollPosition("EPSGRAM")
                    // Only positions from 1 to itemCount - 1 scroll. Position 0 is already shown,
                    // and with a single forecast (itemCount 1) no index passes.
                    if (index < adapter.itemCount && index > 0) {
                        binding.epsgramForecastsList.smoothScrollToPosition(index)
                    }
                }

                // Each successful bind sets the info button to open the info web page.
                binding.infoBt.setOnClickListener {
                    binding.root.context.openWebPage(Uri.parse("https://www.shmu.sk/sk/?page=2858"))
                }
            }

            is Resource.Failure -> {
                // Failure clears the list and stops the shimmer.
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                adapter.submitList(emptyList())
            }
            else -> {}
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            delegate: Delegate
        ): EpsgramForecastsViewHolder = EpsgramForecastsViewHolder(
            ItemEpsgramForecastsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            delegate
        )
    }

    init {
        // The snap helper makes each fling stop on exactly one forecast.
        PagerSnapHelper().attachToRecyclerView(binding.epsgramForecastsList)
        binding.epsgramForecastsList.adapter = adapter
        binding.epsgramForecastsList.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.epsgramForecastsList.onPositionChanged { position: Int -> delegate.saveLastScrollPosition("EPSGRAM", position) }
    }

    /**
     * Extends the adapter's delegate, so a single object serves both this holder and its items.
     */
    interface Delegate : EpsgramForecastsAdapter.Delegate {
        fun getLastScrollPosition(key: String): Int
        fun saveLastScrollPosition(key: String, position: Int)
    }
}

/*
 * Shows the Aladin forecasts as a horizontal carousel that snaps page by page, backed by a nested
 * AladinForecastsAdapter. bindTo uses the Resource state to start or stop a shimmer and to fill or
 * clear the inner list. As the carousel moves, each position is saved through the Delegate under
 * the key "ALADIN". After a successful bind that key is read back, so the carousel returns to
 * where the user left it.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.alvalin.android.shmudroid.app.extensions.openWebPage
import com.alvalin.android.shmudroid.databinding.ItemAladinForecastsBinding
import com.alvalin.android.shmudroid.repo.binding.AladinForecasts
import com.alvalin.android.shmudroid.repo.binding.ForecastResource
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.adapter.AladinForecastsAdapter

class AladinForecastsViewHolder(
    private val binding: ItemAladinForecastsBinding,
    val delegate: Delegate
) : ForecastViewHolder(binding.root) {

    /**
     * Created once per holder with the same delegate, so item callbacks from inside the carousel
     * reach the same Delegate.
     */
    private val adapter = AladinForecastsAdapter(delegate)

    interface Delegate : AladinForecastsAdapter.Delegate {
        fun getLastScrollPosition(key: String): Int
        fun saveLastScrollPosition(key: String, position: Int)
    }

    init {
        // The snap helper settles the carousel on one item after each fling.
        PagerSnapHelper().attachToRecyclerView(binding.aladinForecastsList)
        binding.aladinForecastsList.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // Saves every position that onPositionChanged reports under "ALADIN", the key bindTo
            // reads back.
            it.onPositionChanged {
                Log.e("ALADIN_SCROLL", "Aladin scrolled to $it")
                delegate.saveLastScrollPosition("ALADIN", it)
            }
        }
    }
    override fun bindTo(forecast: ForecastResource, payloads: List<Any>?) {
        when (val weatherRes = forecast.resource) {
            is Resource.Loading -> {
                binding.shimmerLayout.showShimmer(true)
            }
            is Resource.Success<*> -> {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                // Uses a safe cast: data that is not AladinForecasts leaves the list unchanged,
                // but the shimmer is still hidden.
                val aladinForecasts = weatherRes.data as? AladinForecasts
                if (aladinForecasts != null) {
                    adapter.submitList(aladinForecasts.list)
                    val lastScrollPosition = delegate.getLastScrollPosition("ALADIN")
                    // Restores only a position inside the list and above 0. With 5 items, a saved
                    // 3 scrolls to 3, while a saved 0 or 5 does nothing.
                    if(lastScrollPosition < adapter.itemCount && lastScrollPosition > 0) {
                        binding.aladinForecastsList.smoothScrollToPosition(lastScrollPosition)
                    }
                }
                // The info button is given its web link only on Success.
                binding.infoBt.setOnClickListener {
                    binding.root.context.openWebPage(
                        Uri.parse(
                            "https://www.shmu.sk/sk/?page=1016"
                        )
                    )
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

    /**
     * Does nothing here: the inner adapter keeps its list until the next bind.
     */
    override fun unbind() {
    }

    companion object {
        fun create(parent: ViewGroup, delegate: Delegate): AladinForecastsViewHolder =
            AladinForecastsViewHolder(
                ItemAladinForecastsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                delegate
            )
    }

}

/*
 * Shows a horizontally paged list of products inside one forecast row. The constructor attaches an
 * ALaefsAdapter and a PagerSnapHelper to the inner recycler once. bindTo then uses the payloads
 * and the resource state to decide whether to show the shimmer placeholder, hide it, or submit the
 * products. The scroll position is stored and restored through the Delegate under a fixed key, so
 * a rebound row scrolls back to the page last viewed.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.PagerSnapHelper
import com.alvalin.android.shmudroid.app.extensions.openWebPage
import com.alvalin.android.shmudroid.databinding.ItemAlaefsBinding
import com.alvalin.android.shmudroid.repo.binding.ALaef
import com.alvalin.android.shmudroid.repo.binding.ForecastResource
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.adapter.ALaefsAdapter
import com.alvalin.android.shmudroid.ui.adapter.ForecastsAdapter

class ALaefForecastsViewHolder(
    private val binding: ItemAlaefsBinding,
    val delegate: Delegate
) : ForecastViewHolder(binding.root) {

    /**
     * Created once per holder and reused across binds; submitList replaces its contents, and item
     * callbacks go straight to the same delegate.
     */
    private val adapter = ALaefsAdapter(delegate)

    init {
        binding.recycler.adapter = adapter
        // Snap makes the inner recycler settle on one page at a time. It is attached only in init
        // because a SnapHelper throws IllegalStateException if the recycler already has a fling
        // listener.
        PagerSnapHelper().attachToRecyclerView(binding.recycler)
    }

    companion object {
        const val TAG = "RadarsViewHolder"
        fun create(parent: ViewGroup, delegate: Delegate): ALaefForecastsViewHolder {
            // attachToParent is false because the RecyclerView adds the item view itself.
            val binding = ItemAlaefsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ALaefForecastsViewHolder(binding, delegate)
        }
    }

    /**
     * Extends the inner adapter's delegate, so one object serves both the row and its products.
     * The scroll position is kept under a string key.
     */
    interface Delegate: ALaefsAdapter.Delegate {
        fun getLastScrollPosition(key: String): Int
        fun saveLastScrollPosition(key: String, position: Int)
    }

    override fun bindTo(weather: ForecastResource, payloads: List<Any>?) {
        // Payload cases: [LOADING] shows the shimmer and returns without touching the list.
        // [LOADING, SAME] skips that return, hides the shimmer and then binds the resource below.
        // A null payload list goes straight to the resource.
        payloads?.let {
            if (payloads.contains(ForecastsAdapter.PayloadType.LOADING)) {
                if (payloads.all { it != ForecastsAdapter.PayloadType.SAME } || payloads.isEmpty()) {
                    binding.shimmerLayout.showShimmer(true)
                    return
                }
            }
            if (payloads.contains(ForecastsAdapter.PayloadType.SAME)) {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
            }
        }
        when (val res = weather.resource) {
            is Resource.Loading -> {
                binding.shimmerLayout.showShimmer(true)
            }
            is Resource.Success -> {
                // If the data is not an ALaef, nothing below runs and the shimmer stays in its
                // current state.
                val alaefs = res.data as? ALaef

                alaefs?.let { laef ->
                    binding.shimmerLayout.stopShimmer()
                    binding.shimmerLayout.hideShimmer()
                    adapter.submitList(laef.products)
                    // Restores only a saved page inside the current list and above 0. For example,
                    // saved 3 with 5 items scrolls; saved 5 with 5 items or saved 0 does nothing.
                    val lastScrollPosition = delegate.getLastScrollPosition("ALAEFS")
                    if (lastScrollPosition < adapter.itemCount
                        && lastScrollPosition > 0
                    ) {
                        binding.recycler.smoothScrollToPosition(lastScrollPosition)
                    }
                    // Registered on every successful bind, so each page change is written back
                    // under the same key.
                    binding.recycler.onPositionChanged {
                        delegate.saveLastScrollPosition("ALAEFS", it)
                    }
                    // The info button opens a fixed web page through the openWebPage extension.
                    binding.infoBt.setOnClickListener {
                        itemView.context.openWebPage(Uri.parse("https://www.shmu.sk/sk/?page=2431"))
                    }
                }
            }
            is Resource.Failure -> {
                // A failure only stops the placeholder; whatever list was submitted earlier stays
                // visible.
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
            }
            else -> {
            }
        }
    }

    /**
     * Nothing is held here that needs releasing.
     */
    override fun unbind() {
    }
}

/*
 * Shows a list of radar items in a nested RecyclerView that snaps one item at a time. A full bind
 * on success submits the sorted list, restores the saved scroll position through the delegate and
 * wires the info button. Payload binds either skip the update while loading or only resubmit the
 * list.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.PagerSnapHelper
import com.alvalin.android.shmudroid.app.extensions.openWebPage
import com.alvalin.android.shmudroid.databinding.ItemRadarsBinding
import com.alvalin.android.shmudroid.repo.binding.Radars
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.WeatherResource
import com.alvalin.android.shmudroid.ui.adapter.RadarsAdapter
import com.alvalin.android.shmudroid.ui.adapter.WeathersAdapter

class RadarsViewHolder(
    private val binding: ItemRadarsBinding,
    val delegate: Delegate
): WeatherViewHolder(binding.root) {

    private val radarsAdapter = RadarsAdapter(delegate = delegate)

    init {
        // Snapping settles the nested list on a single item after each fling, so the saved
        // position matches one whole item.
        PagerSnapHelper().attachToRecyclerView(binding.radarsRecycler)
        with(binding) {
            radarsRecycler.adapter = radarsAdapter
            // Keeps up to six offscreen item views ready, so paging back and forth does not rebind
            // them each time.
            radarsRecycler.setItemViewCacheSize(6)
            radarsRecycler.onPositionChanged {
                // The "RADARS" key must match the one read back in bindTo, or the restore never
                // finds the saved value.
                delegate.saveLastScrollPosition("RADARS", position = it)
            }
        }
    }

    override fun bindTo(resource: WeatherResource, payloads: List<Any>?) {
        // A non-null but empty payload list matches neither branch and falls through to the full
        // bind below.
        payloads?.let { payload ->
            // While loading, only an unchanged item is refreshed
            if (payload.contains(WeathersAdapter.PayloadType.LOADING) && !payload.any { it == WeathersAdapter.PayloadType.SAME })
                return
            else if (payload.contains(WeathersAdapter.PayloadType.SAME)) {
                ((resource.resource as? Resource.Success)?.data as? Radars)?.let { radars ->
                    // Radars whose type contains "max" go first
                    radarsAdapter.submitList(radars.list.sortedWith { radars1, _ ->
                        return@sortedWith when {
                            radars1.type.contains("max") -> -1
                            else -> +0
                        }
                    })
                }
                // Returning here skips the scroll restore and the button listener, which only the
                // full bind sets up.
                return
            }
        }
        when(resource.resource) {
            is Resource.Loading -> {}
            is Resource.Success -> {
                ((resource.resource as Resource.Success).data as? Radars)?.let { radars ->
                    radarsAdapter.submitList(radars.list.sortedWith { radars1, _ ->
                        return@sortedWith when {
                            radars1.type.contains("max") -> -1
                            else -> +0
                        }
                    })
                    // Positions are restored only when they fall between 1 and itemCount - 1. For
                    // example, with 5 items a saved 3 scrolls to item 3, while a saved 0 or 7
                    // leaves the list where it is.
                    val lastPosition = delegate.getLastScrollPosition("RADARS")
                    when {
                        lastPosition > -1 && lastPosition < radarsAdapter.itemCount && lastPosition > 0 -> {
                            binding.radarsRecycler.smoothScrollToPosition(lastPosition)
                        }
                        else -> {

                        }
                    }
                }
                // The listener is attached only on success, so the button does nothing until data
                // arrives.
                binding.infoBt.setOnClickListener {
                    binding.root.context.openWebPage(Uri.parse("https://www.shmu.sk/sk/?page=1566"))
                }
            }
            is Resource.Failure -> { }
            else -> {}
        }
    }

    override fun unbind() {

    }

    companion object {
        const val TAG = "RadarsViewHolder"
        /**
         * Inflates with attachToRoot false because the RecyclerView attaches the item view itself.
         */
        fun create(parent: ViewGroup, delegate: Delegate): RadarsViewHolder {
            val binding = ItemRadarsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RadarsViewHolder(binding, delegate)
        }
    }

    /**
     * Extends the adapter's delegate so the same object serves both the nested RadarsAdapter and
     * the scroll-position store.
     */
    interface Delegate: RadarsAdapter.Delegate {
        fun saveLastScrollPosition(key: String, position: Int)
        fun getLastScrollPosition(key: String): Int
    }
}

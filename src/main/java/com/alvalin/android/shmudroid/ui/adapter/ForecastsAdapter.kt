/*
 * Shows a list of forecast resources in a RecyclerView, choosing a view holder per item from its
 * subtype and its load state. getItemViewType turns each ForecastResource into an integer code,
 * onCreateViewHolder turns that code back into a holder built with the shared delegate, and bind
 * and recycle calls are forwarded to the holder. The diff callback treats items of the same class
 * as the same row and computes a PayloadType, so a holder bound with payloads can tell a loading
 * state, new data and unchanged data apart.
 */
package com.alvalin.android.shmudroid.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.alvalin.android.shmudroid.repo.binding.Forecast
import com.alvalin.android.shmudroid.repo.binding.ForecastResource
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.adapter.vh.ALaefForecastsViewHolder
import com.alvalin.android.shmudroid.ui.adapter.vh.AdForecastViewHolder
import com.alvalin.android.shmudroid.ui.adapter.vh.AdViewHolderDelegate
import com.alvalin.android.shmudroid.ui.adapter.vh.AladinForecastsViewHolder
import com.alvalin.android.shmudroid.ui.adapter.vh.AladinTextForecastsViewHolder
import com.alvalin.android.shmudroid.ui.adapter.vh.EpsgramForecastsViewHolder
import com.alvalin.android.shmudroid.ui.adapter.vh.ForecastViewHolder
import com.alvalin.android.shmudroid.ui.adapter.vh.GraphicForecastsViewHolder
import com.alvalin.android.shmudroid.ui.adapter.vh.MeteoWarningsViewHolder
import com.alvalin.android.shmudroid.ui.adapter.vh.NoDataForecastViewHolder

class ForecastsAdapter(private val delegate: Delegate) :
    ListAdapter<ForecastResource, ForecastViewHolder>(DIFF_CALLBACK) {

    interface Delegate : AladinTextForecastsViewHolder.Delegate,
        AladinForecastsViewHolder.Delegate,
        MeteoWarningsViewHolder.Delegate,
        GraphicForecastsViewHolder.Delegate,
        ALaefForecastsViewHolder.Delegate,
        AdViewHolderDelegate,
        EpsgramForecastsViewHolder.Delegate,
        NoDataForecastViewHolder.Delegate {
        fun getItemViewType(position: Int): Int
    }

    /**
     * Sent as the change payload from getChangePayload and delivered to holders through the
     * payload form of onBindViewHolder.
     */
    enum class PayloadType {
        LOADING,
        REPLACE,
        SAME
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the end get -1, the code onCreateViewHolder maps to the no-data holder.
        if (position >= itemCount) return -1
        val item = getItem(position)

        // Only Loading and Success resources get their subtype's code; any other resource state
        // falls to -1, so an AdResource gives 2 while loading or loaded but -1 otherwise.
        when (item.resource) {
            is Resource.Loading,
            is Resource.Success -> when (item) {
                is ForecastResource.AladinTextForecastsResource -> return 1
                is ForecastResource.AdResource -> return 2
                is ForecastResource.MeteoWarningsResource -> return 3
                is ForecastResource.AladinForecastsResource -> return 4
                is ForecastResource.ALaefResource -> return 5
                is ForecastResource.GraphicForecastsResource -> return 6
                is ForecastResource.EpsgramForecastResource -> return 7
                is ForecastResource.NoDataResource -> return -1
                else -> throw IllegalStateException()
            }
            else -> return -1
        }
    }

    /**
     * The codes here must match those in getItemViewType; -1 covers NoDataResource, other resource
     * states and out-of-range positions, and any unmatched code throws NotImplementedError.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForecastViewHolder {
        return when (viewType) {
            1 -> AladinTextForecastsViewHolder.create(parent, delegate)
            2 -> AdForecastViewHolder.createAdForecastViewHolder(parent, delegate)
            3 -> MeteoWarningsViewHolder.create(parent, delegate)
            4 -> AladinForecastsViewHolder.create(parent, delegate)
            5 -> ALaefForecastsViewHolder.create(parent, delegate)
            6 -> GraphicForecastsViewHolder.create(parent, delegate)
            7 -> EpsgramForecastsViewHolder.create(parent, delegate)
            -1 -> NoDataForecastViewHolder.create(parent, delegate)
            else -> throw NotImplementedError("class does not have implementation in view holder")
        }
    }

    override fun onBindViewHolder(holder: ForecastViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    /**
     * RecyclerView passes the PayloadType values from getChangePayload here when a row changes in
     * place; the holder decides how to use them.
     */
    override fun onBindViewHolder(
        holder: ForecastViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        holder.bind(getItem(position), position, payloads)
    }

    /**
     * Lets each holder undo its binding before the view is reused for another position.
     */
    override fun onViewRecycled(holder: ForecastViewHolder) {
        holder.unbind()
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ForecastResource>() {

            override fun areItemsTheSame(oldItem: ForecastResource, newItem: ForecastResource ): Boolean {
                // Identity is the concrete subtype alone, so a new AladinForecastsResource
                // replacing an old one counts as the same row and is updated in place rather than
                // removed and reinserted.
                return oldItem::class == newItem::class
            }

            override fun areContentsTheSame(oldItem: ForecastResource, newItem: ForecastResource ): Boolean {
                // Only the resource is compared; other fields of the item do not trigger a rebind.
                return oldItem.resource == newItem.resource
            }

            // DiffUtil calls this only for rows that are the same item with different contents.
            // New Loading gives LOADING; Success over Success with equal data gives SAME; Success
            // over any other state, or any other new state, gives REPLACE.
            override fun getChangePayload(oldItem: ForecastResource, newItem: ForecastResource): PayloadType {
                return when(newItem.resource) {
                    is Resource.Loading -> PayloadType.LOADING
                    is Resource.Success -> when {
                        oldItem.resource is Resource.Success -> {
                            // Both resources are already checked to be Success here, so the casts
                            // hold and only the data is compared.
                            if((oldItem.resource as Resource.Success<Forecast?>).data == (newItem.resource as Resource.Success<Forecast?>).data) {
                                PayloadType.SAME
                            } else {
                                PayloadType.REPLACE
                            }
                        }
                        else -> PayloadType.REPLACE
                    }
                    else -> PayloadType.REPLACE
                }
            }
        }
    }
}

package com.alvalin.android.shmudroid.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.Weather
import com.alvalin.android.shmudroid.repo.binding.WeatherResource
import com.alvalin.android.shmudroid.ui.adapter.vh.AdViewHolderDelegate
import com.alvalin.android.shmudroid.ui.adapter.vh.AdWeatherViewHolder
import com.alvalin.android.shmudroid.ui.adapter.vh.CurrentWeatherViewHolder
import com.alvalin.android.shmudroid.ui.adapter.vh.GraphicCurrentWeatherViewHolder
import com.alvalin.android.shmudroid.ui.adapter.vh.NoDataWeatherViewHolder
import com.alvalin.android.shmudroid.ui.adapter.vh.RadarsViewHolder
import com.alvalin.android.shmudroid.ui.adapter.vh.WeatherViewHolder

/**
 * Cards of the weather screen, one per WeatherResource subclass, with the view type chosen from
 * the item class and its resource state.
 */
class WeathersAdapter(private val delegate: Delegate) :
    ListAdapter<WeatherResource, WeatherViewHolder>(DIFF_CALLBACK) {

    interface Delegate : CurrentWeatherViewHolder.Delegate,
        GraphicCurrentWeatherViewHolder.Delegate,
        RadarsViewHolder.Delegate,
        AdViewHolderDelegate,
        NoDataWeatherViewHolder.Delegate

    /**
     * LOADING for a reload, REPLACE for new or non-success content, SAME when the data is
     * unchanged.
     */
    enum class PayloadType {
        LOADING,
        REPLACE,
        SAME
    }

    /**
     * Only Loading and Success pick a type by item class; any other resource state is drawn as no
     * data.
     */
    override fun getItemViewType(position: Int): Int {
        // A position past the end maps to the no-data type instead of letting getItem throw.
        if (position >= itemCount) return -1
        val item = getItem(position)

        // Types are 1 current, 2 ad, 3 graphic, 4 radars; NoDataResource and every other state
        // give -1.
        when (item.resource) {
            is Resource.Loading,
            is Resource.Success -> when (item) {
                is WeatherResource.CurrentWeatherResource -> return 1
                is WeatherResource.AdResource -> return 2
                is WeatherResource.GraphicCurrentWeatherResource -> return 3
                is WeatherResource.RadarsResource -> return 4
                is WeatherResource.NoDataResource -> return -1
            }
            else -> return -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherViewHolder {
        // These types must match getItemViewType; any other value throws NotImplementedError.
        return when (viewType) {
            1 -> CurrentWeatherViewHolder.create(parent, delegate)
            2 -> AdWeatherViewHolder.createAdWeatherViewHolder(parent, delegate)
            3 -> GraphicCurrentWeatherViewHolder.create(parent, delegate)
            4 -> RadarsViewHolder.create(parent, delegate)
            -1 -> NoDataWeatherViewHolder.create(parent, delegate)
            else -> throw NotImplementedError("class does not have implementation in view holder")
        }
    }

    override fun onBindViewHolder(holder: WeatherViewHolder, position: Int) {
        // The position is passed on so the holder knows where it sits in the list.
        holder.bind(getItem(position), position)
    }

    /**
     * Payloads are passed on unchanged; an empty list means a full rebind.
     */
    override fun onBindViewHolder(
        holder: WeatherViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        holder.bind(getItem(position), position, payloads)
    }

    override fun onViewRecycled(holder: WeatherViewHolder) {
        // Releases the holder's content before it is reused.
        holder.unbind()
    }

    companion object {
        /**
         * Two items are the same row when they have the same class; each list holds at most one
         * entry per WeatherResource subclass.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WeatherResource>() {

            override fun areItemsTheSame(oldItem: WeatherResource, newItem: WeatherResource): Boolean {
                return oldItem::class == newItem::class
            }

            override fun areContentsTheSame(oldItem: WeatherResource, newItem: WeatherResource): Boolean {
                // Only the resource is compared, so items of the same class with equal resources
                // count as unchanged.
                return oldItem.resource == newItem.resource
            }

            // Success to Success with equal data gives SAME, so the holder keeps its content.
            override fun getChangePayload(oldItem: WeatherResource, newItem: WeatherResource): PayloadType {
                // Any Loading gives LOADING; a state that is neither Loading nor Success, or
                // Success after a non-success state, gives REPLACE.
                return when (newItem.resource) {
                    is Resource.Loading -> PayloadType.LOADING
                    is Resource.Success -> when {
                        oldItem.resource is Resource.Success -> {
                            // Both resources are Success here, so the casts hold; only their data
                            // decides SAME or REPLACE.
                            if ((oldItem.resource as Resource.Success<out Weather?>).data == (newItem.resource as Resource.Success<out Weather?>).data) {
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

/*
 * Lists MeteoLocation entries for picking a location, with one kind of row built by
 * LocationPickerViewHolder with the adapter's delegate. Each row is filled through bindTo and
 * cleared through unbind when recycled.
 */
package com.alvalin.android.shmudroid.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.ui.adapter.vh.LocationPickerViewHolder

class LocationPickerAdapter(private val delegate: Delegate) :
    ListAdapter<MeteoLocation, LocationPickerViewHolder>(
        DIFF_CALLBACK
    ) {

    interface Delegate : LocationPickerViewHolder.Delegate

    /**
     * A single view type, so viewType is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationPickerViewHolder {
        return LocationPickerViewHolder.create(parent, delegate)
    }

    override fun onBindViewHolder(holder: LocationPickerViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    override fun onViewRecycled(holder: LocationPickerViewHolder) {
        holder.unbind()
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MeteoLocation>() {

            // Locations are matched by full equality, so a location with any changed field shows
            // up as one removed and one inserted row.
            override fun areItemsTheSame(
                oldItem: MeteoLocation,
                newItem: MeteoLocation,
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: MeteoLocation,
                newItem: MeteoLocation,
            ): Boolean {
                // Because identity already required equality, this always returns true when
                // called.
                return oldItem == newItem
            }
        }
    }
}

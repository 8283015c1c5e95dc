/*
 * Binds one location row in a picker list: the city name, the location's warning area name and a
 * favourite marker, with taps reported back through the delegate.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.databinding.ItemLocationPickerBinding
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation

class LocationPickerViewHolder(private val binding: ItemLocationPickerBinding, private val delegate: LocationPickerViewHolder.Delegate) : RecyclerView.ViewHolder(binding.root) {

    interface Delegate {
        fun onLocationClicked(location: MeteoLocation)
    }

    companion object {
        fun create(parent: ViewGroup, delegate: Delegate): LocationPickerViewHolder {
            return LocationPickerViewHolder(
                    ItemLocationPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    delegate
            )
        }
    }

    fun bindTo(location: MeteoLocation) {

        binding.locationPickerLocationCity.text = location.name
        binding.locationPickerLocationCounty.text = location.meteoWarningName
        // GONE rather than INVISIBLE, so rows that are not favourites reserve no space for the
        // marker.
        binding.locationPickerLocationFavorite.visibility = if (location.isFavorite) View.VISIBLE else View.GONE

        // The listener is replaced on every bind, so a recycled row reports the location it now
        // shows rather than an earlier one.
        binding.root.setOnClickListener { delegate.onLocationClicked(location) }
    }

    fun unbind() {
    }

}

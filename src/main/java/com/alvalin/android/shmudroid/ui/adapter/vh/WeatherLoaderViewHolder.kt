package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alvalin.android.shmudroid.repo.binding.WeatherResource

/**
 * Simple loader item for the list; it binds no data.
 */
class WeatherLoaderViewHolder(parent: ViewGroup, layout: Int) :
        WeatherViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {
    /**
     * Loader rows show no resource data, so bind ignores both the resource and the payloads.
     */
    override fun bindTo(resource: WeatherResource, payloads: List<Any>?) = Unit
    /**
     * Nothing was bound, so there is nothing to release on unbind.
     */
    override fun unbind() = Unit
}

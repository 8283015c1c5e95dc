/*
 * A list row for a weather resource that has no data: bindTo and unbind do nothing, so the row
 * shows only its inflated layout and never keeps any state between bindings.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alvalin.android.shmudroid.databinding.NoDataWeatherItemBinding
import com.alvalin.android.shmudroid.repo.binding.WeatherResource

class NoDataWeatherViewHolder(
    private val binding: NoDataWeatherItemBinding,
    val delegate: Delegate
) :
    WeatherViewHolder(binding.root) {

    interface Delegate {
    }

    override fun bindTo(resource: WeatherResource, payloads: List<Any>?) {

    }

    override fun unbind() {

    }

    companion object {

        const val TAG = "NoDataWeatherViewHolder"

        fun create(parent: ViewGroup, delegate: Delegate): NoDataWeatherViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Inflated with attachToRoot false because the RecyclerView adds the row to its parent
            // itself.
            val binding =
                NoDataWeatherItemBinding.inflate(layoutInflater, parent, false)
            return NoDataWeatherViewHolder(binding, delegate)
        }
    }
}

/*
 * Fills a current-weather card in a recycler list from a WeatherResource, switching a shimmer
 * placeholder and a weather image by the resource's loading, success or failure state. Payloads
 * from WeathersAdapter are checked first and can end a bind early without touching the text
 * fields. Otherwise, success data that is a CurrentWeather sets the texts, feeds five label-value
 * pairs into a nested two-column grid, and picks an image through WeatherImageMapper.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.hide
import com.alvalin.android.shmudroid.app.extensions.show
import com.alvalin.android.shmudroid.app.util.WeatherImageMapper
import com.alvalin.android.shmudroid.databinding.ItemCurrentWeatherBinding
import com.alvalin.android.shmudroid.repo.binding.CurrentWeather
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.WeatherResource
import com.alvalin.android.shmudroid.ui.adapter.WeatherParamsAdapter
import com.alvalin.android.shmudroid.ui.adapter.WeathersAdapter
import java.util.Locale
import kotlin.NoWhenBranchMatchedException

/**
 * Current weather card ViewHolder
 */
class CurrentWeatherViewHolder(private val binding: ItemCurrentWeatherBinding, val delegate: Delegate) :
    WeatherViewHolder(binding.root) {
    /**
     * One adapter per holder is attached to the grid in init, so each bind only submits a new list
     * instead of rebuilding the nested view.
     */
    private val paramsAdapter = WeatherParamsAdapter()

    interface Delegate

    /**
     * Runs once at construction; with two columns, the five parameter pairs lay out as two full
     * rows and a last row holding one item.
     */
    init {
        with(binding.currentWeatherRwParams) {
            adapter = paramsAdapter
            layoutManager =
                GridLayoutManager(binding.root.context, 2)
        }
    }

    override fun bindTo(resource: WeatherResource, payloads: List<Any>?) {
        // handle payload
        if (payloads != null) {
            // LOADING is checked before SAME, so it wins when both are present; either case
            // returns before the resource is read, leaving the previously bound texts on the card.
            if (payloads.contains(WeathersAdapter.PayloadType.LOADING)) {
                binding.shimmerLayout.showShimmer(true)
                return
            } else if (payloads.contains(WeathersAdapter.PayloadType.SAME)) {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                return
            }
        }
        // handle resource
        when (resource.resource) {
            is Resource.Loading -> {
                binding.shimmerLayout.showShimmer(true)
                binding.imageView.show()
            }
            is Resource.Success<*> -> {
                // Data of any other type makes weather null, and then nothing on the card changes,
                // including the shimmer.
                val weather = (resource.resource as Resource.Success<*>).data as? CurrentWeather
                if (weather != null) {
                    binding.shimmerLayout.stopShimmer()
                    binding.shimmerLayout.hideShimmer()
                    binding.imageView.show()
                    binding.currentWeatherTemperature.text = weather.formattedTemperature()
                    binding.currentWeatherLocation.text = weather.formattedLocation()
                    binding.currentWeatherCreated.text = weather.formattedCreated()
                    (binding.root.context).apply {
                        paramsAdapter.submitList(listOf(
                            getString(R.string.current_weather_wind_direction_label) to weather.formattedWindDirection(),
                            getString(R.string.current_weather_cloudiness_label) to weather.formattedCloudiness(),
                            getString(R.string.current_weather_wind_speed_label) to weather.formattedWindSpeed(),
                            getString(R.string.current_weather_weather_label) to weather.formattedWeather(),
                            getString(R.string.current_weather_wind_gust_label) to weather.formattedWindGust()
                        ))
                    }
                    // A null or empty weather text falls back to the cloudiness string, so
                    // cloudiness drives the image only when no weather description exists.
                    val textRes : String = when {
                        // if weather isnt available, try cloudiness
                        weather.weather.isNullOrEmpty() -> {
                            weather.formattedCloudiness()
                        }
                        weather.weather.isNullOrEmpty().not() -> {
                            weather.formattedWeather()
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // Lowercasing with the root locale keeps the lookup independent of the device
                    // language; a null result means no image matches.
                    val image: Int? = WeatherImageMapper.mapWeather(textRes.lowercase(Locale.ROOT))
                    // Glide's into returns its target, so a matched image returns here and leaves
                    // the view shown; only the no-match path reaches the hide below.
                    image?.let {
                        if (Glide.with(binding.imageView).asBitmap().load(it)
                                .into(binding.imageView) != null) return
                    }
                    binding.imageView.hide()
                }
            }
            is Resource.Failure -> {
                // On failure only the image is hidden; texts and shimmer stay as the last bind
                // left them.
                binding.imageView.hide()
            }
            else -> {}
        }
    }

    override fun unbind() {
        // nothing to do here
    }

    companion object {
        /**
         * The layout is inflated with attachToParent false because the RecyclerView attaches item
         * views itself.
         */
        fun create(parent: ViewGroup, delegate: Delegate): CurrentWeatherViewHolder {
            val binding = ItemCurrentWeatherBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CurrentWeatherViewHolder(
                binding,
                delegate
            )
        }
    }
}

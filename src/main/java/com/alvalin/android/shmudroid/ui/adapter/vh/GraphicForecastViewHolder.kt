/*
 * Binds one forecast entry into a row: the date, weather text and day and night temperatures come
 * from the item's formatters, and the icon is loaded with Glide from the resource that
 * WeatherImageMapper picks for the lowercased weather text. Unlike the other holders it extends
 * RecyclerView.ViewHolder directly and takes only the item.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.alvalin.android.shmudroid.app.util.WeatherImageMapper
import com.alvalin.android.shmudroid.databinding.ItemGraphicForecastBinding
import com.alvalin.android.shmudroid.repo.binding.GraphicForecasts
import androidx.recyclerview.widget.RecyclerView

class GraphicForecastViewHolder(
    private val binding: ItemGraphicForecastBinding,
    val delegate: Delegate,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, delegate: Delegate): GraphicForecastViewHolder {
            return GraphicForecastViewHolder(
                ItemGraphicForecastBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                delegate,
            )
        }
    }

    fun bindTo(item: GraphicForecasts.GraphicForecast) {
        binding.forecastDate.text = item.formattedDate
        binding.forecastWeatherValue.text = item.formattedWeather()
        binding.forecastTemperature.text = item.formattedDayTemperature()
        binding.forecastNightValue.text = item.formattedNightTemperature()

        // Glide is tied to the row's view, and loading into the same ImageView replaces any
        // earlier request for it on rebind. Lowercasing makes the mapper lookup ignore case, and a
        // null textWeather is passed as an empty string.
        Glide
            .with(binding.root)
            .asBitmap()
            .load(WeatherImageMapper.mapWeather(item.textWeather?.lowercase() ?: ""))
            .into(binding.imageView)
    }

    fun unbind() {
    }

    interface Delegate {
    }
}

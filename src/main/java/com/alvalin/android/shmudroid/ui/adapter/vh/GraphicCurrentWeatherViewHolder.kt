/*
 * Binds the same card layout as a plain list item, with no stored viewport or selection. The
 * LOADING and SAME payloads only toggle the shimmer. A full bind sets the title and, on Success,
 * fills the location and created labels from the item's own formatting and plots the chart. Both a
 * card click and a single tap on the chart call Delegate with the chart as the shared view, and
 * unbind unregisters Zoomy from the chart.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.ablanco.zoomy.Zoomy
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.current
import com.alvalin.android.shmudroid.databinding.ItemGraphicCurrentWeatherBinding
import com.alvalin.android.shmudroid.repo.binding.GraphicCurrentWeather
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.WeatherResource
import com.alvalin.android.shmudroid.ui.adapter.WeathersAdapter
import com.alvalin.android.shmudroid.ui.view.chart.OnChartGestureListenerAdapter

class GraphicCurrentWeatherViewHolder(
    private val binding: ItemGraphicCurrentWeatherBinding,
    val delegate: Delegate,
) : WeatherViewHolder(binding.root) {

    companion object {

        const val GRAPHIC_WEATHER_TRANSITION_NAME = "graphic_current_weather_shared_element"

        fun create(parent: ViewGroup, delegate: Delegate): GraphicCurrentWeatherViewHolder {
            return GraphicCurrentWeatherViewHolder(
                ItemGraphicCurrentWeatherBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                delegate,
            )
        }
    }

    override fun bindTo(weatherResource: WeatherResource, payloads: List<Any>?) {
        require(weatherResource is WeatherResource.GraphicCurrentWeatherResource)

        // There is no VIEWPORT_CHANGE case here, so any other non-empty payload list leads to a
        // full bind.
        if (payloads.isNullOrEmpty().not()) {
            if (payloads!!.contains(WeathersAdapter.PayloadType.LOADING)) {
                binding.shimmerLayout.showShimmer(true)
                return
            } else if (payloads.contains(WeathersAdapter.PayloadType.SAME)) {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                return
            }
        }

        // A null titleRes falls back to the default title string.
        binding.titleTv.text = binding.root.context
            .getString(weatherResource.titleRes ?: R.string.item_graphic_current_weather_title)

        when (weatherResource.resource) {
            is Resource.Loading -> {
                binding.shimmerLayout.showShimmer(true)
            }
            is Resource.Success -> {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                
                val item = weatherResource.resource.data
                binding.cardView.setOnClickListener {
                    delegate.onGraphicCurrentWeatherClicked(
                        item,
                        binding.graphicCurrentWeatherChart
                    )
                }

                // These labels describe the whole item. In the detail holder they follow the
                // selected chart position instead.
                binding.graphicCurrentWeatherLocation.text = item.formattedLocation()
                binding.graphicCurrentWeatherCreated.text = item.formattedCreated(binding.root.context)
                val chart = binding.graphicCurrentWeatherChart
                item.plotChart(
                    chart = chart,
                    types = item.chartTypes,
                    location = current
                )

                // The chart handles its own touches, so a tap on it is forwarded here to give the
                // same result as a card click.
                chart.setOnChartGestureListener(object : OnChartGestureListenerAdapter() {
                    override fun onChartSingleTapped(me: MotionEvent) {
                        delegate.onGraphicCurrentWeatherClicked(
                            item,
                            binding.graphicCurrentWeatherChart
                        )
                    }
                })
            }
            is Resource.Failure -> {
            }
            else -> {}
        }
    }

    override fun unbind() {
        // Runs when the holder is unbound, so Zoomy no longer handles touches on the chart view
        // once it is recycled.
        Zoomy.unregister(binding.graphicCurrentWeatherChart)
    }

    interface Delegate {
        fun onGraphicCurrentWeatherClicked(item: GraphicCurrentWeather, shareView: View)
    }
}

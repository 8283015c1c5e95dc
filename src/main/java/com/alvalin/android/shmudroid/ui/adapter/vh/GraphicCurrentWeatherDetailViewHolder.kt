/*
 * Binds a graphic current-weather card whose chart pan, zoom and selected x-position are kept in
 * the WeatherResource rather than in the view, so they survive rebinding. Payloads take a
 * shortcut: LOADING shows the shimmer, SAME hides it, and VIEWPORT_CHANGE reapplies the stored
 * matrix and selection without plotting again. A full bind sets the title and restores the
 * viewport. On Success it also plots the chart and installs gesture callbacks that report the live
 * touch matrix and the first highlight to ViewDelegate. The selection step then fills the location
 * and created labels from the entries at the stored x, and card clicks go to Delegate with the
 * chart as the shared view.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.current
import com.alvalin.android.shmudroid.databinding.ItemGraphicCurrentWeatherBinding
import com.alvalin.android.shmudroid.repo.binding.GraphicCurrentWeather
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.WeatherResource
import com.alvalin.android.shmudroid.ui.adapter.CurrentWeatherChartsAdapter
import com.alvalin.android.shmudroid.ui.adapter.WeathersAdapter
import com.alvalin.android.shmudroid.ui.view.chart.OnChartGestureListenerAdapter
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Takes two callbacks: Delegate handles card clicks, and ViewDelegate receives every viewport
 * change so the owner can store it and feed it back through viewportPosition and selectedPosition.
 */
class GraphicCurrentWeatherDetailViewHolder(
    private val binding: ItemGraphicCurrentWeatherBinding,
    val delegate: Delegate,
    val viewDelegate: ViewDelegate,
) : WeatherViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            delegate: Delegate,
            viewDelegate: ViewDelegate
        ): GraphicCurrentWeatherDetailViewHolder {
            return GraphicCurrentWeatherDetailViewHolder(
                ItemGraphicCurrentWeatherBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                delegate,
                viewDelegate,
            )
        }
    }

    /**
     * Payloads are checked in a fixed order, so a list holding both LOADING and SAME shows the
     * shimmer. A non-empty list with none of the three known payloads falls through to a full
     * bind.
     */
    override fun bindTo(weatherResource: WeatherResource, payloads: List<Any>?) {
        // Any other resource subtype throws IllegalArgumentException; after this line
        // weatherResource is smart-cast, so titleRes, resource, viewportPosition and
        // selectedPosition can be read.
        require(weatherResource is WeatherResource.GraphicCurrentWeatherResource)

        if (payloads.isNullOrEmpty().not()) {
            if (payloads!!.contains(WeathersAdapter.PayloadType.LOADING)) {
                binding.shimmerLayout.showShimmer(true)
                return
            } else if (payloads.contains(WeathersAdapter.PayloadType.SAME)) {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                return
            } else if (payloads.contains(CurrentWeatherChartsAdapter.PayloadType.VIEWPORT_CHANGE)) {
                syncChartViewport(weatherResource)
                selectChartPosition(weatherResource)
                return
            }
        }

        // A null titleRes falls back to the default title string.
        binding.titleTv.text = binding.root.context
            .getString(weatherResource.titleRes ?: R.string.item_graphic_current_weather_title)

        // The stored viewport is reapplied before the chart is plotted, the selection after it,
        // since the selection looks up the plotted entries.
        syncChartViewport(weatherResource)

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
                val chart = binding.graphicCurrentWeatherChart
                item.plotChart(
                    chart = chart,
                    types = item.chartTypes,
                    location = current
                )
                // Only horizontal zoom is allowed, so a scale gesture changes just the x range the
                // stored matrix records.
                chart.isScaleYEnabled = false
                chart.onChartGestureListener = object : OnChartGestureListenerAdapter() {
                    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                        super.onChartTranslate(me, dX, dY)

                        // Reports on every translate step, so the stored matrix follows the drag
                        // as it happens. The highlight is null when the chart has no highlighted
                        // array.
                        viewDelegate.onViewPortPositionChanged(
                            weatherResource, binding.graphicCurrentWeatherChart.highlighted?.first(),
                            binding.graphicCurrentWeatherChart.viewPortHandler.matrixTouch
                        )
                    }

                    // Gesture end also reports the final state, covering gestures that neither
                    // translate nor scale.
                    override fun onChartGestureEnd(
                        me: MotionEvent,
                        lastPerformedGesture: ChartTouchListener.ChartGesture
                    ) {
                        viewDelegate.onViewPortPositionChanged(
                            weatherResource, binding.graphicCurrentWeatherChart.highlighted?.first(),
                            binding.graphicCurrentWeatherChart.viewPortHandler.matrixTouch
                        )
                    }

                    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
                        super.onChartScale(me, scaleX, scaleY)
                        viewDelegate.onViewPortPositionChanged(
                            weatherResource, binding.graphicCurrentWeatherChart.highlighted?.first(),
                            binding.graphicCurrentWeatherChart.viewPortHandler.matrixTouch
                        )
                    }
                }
            }
            is Resource.Failure -> {
            }
            else -> {}
        }
        // Runs on every full bind whatever the resource state; selectChartPosition itself returns
        // early unless the resource is a Success with data.
        selectChartPosition(weatherResource)
    }

    /**
     * Needs a Success with non-null data and a stored selectedPosition. It collects entries at
     * that x across all data sets and keeps those whose data is a
     * GraphicCurrentWeatherDataEntryDate. If none match, the highlight and labels are left as they
     * were.
     */
    private fun selectChartPosition(weatherResource: WeatherResource.GraphicCurrentWeatherResource) {

        val resource =
            (weatherResource.resource as? Resource.Success<GraphicCurrentWeather>?) ?: return

        if (resource.data == null) return

        weatherResource.selectedPosition?.let { highlight ->
            val entries = binding.graphicCurrentWeatherChart.data
                ?.dataSets
                ?.flatMap { it.getEntriesForXValue(highlight.x) }
                ?.mapNotNull { e -> e.data as? GraphicCurrentWeather.GraphicCurrentWeatherDataEntryDate }

            if (entries.isNullOrEmpty()) return@let

            // Highlights the stored x in data set 0, for example x 12.5 gives Highlight(12.5, 0,
            // 0). The false argument keeps the chart's value-selected listener from being called.
            binding.graphicCurrentWeatherChart.highlightValue(
                Highlight(
                    highlight.x,
                    0,
                    0
                ).apply {
                    dataIndex = 0
                },
                false
            )

            // Entries whose formatted value is null are dropped, and the rest are joined with the
            // default ", " separator, so two values read as "a, b".
            binding.graphicCurrentWeatherLocation.text =
                entries.mapNotNull { v -> v.weather.formattedValueForChartType(v.type) }
                    .joinToString { it }

            // The created time comes from the first matching entry and is formatted in the short
            // localized style in the zone of current.
            binding.graphicCurrentWeatherCreated.text =
                binding.root.context
                    .getString(
                        R.string.meteo_warnings_created,
                        DateTimeFormatter
                            .ofLocalizedDateTime(FormatStyle.SHORT)
                            .withZone(current.zoneId())
                            .format(entries.first().weather.created)
                    )
        }


    }

    /**
     * When a matrix is stored, refresh copies it into the chart's viewport handler and invalidates
     * the chart. A null viewportPosition leaves the chart as it is.
     */
    private fun syncChartViewport(weatherResource: WeatherResource.GraphicCurrentWeatherResource) {
        weatherResource.viewportPosition?.let { matrix ->
            binding.graphicCurrentWeatherChart
                .viewPortHandler
                .refresh(matrix, binding.graphicCurrentWeatherChart, true)
        }
    }

    override fun unbind() {
    }

    interface Delegate {
        fun onGraphicCurrentWeatherClicked(item: GraphicCurrentWeather, shareView: View)
    }

    interface ViewDelegate {
        /**
         * Receives the resource the change belongs to, the first highlight or null, and the
         * chart's touch matrix at the time of the gesture.
         */
        fun onViewPortPositionChanged(
            weatherResource: WeatherResource.GraphicCurrentWeatherResource,
            highlight: Highlight?,
            matrix: Matrix
        )
    }
}

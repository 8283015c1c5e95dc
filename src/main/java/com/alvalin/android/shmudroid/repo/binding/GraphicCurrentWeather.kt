/*
 * Turns a list of weather observations for one place into history entries and draws chosen
 * measurements on an MPAndroidChart CombinedChart. Responses become GraphicWeatherEntry values
 * through fromResponse, and most readers go through sortedHistory, which orders the entries by
 * time. plotChart builds one data set per chart type and sets the hourly time axis to run from the
 * first local midnight to the midnight after the last entry. It then assigns each type to a left
 * or right Y axis by its axis group, and finally sets and redraws the chart data. Instances
 * compare equal by location name and creation date alone.
 */
package com.alvalin.android.shmudroid.repo.binding

import android.content.Context
import android.os.Parcelable

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.color.MaterialColors
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.api.model.GraphicWeatherResponse
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.app.current
import com.alvalin.android.shmudroid.util.mpachart.GraphicChartDateAxisFormatter
import com.alvalin.android.shmudroid.util.mpachart.GraphicChartDateXAxisRenderer
import com.alvalin.android.shmudroid.util.mpachart.GraphicChartYAxisFormatter

import kotlinx.parcelize.Parcelize

import java.text.DateFormat
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date

/**
 * Holds the observations for one location. chartTypes defaults to an empty list, and fromResponse
 * never fills it.
 */
data class GraphicCurrentWeather(val locationName: String?, val history: List<GraphicWeatherEntry>, val created: Date?, val chartTypes: List<GraphicWeatherChartType> = listOf()) :
    Weather {
    companion object {
        /**
         * This format is built once, when the companion is first used, so it keeps the locale and
         * time zone that current reported at that moment.
         */
        val createdDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, current.locale()).apply {
            timeZone = current.timezone()
        }

        /**
         * Each response element becomes one entry, in the same order. Sorting is left to
         * sortedHistory, and chartTypes keeps its empty default.
         */
        fun fromResponse(locationName: String, dateCreated: Date, response: List<GraphicWeatherResponse>): GraphicCurrentWeather {
            val history = response.map(GraphicWeatherEntry.Companion::fromResponse)
            return GraphicCurrentWeather(locationName = locationName, created = dateCreated, history = history)
        }
    }

    /**
     * This list is sorted anew on every read, so methods that use it more than once, such as
     * hasHistoryForChartType, copy it into a local first.
     */
    val sortedHistory: List<GraphicWeatherEntry>
        get() = history.sortedBy { it.created }

    @Parcelize
    data class GraphicWeatherEntry(
        val created: Instant,
        val temperature: Float?,
        val windDirection: String?,
        val windSpeed: Float?,
        val windGust: Float?,
        val cloudiness: String?,
        val weather: String?,
        val relativeHumidity: Float?,
        val pressure: Float?,
        val precipitation1h: Float?
    ) : Parcelable {
        /**
         * The when has no else branch, so a new chart type will not compile here until it is
         * mapped to a field.
         */
        fun chartValueForChartType(chartType: GraphicWeatherChartType): Float? = when (chartType) {
            GraphicWeatherChartType.Temperature -> temperature
            GraphicWeatherChartType.Pressure -> pressure
            GraphicWeatherChartType.Humidity -> relativeHumidity
            GraphicWeatherChartType.WindSpeed -> windSpeed
            GraphicWeatherChartType.WindGust -> windGust
            GraphicWeatherChartType.Precipitation -> precipitation1h
        }

        /**
         * The number of decimal places depends on the type: one for temperature and pressure, none
         * for humidity and wind, and two for precipitation. For example, a temperature of 21.46
         * gives "21.5", a space, then the unit. String.format uses the device default locale here,
         * so the decimal separator can differ from current.locale().
         */
        fun formattedValueForChartType(chartType: GraphicWeatherChartType): String? {
            // A missing measurement yields null rather than placeholder text.
            val value = chartValueForChartType(chartType) ?: return null
            return when (chartType) {
                GraphicWeatherChartType.Temperature -> "%.1f %s".format(value, chartType.unit)
                GraphicWeatherChartType.Pressure -> "%.1f %s".format(value, chartType.unit)
                GraphicWeatherChartType.Humidity -> "%.0f %s".format(value, chartType.unit)
                GraphicWeatherChartType.WindSpeed -> "%.0f %s".format(value, chartType.unit)
                GraphicWeatherChartType.WindGust -> "%.0f %s".format(value, chartType.unit)
                GraphicWeatherChartType.Precipitation -> "%.2f %s".format(value, chartType.unit)
            }
        }

        companion object {
            /**
             * Humidity, pressure and precipitation are converted with toFloatOrNull, so text that
             * is not a number and null both give null.
             */
            fun fromResponse(response: GraphicWeatherResponse): GraphicWeatherEntry = GraphicWeatherEntry(
                response.date,
                response.ttt,
                response.v_smer,
                response.windSpeedMeterPerSecond,
                response.windGustMeterPerSecond,
                response.synop_n,
                response.synop_ww,
                response.rh?.toFloatOrNull(),
                response.tlak?.toFloatOrNull(),
                response.zra_1h?.toFloatOrNull()
            )
        }
    }

    /**
     * Returns true for an empty history, and also when every entry holds a value for the type. A
     * single missing value makes it false.
     */
    fun hasHistoryForChartType(chartType: GraphicWeatherChartType): Boolean {
        val sortedHistory = sortedHistory
        if (sortedHistory.isEmpty()) {
            return true
        }
        return sortedHistory.all { entry -> entry.chartValueForChartType(chartType) != null }
    }

    /**
     * Gives the lowest temperature, ignoring missing values, or null when no entry has one.
     * setupYAxis uses it to decide whether the temperature axis starts at zero.
     */
    val minTemperature: Float?
        get() = sortedHistory.mapNotNull { it.temperature }.minOrNull()

    /**
     * Gives the largest gust or speed across all entries, which feeds the wind axis maximum.
     * Missing values are replaced by NaN before the comparison, and an empty history gives null.
     */
    val maxWindSpeedOrGust: Float?
        get() = sortedHistory.flatMap { listOf(it.windGust?.toFloat() ?: Float.NaN, it.windSpeed ?: Float.NaN) }.maxOrNull()

    /**
     * The axis starts at the first entry whose hour in the world's time zone is 0, so an entry at
     * 00:30 also qualifies. With entries at 22:00, 23:00 and 00:00, it starts at the third, and
     * the first two lie left of the minimum. If no entry qualifies, the minimum is 0.
     */
    fun xAxisMin(world: World): Float {
        return sortedHistory.firstOrNull { entry ->
            entry.created.atZone(world.zoneId()).hour == 0
        }?.created?.epochSecond?.toFloat() ?: 0.0f
    }

    /**
     * Rounds the last entry up to the next local midnight. An entry at 14:00 gives 00:00 of the
     * following day, and one at exactly 00:00 gives the midnight a full day later. An empty
     * history gives 0.
     */
    fun xAxisMax(world: World): Float {
        return sortedHistory.lastOrNull()?.let {
            it.created.atZone(world.zoneId()).plusDays(1).truncatedTo(ChronoUnit.DAYS).toEpochSecond().toFloat()
        } ?: 0.0f
    }

    /**
     * Sets the range, formatter and text color of one Y axis for a type. plotChart may call this
     * for several types on the same axis, and the settings from the last call win.
     */
    private fun setupYAxis(context: Context, chartType: GraphicWeatherChartType, axis: YAxis) {
        // Uses the theme's primary text color, falling back to black when the attribute does not
        // resolve.
        val color = MaterialColors.getColor(context, android.R.attr.textColorPrimary, ContextCompat.getColor(context, R.color.black))
        when (chartType) {
            GraphicWeatherChartType.Temperature -> {
                // Only an all-positive series is pinned at 0. If any temperature is zero or below,
                // the chart picks the minimum itself, and the zero line marks the value 0.
                minTemperature?.let { if (it > 0) axis.axisMinimum = 0.0f }
                axis.setDrawZeroLine(true)
                axis.zeroLineColor = ContextCompat.getColor(context, R.color.black)
                axis.zeroLineWidth = 1.0f
            }
            GraphicWeatherChartType.Humidity -> {
                axis.axisMinimum = 0.0f
                // Relative humidity is plotted on a fixed scale from 0 to 100.
                axis.axisMaximum = 100.0f
            }
            GraphicWeatherChartType.WindSpeed, GraphicWeatherChartType.WindGust -> {
                axis.axisMinimum = 0.0f
                // Leaves 2 units of headroom above the strongest wind; for example, a top gust of
                // 8 gives an axis maximum of 10.
                maxWindSpeedOrGust?.let { max -> if (max > 0) axis.mAxisMaximum = max + 2 }
            }
            GraphicWeatherChartType.Precipitation -> {
                axis.axisMinimum = 0.0f
            }
            else -> {
                axis.axisMinimum = 0.0f
            }
        }
        axis.valueFormatter = GraphicChartYAxisFormatter(chartType)
        axis.textColor = color
    }

    /**
     * Builds one data set for a type. x is the entry time in epoch seconds and y is the
     * measurement, with a missing value drawn as 0. Each point carries its source entry and type.
     * Precipitation and wind gust become bars, while the other four types become lines.
     */
    private fun chartDataSet(context: Context, chartType: GraphicWeatherChartType): DataSet<*> {
        val color = MaterialColors.getColor(context, android.R.attr.textColorPrimary, ContextCompat.getColor(context, R.color.black))
        return when (chartType) {
            GraphicWeatherChartType.Temperature -> {
                val entries = sortedHistory.map {
                    val value = it.chartValueForChartType(chartType)
                    Entry(it.created.epochSecond.toFloat(), value ?: 0.0f, GraphicCurrentWeatherDataEntryDate(it, chartType))
                }
                val temperatureDataSet = LineDataSet(entries, context.getString(R.string.chart_temperature_yaxis_text))
                temperatureDataSet.color = ContextCompat.getColor(context, R.color.feather_star)
                temperatureDataSet.lineWidth = 2.0f
                temperatureDataSet.setDrawCircles(false)
                temperatureDataSet.setDrawValues(false)
                temperatureDataSet
            }
            GraphicWeatherChartType.Humidity -> {
                val entries = sortedHistory.map {
                    val value = it.chartValueForChartType(chartType)
                    Entry(it.created.epochSecond.toFloat(), value ?: 0.0f, GraphicCurrentWeatherDataEntryDate(it, chartType))
                }
                val humidityDataSet = LineDataSet(entries, context.getString(R.string.chart_humidity_yaxis_text))
                humidityDataSet.color = ContextCompat.getColor(context, R.color.sandy_brown)
                humidityDataSet.valueTextColor = color
                humidityDataSet.lineWidth = 2.0f
                humidityDataSet.setDrawValues(false)
                humidityDataSet.setDrawCircles(false)
                // Humidity is the only set drawn as a filled area under its line.
                humidityDataSet.setDrawFilled(true)
                humidityDataSet.fillColor = ContextCompat.getColor(context, R.color.sandy_brown_80)
                humidityDataSet
            }
            GraphicWeatherChartType.Pressure -> {
                val entries = sortedHistory.map {
                    val value = it.chartValueForChartType(chartType)
                    Entry(it.created.epochSecond.toFloat(), value ?: 0.0f, GraphicCurrentWeatherDataEntryDate(it, chartType))
                }
                val pressureDataSet = LineDataSet(entries, context.getString(R.string.chart_pressure_yaxis_text))
                pressureDataSet.color = ContextCompat.getColor(context, R.color.stone_cold)
                pressureDataSet.valueTextColor = color
                pressureDataSet.lineWidth = 2.0f
                pressureDataSet.setDrawCircles(false)
                pressureDataSet.setDrawValues(false)
                pressureDataSet
            }
            GraphicWeatherChartType.Precipitation -> {
                val entries = sortedHistory.map {
                    val value = it.chartValueForChartType(chartType)
                    // Uses BarEntry so the set can go into BarData; plotChart later splits the
                    // sets by class into line data and bar data.
                    BarEntry(it.created.epochSecond.toFloat(), value ?: 0.0f, GraphicCurrentWeatherDataEntryDate(it, chartType))
                }
                val precipitationDataSet = BarDataSet(entries, context.getString(R.string.chart_precipitation_yaxis_text))
                precipitationDataSet.color = ContextCompat.getColor(context, R.color.heirloom_hydrangea)
                precipitationDataSet.valueTextColor = color
                precipitationDataSet.barBorderWidth = 0.5f
                precipitationDataSet.barBorderColor = ContextCompat.getColor(context, R.color.black)
                precipitationDataSet.setDrawValues(false)
                precipitationDataSet
            }
            GraphicWeatherChartType.WindSpeed -> {
                val entries = sortedHistory.map {
                    val value = it.chartValueForChartType(chartType)
                    Entry(it.created.epochSecond.toFloat(), value ?: 0.0f, GraphicCurrentWeatherDataEntryDate(it, chartType))
                }
                val windSpeedDataSet = LineDataSet(entries, context.getString(R.string.chart_windSpeed_yaxis_text))
                windSpeedDataSet.color = ContextCompat.getColor(context, R.color.scotch_blue)
                windSpeedDataSet.valueTextColor = color
                windSpeedDataSet.lineWidth = 2.0f
                windSpeedDataSet.setDrawValues(false)
                windSpeedDataSet.setDrawCircles(false)
                windSpeedDataSet
            }
            GraphicWeatherChartType.WindGust -> {
                val entries = sortedHistory.map {
                    val value = it.chartValueForChartType(chartType)
                    BarEntry(it.created.epochSecond.toFloat(), value ?: 0.0f, GraphicCurrentWeatherDataEntryDate(it, chartType))
                }
                val windGustDataSet = BarDataSet(entries, context.getString(R.string.chart_windGust_yaxis_text))
                windGustDataSet.color = ContextCompat.getColor(context, R.color.green_glimmer)
                windGustDataSet.valueTextColor = color
                windGustDataSet.barBorderWidth = 0.5f
                windGustDataSet.barBorderColor = ContextCompat.getColor(context, R.color.black)
                windGustDataSet.setDrawValues(false)
                windGustDataSet
            }
        }
    }

    /**
     * This payload is attached to every chart point, so code that reads a selected point can
     * recover the full entry and its chart type.
     */
    data class GraphicCurrentWeatherDataEntryDate(val weather: GraphicWeatherEntry, val type: GraphicWeatherChartType)

    /**
     * This is the public entry point; the work is done in the private CombinedChart extension
     * below.
     */
    fun plotChart(chart: CombinedChart, types: List<GraphicWeatherChartType>, location: World) = chart.plotChart(types, location)

    /**
     * The extension and the public member would compile to the same JVM method, plotChart taking a
     * chart, a list and a World, so the extension gets its own JVM name.
     */
    @JvmName("plotChartOn")
    private fun CombinedChart.plotChart(chartTypes: List<GraphicWeatherChartType>, world: World) {
        /**
         * A linked map keeps the order of chartTypes, and a type listed twice yields only one data
         * set.
         */
        val dataSets = chartTypes.associateWithTo(linkedMapOf()) { chartDataSet(context, it) }

        val color = MaterialColors.getColor(context, android.R.attr.textColorPrimary, ContextCompat.getColor(context, R.color.black))

        description = null
        legend.textColor = color
        xAxis.apply {
            valueFormatter = GraphicChartDateAxisFormatter(world)
            // X values are epoch seconds, so 3,600 makes the labels step by whole hours.
            granularity = 3_600f
            position = XAxis.XAxisPosition.BOTTOM
            // The minimum and maximum come from the history, so the visible range spans whole
            // local days.
            axisMinimum = xAxisMin(world)
            textColor = color
            axisMaximum = xAxisMax(world)
        }
        xAxisRenderer = GraphicChartDateXAxisRenderer(this, world)
        /**
         * Types that share an axis are grouped by their index in commonAxisGroup. A type in no
         * group gets index -1 and sorts ahead of the rest.
         */
        val axisGroup = chartTypes.groupBy { chartType ->
            GraphicWeatherChartType.commonAxisGroup.indexOfFirst { group -> group.contains(chartType) }
        }
        /**
         * Groups alternate in sorted order: positions 0, 2 and so on use the left axis, and
         * positions 1, 3 and so on use the right. With two groups, the first goes on the left and
         * the second on the right, and a third would share the left axis again.
         */
        axisGroup.toSortedMap().values.forEachIndexed { axisIndex, chartTypes ->
            chartTypes.forEach { type ->
                val dependency = if (axisIndex % 2 == 0) YAxis.AxisDependency.LEFT else YAxis.AxisDependency.RIGHT
                dataSets[type]?.axisDependency = dependency
                setupYAxis(
                    context,
                    type,
                    getAxis(dependency)
                )
                // When there is only one group, the opposite axis is set up the same way, so both
                // sides show matching scales.
                if (axisGroup.size <= 1) {
                    val otherDependency = if (dependency == YAxis.AxisDependency.LEFT) YAxis.AxisDependency.RIGHT else YAxis.AxisDependency.LEFT
                    setupYAxis(
                        context,
                        type,
                        getAxis(otherDependency)
                    )
                }
            }
        }
        /**
         * Line and bar sets are separated by class because CombinedData holds them in separate
         * LineData and BarData objects.
         */
        val lineDataSets = dataSets.values.filterIsInstance<LineDataSet>()
        val barDataSets = dataSets.values.filterIsInstance<BarDataSet>()

        /**
         * Drops the chart's current data before the new CombinedData is built and assigned.
         */
        data = null

        val combinedData = CombinedData()
        /**
         * An empty list passes null rather than an empty LineData.
         */
        combinedData.setData(if (lineDataSets.isEmpty()) null else LineData(lineDataSets))
        /**
         * The bar width equals the hourly granularity, so each bar spans 3,600 seconds on the
         * axis.
         */
        combinedData.setData(if (barDataSets.isEmpty()) null else BarData(barDataSets).apply { barWidth = xAxis.granularity })
        data = combinedData
        /**
         * Only horizontal zooming is allowed.
         */
        isScaleYEnabled = false
        /**
         * Triggers a redraw with the new data and axis settings.
         */
        invalidate()
    }

    /**
     * Returns null when no creation date is known. Otherwise the date is formatted with the shared
     * companion format and inserted into the string resource.
     */
    fun formattedCreated(context: Context): String? = created?.let {
        context.getString(R.string.meteo_warnings_created, createdDateFormat.format(it))
    }

    fun formattedLocation(): String?  = locationName

    // Equality is based on location and creation time only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GraphicCurrentWeather) return false
        return locationName == other.locationName && created == other.created
    }

    /**
     * Uses the same two fields as equals, counting null as 0, so equal objects hash alike. history
     * and chartTypes play no part.
     */
    override fun hashCode(): Int = (locationName?.hashCode() ?: 0) * 31 + (created?.hashCode() ?: 0)
}

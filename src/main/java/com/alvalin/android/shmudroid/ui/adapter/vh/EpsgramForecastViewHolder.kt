/*
 * Binds one ensemble forecast item into a RecyclerView row by setting the model title and creation
 * date, then splitting the item's graph series by kind into six CombinedChart panels. Each panel
 * is paired with a readout TextView and a time TextView in a Chart record. For every panel, bindTo
 * plots the series with plotChart, lines the text views up with the chart's viewport offsets,
 * highlights the current whole hour and fills the text views through bindToSync. It then installs
 * a gesture listener that receives the same Chart, this holder and the item. plotChart has to run
 * before the highlight, since the highlight is skipped when the chart is left without data.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BubbleData
import com.github.mikephil.charting.data.BubbleDataSet
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.highlight.Highlight
import com.google.android.material.color.MaterialColors
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.app.current
import com.alvalin.android.shmudroid.databinding.ItemEpsgramForecastBinding
import com.alvalin.android.shmudroid.repo.binding.EpsgramForecasts.EpsgramForecast
import com.alvalin.android.shmudroid.service.digitizer.formatDigitizedData
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData
import com.alvalin.android.shmudroid.service.digitizer.parsers.CloudinessData
import com.alvalin.android.shmudroid.service.digitizer.parsers.DailyPrecipitationData
import com.alvalin.android.shmudroid.service.digitizer.parsers.GustData
import com.alvalin.android.shmudroid.service.digitizer.parsers.PrecipitationData
import com.alvalin.android.shmudroid.service.digitizer.parsers.SnowData
import com.alvalin.android.shmudroid.service.digitizer.parsers.TemperatureData
import com.alvalin.android.shmudroid.service.digitizer.parsers.WindData
import com.alvalin.android.shmudroid.service.digitizer.parsers.WindDirectionData
import com.alvalin.android.shmudroid.util.setupYAxis
import com.alvalin.android.shmudroid.util.mpachart.AppScatterDataSet
import com.alvalin.android.shmudroid.util.mpachart.GraphicChartDateAxisFormatter
import com.alvalin.android.shmudroid.util.mpachart.GraphicChartDateXAxisRenderer

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit.HOURS
import java.time.temporal.ChronoUnit.MINUTES

/**
 * Rows are built through create, and a recycled holder is filled again by bindTo, so any view
 * state set there must be set again on every call.
 */
class EpsgramForecastViewHolder(
    private val binding: ItemEpsgramForecastBinding,
    val delegate: Delegate
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, delegate: Delegate): EpsgramForecastViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val binding = ItemEpsgramForecastBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return EpsgramForecastViewHolder(binding, delegate)
        }

        /**
         * Fills a panel's readout and time views for a highlighted x value, read as epoch seconds.
         * With a null highlight, no series, or no series holding a value at that hour, both views
         * keep their earlier text.
         */
        internal fun bindToSync(
            viewHolder: EpsgramForecastViewHolder,
            chart: Chart,
            highlight: Highlight?
        ) {
            if (highlight != null) {
                val x = highlight.x
                val y = highlight.y
                if (chart.data.isNotEmpty()) {
                    // Snaps to a whole hour in the app's zone and rounds up only in the last ten
                    // minutes: 14:52 becomes 15:02 and then 15:00, while 14:45 becomes 14:55 and
                    // then 14:00.
                    val index: OffsetDateTime = OffsetDateTime.ofInstant(Instant.ofEpochSecond(x.toLong()), current.zoneId())
                        .plus(10, MINUTES).truncatedTo(HOURS)
                    // Uses chart.data rather than the plotted subset, so ALADIN wind-direction
                    // series left out of the plot still reach the text. The lookup uses
                    // OffsetDateTime equality, which compares both local time and offset, so a key
                    // must carry the same offset as this hour in the app's zone. The !! runs only
                    // after nulls are filtered out.
                    val valuesByDataSource = chart.data
                        .map { it to it.data[index] }
                        .filter { (_, v) -> v != null }
                        .map { (source, value) -> source to (value!!) }
                    if (valuesByDataSource.isNotEmpty()) {
                        chart.dataView.text =
                            formatDigitizedData(
                                viewHolder.itemView.context,
                                valuesByDataSource,
                                y
                            )
                        // The snapped hour is shown in the short localized date-time style, in the
                        // app's zone.
                        chart.dateView.text =
                            viewHolder.itemView.context.getString(
                                R.string.meteo_warnings_created,
                                DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
                                    .withZone(current.zoneId())
                                    .format(index)
                            )
                    }
                }
            }
        }
    }

    /**
     * The title is chosen by a when expression, which must stay exhaustive over the forecast
     * kinds.
     */
    fun bindTo(item: EpsgramForecast) {
        binding.epsgramForecastTitleTv.setText(
            when (item) {
                is EpsgramForecast.AladinAlaefEpsgram -> itemView.context.getString(
                    R.string.epsgram_aladin_alaef_type_label
                )
                is EpsgramForecast.EcmwfEpsgram -> itemView.context.getString(R.string.epsgram_ecmwf_type_label)
            }
        )

        binding.epsgramForecastDateTv.setText(
            EpsgramForecast.createdDateFormat.format(item.created)
        )

        // The wind panel draws sustained wind and gusts together, while each other panel holds a
        // single kind of series.
        val charts = listOf(
            Chart(
                binding.epsgramForecastTempChart,
                binding.epsgramForecastTempTv,
                binding.epsgramForecastTempDateTv,
                item.graphData.filterIsInstance<TemperatureData>()
            ),
            Chart(
                binding.epsgramForecastCloudinessChart,
                binding.epsgramForecastCloudinessTv,
                binding.epsgramForecastCloudinessDateTv,
                item.graphData.filterIsInstance<CloudinessData>()
            ),
            Chart(
                binding.epsgramForecastPrecipitationChart,
                binding.epsgramForecastPrecipitationTv,
                binding.epsgramForecastPrecipitationDateTv,
                item.graphData.filter { it is PrecipitationData }
            ),
            Chart(
                binding.epsgramForecastSnowChart,
                binding.epsgramForecastSnowTv,
                binding.epsgramForecastSnowDateTv,
                item.graphData.filter { it is SnowData }
            ),
            Chart(
                binding.epsgramForecastWindChart,
                binding.epsgramForecastWindTv,
                binding.epsgramForecastWindDateTv,
                item.graphData.filter { it is WindData || it is GustData }
            ),
            Chart(
                binding.epsgramForecastWindDirectionChart,
                binding.epsgramForecastWindDirectionTv,
                binding.epsgramForecastWindDirectionDateTv,
                item.graphData.filter { it is WindDirectionData }
            )
        )

        charts.forEach { chart ->
            val offsetX: Float
            val offsetY: Float
            when {
                // Viewport offsets are only valid after a layout pass, so a chart that has not
                // been laid out, or is waiting for a new layout, defers to
                // EpsgramChartTextAligner.
                chart.chartView.isLaidOut && !chart.chartView.isLayoutRequested -> {
                    offsetX = chart.chartView.viewPortHandler.offsetLeft()
                    // The readout's left margin follows the viewport's left offset, and the time
                    // view's right margin follows its right offset, so both texts line up with the
                    // plot area.
                    offsetY = chart.chartView.viewPortHandler.offsetRight()

                    chart.dataView.layoutParams =
                        (chart.dataView.layoutParams as ViewGroup.MarginLayoutParams)
                            .also { it.leftMargin = offsetX.toInt() }

                    chart.dateView.layoutParams =
                        (chart.dateView.layoutParams as ViewGroup.MarginLayoutParams)
                            .also { it.rightMargin = offsetY.toInt() }
                }
                else -> {
                    // Align the text views with the chart's content once it has been laid out
                    chart.chartView.addOnLayoutChangeListener(
                        EpsgramChartTextAligner(chart)
                    )
                }
            }

            // ALADIN wind-direction series are kept out of the plot only; they stay in chart.data
            // for the readout.
            chart.chartView.plotChart(
                chart.data.filterNot { it is WindDirectionData && it.origin == IGraphData.DataModel.ALADIN },
                current,
                item
            )

            // Now sync selection
            val windowEndDate =
                OffsetDateTime.now().plus(10, MINUTES).truncatedTo(HOURS)
            // Preselects the current hour by the same rounding bindToSync uses: at 09:55, adding
            // ten minutes gives 10:05, which truncates to 10:00. dataIndex 0 points the highlight
            // at the first data object of the CombinedData.
            val highlight = Highlight(
                windowEndDate.toInstant().epochSecond.toFloat(),
                0, 0
            ).apply {
                dataIndex = 0
            }
            // plotChart clears the chart's data on empty input; highlighting without data would
            // have nothing to select.
            if (chart.chartView.data == null) {
                return@forEach
            }
            // Passing false keeps the chart from calling its selection listener, so the text views
            // are filled directly by bindToSync instead.
            chart.chartView.highlightValue(highlight, false)
            bindToSync(this, chart, highlight)
        }

        charts.forEach {
            // Set only after every panel is plotted, and assigning the property replaces any
            // listener left from an earlier bind of this row.
            it.chartView.onChartGestureListener =
                EpsgramChartGestureListener(it, this, item)
        }
    }

    fun unbind() {
    }

    /**
     * Turns each series into a data set with toDataSet, fits both axes to the whole list, then
     * replaces the chart's data and redraws.
     */
    fun CombinedChart.plotChart(
        chartData: List<IGraphData<OffsetDateTime>>,
        world: World,
        forecast: EpsgramForecast
    ) {
        // With no series, minOf and first below would throw, so the chart only drops the series
        // an earlier forecast left in this recycled view.
        if (chartData.isEmpty()) {
            data = null
            return
        }

        // Axis text uses the theme's primary text color and falls back to black when that
        // attribute is missing.
        val color = MaterialColors.getColor(
            context,
            android.R.attr.textColorPrimary,
            ContextCompat.getColor(context, R.color.black)
        )

        // toDataSet may yield null, and such entries drop out of the type filters further down.
        val datasource = chartData.map { it to it.toDataSet(context, world) }

        description = null
        legend.isEnabled = false

        for ((source, set) in datasource) {
            // Daily precipitation is bound to the right axis, while every other series stays on
            // the default left axis.
            if (source is DailyPrecipitationData) {
                set?.axisDependency = YAxis.AxisDependency.RIGHT
            }
        }

        // Each series contributes its earliest key, and an empty one contributes MAX so it never
        // sets the minimum; maxDate mirrors this with MIN. Epoch seconds stored as Float have
        // steps of 128 s near 1.7e9, which still keeps whole hours apart.
        val minDate =
            chartData.minOf { it.data.minOfOrNull { entry -> entry.key } ?: OffsetDateTime.MAX }
                .toEpochSecond().toFloat()
        val maxDate =
            chartData.maxOf { it.data.maxOfOrNull { entry -> entry.key } ?: OffsetDateTime.MIN }
                .toEpochSecond().toFloat()

        xAxis.apply {
            valueFormatter = GraphicChartDateAxisFormatter(world)
            textSize = 9f

            // One label step per hour, since x values are epoch seconds.
            granularity = 3600.0f
            position = XAxis.XAxisPosition.BOTTOM
            axisMinimum = minDate
            textColor = color
            labelRotationAngle = 90f
            axisMaximum = maxDate
        }

        extraBottomOffset = 10f

        // setupYAxis gets the first series together with a range that spans all series: ranges of
        // 0 to 20 and -5 to 10 give -5 to 20.
        val anyData = chartData.first()
        val axisMin = chartData.minOf { it.axisMin() }
        val axisMax = chartData.maxOf { it.axisMax() }
        setupYAxis(
            YAxis.AxisDependency.LEFT,
            anyData,
            axisMin,
            axisMax
        )
        // Both sides get the same range, so the right-axis daily precipitation shares the left
        // axis's scale.
        setupYAxis(
            YAxis.AxisDependency.RIGHT,
            anyData,
            axisMin,
            axisMax
        )

        setXAxisRenderer(GraphicChartDateXAxisRenderer(this, world))

        // Each data set is placed in the data object for its class, and only AppScatterDataSet
        // counts as scatter data here.
        this.data = CombinedData().apply {
            val allSets = datasource.map { (_, ds) -> ds }

            setData(LineData(allSets.filterIsInstance<LineDataSet>()))
            setData(BarData(allSets.filterIsInstance<BarDataSet>()))
            setData(BubbleData(allSets.filterIsInstance<BubbleDataSet>()))
            setData(CandleData(allSets.filterIsInstance<CandleDataSet>()))
            setData(ScatterData(allSets.filterIsInstance<AppScatterDataSet>()))
        }

        // Zoom is off on both axes, so the visible x range stays fixed from minDate to maxDate.
        isScaleYEnabled = false
        isScaleXEnabled = false
        invalidate()
    }

    /**
     * Groups a panel's three views with its full series list, from which both plotChart's input
     * and bindToSync's lookups are drawn.
     */
    data class Chart(
        val chartView: CombinedChart,
        val dataView: TextView,
        val dateView: TextView,
        val data: List<IGraphData<OffsetDateTime>>
    )

    /**
     * Callback for a tap on a forecast item, implemented by whoever passes it to create.
     */
    interface Delegate {
        fun onEpsgramForecastClicked(item: EpsgramForecast)
    }
}

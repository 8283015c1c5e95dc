/*
 * Shows one ensemble forecast chart in a list row: it plots each graph series on a combined chart,
 * highlights the current hour, and writes the values and time at that highlight into two text
 * views. bindTo drives the flow: it plots through the plotChart extension, lines the text views up
 * with the chart's drawing area, and then calls sync. The gesture listener also calls sync
 * whenever the user pans or zooms. The chart's highlighted entry is the state that the listener
 * and sync share, and sync reads only its x and y.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams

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
import com.github.mikephil.charting.listener.ChartTouchListener
import com.google.android.material.color.MaterialColors
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.app.current
import com.alvalin.android.shmudroid.databinding.ItemEpsgramGraphDetailBinding
import com.alvalin.android.shmudroid.repo.binding.EpsgramForecasts
import com.alvalin.android.shmudroid.service.digitizer.formatDigitizedData
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData
import com.alvalin.android.shmudroid.service.digitizer.parsers.DailyPrecipitationData
import com.alvalin.android.shmudroid.service.digitizer.parsers.WindDirectionData
import com.alvalin.android.shmudroid.ui.view.chart.OnChartGestureListenerAdapter
import com.alvalin.android.shmudroid.util.setupYAxis
import com.alvalin.android.shmudroid.util.mpachart.AppScatterDataSet
import com.alvalin.android.shmudroid.util.mpachart.GraphicChartDateAxisFormatter
import com.alvalin.android.shmudroid.util.mpachart.GraphicChartDateXAxisRenderer

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit

/**
 * Rows are re-bound on each bindTo call, so the gesture listener is replaced each time rather than
 * added, and layout listeners remove themselves after one call.
 */
class EpsgramForecastDetailViewHolder(
    private val binding: ItemEpsgramGraphDetailBinding,
    val viewDelegate: ViewDelegate,
) :
    ViewHolder<EpsgramChartData>(binding.root) {
    interface ViewDelegate {}

    override fun bindTo(
        data: EpsgramChartData,
        payloads: List<Any>?
    ) {
        binding.itemEpsgramGraphTitle.setText(itemView.context.getString(data.title))

        // Each gesture re-reads the chart's first highlighted entry and refreshes the readout, so
        // the text follows the highlight while the chart pans or zooms.
        val gestureListener = object : OnChartGestureListenerAdapter() {
            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                super.onChartTranslate(me, dX, dY)
                sync(data.datas, binding.itemEpsgramGraph.highlighted?.firstOrNull())
            }

            override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
                sync(data.datas, binding.itemEpsgramGraph.highlighted?.firstOrNull())
            }

            override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
                super.onChartScale(me, scaleX, scaleY)
                sync(data.datas, binding.itemEpsgramGraph.highlighted?.firstOrNull())
            }
        }

        // The full list is plotted here and then replaced below by a filtered list, because
        // plotChart clears and reassigns the chart data on every call.
        binding.itemEpsgramGraph.plotChart(data.datas, current, data.forecast)

        binding.itemEpsgramGraph.setOnChartGestureListener(gestureListener)
        // Aligns the readout's left margin and the date's right margin with the chart's content
        // offsets. Those offsets are read from the laid-out view, so when the view is not laid out
        // yet or has a pending layout, a one-shot listener sets the margins after the next layout.
        binding.itemEpsgramGraph.let { view ->
            if (view.isLaidOut && !view.isLayoutRequested) {
                val left = binding.itemEpsgramGraph.viewPortHandler.offsetLeft()
                val right = binding.itemEpsgramGraph.viewPortHandler.offsetRight()

                binding.itemEpsgramGraphData.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = left.toInt()
                }
                binding.itemEpsgramGraphDate.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    rightMargin = right.toInt()
                }
            } else {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removing itself first stops repeated binds from piling up listeners that
                        // would each reset the margins.
                        v.removeOnLayoutChangeListener(this)

                        val left = binding.itemEpsgramGraph.viewPortHandler.offsetLeft()
                        val right = binding.itemEpsgramGraph.viewPortHandler.offsetRight()

                        binding.itemEpsgramGraphData.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            leftMargin = left.toInt()
                        }
                        binding.itemEpsgramGraphDate.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            rightMargin = right.toInt()
                        }
                    }
                })
            }
        }

        // Wind direction series from the ALADIN model are left off the drawn chart, but sync still
        // gets the full data.datas, so their values can appear in the readout.
        binding.itemEpsgramGraph.plotChart(data.datas.filterNot { it is WindDirectionData && it.origin == IGraphData.DataModel.ALADIN }, current, data.forecast)

        // Picks the hour to highlight as now plus ten minutes, cut to the hour: 14:52 gives 15:00
        // and 14:45 gives 14:00. Chart x values are epoch seconds, so this becomes the highlight's
        // x.
        val highlightEpochSecond = OffsetDateTime.now()
            .plus(10, ChronoUnit.MINUTES)
            .truncatedTo(ChronoUnit.HOURS)
            .toInstant()
            .epochSecond

        // dataIndex 0 points the highlight at the first sub-data of the combined chart, on its
        // first dataset.
        val highlight = Highlight(highlightEpochSecond.toFloat(), 0, 0).apply {
            dataIndex = 0
        }

        // plotChart returns early on an empty list, so the chart can be left without data;
        // highlighting is then skipped.
        if (binding.itemEpsgramGraph.data == null) return
        // Passing false keeps the chart's value-selected listener from firing; the readout is
        // filled by the direct sync call instead.
        binding.itemEpsgramGraph.highlightValue(highlight, false)
        sync(data.datas, highlight)
    }

    /**
     * Converts the highlight's x epoch second to a time in current's zone and rounds it to the
     * hour as bindTo does. It then looks each series up by that hour and formats the non-null hits
     * with the highlight's y. It returns and leaves the old text when there is no highlight, no
     * data, or no series has a value at that hour.
     */
    fun sync(data: List<IGraphData<OffsetDateTime>>, highlighted: Highlight?) {
        if (highlighted == null) return

        val x = highlighted.x
        val y = highlighted.y

        if (data.isEmpty()) return

        // A Float epoch second near the present only holds steps of 128 seconds, so an hour mark
        // can come back up to 64 seconds early. Adding ten minutes before truncating lands it on
        // the intended hour.
        val highlightedHour = OffsetDateTime.ofInstant(Instant.ofEpochSecond(x.toLong()), current.zoneId())
            .plus(10, ChronoUnit.MINUTES)
            .truncatedTo(ChronoUnit.HOURS)

        // Collect the values of each data set at the highlighted time
        val findings = data
                // Pair the data with its value
                .map { it to it.data[highlightedHour] }
                // Keep only data that has a value
                .filter { it.second != null }
                .map { it.first to it.second!! }

        if (findings.isEmpty()) return

        // formatDigitizedData receives each series paired with its non-null value at the hour,
        // plus the highlighted y.
        binding.itemEpsgramGraphData.text = formatDigitizedData(itemView.context, findings, y)
        // The date is shown in the short localized date-time format in current's zone, through the
        // meteo_warnings_created string.
        binding.itemEpsgramGraphDate.text = itemView.context.getString(R.string.meteo_warnings_created,
                DateTimeFormatter
                        .ofLocalizedDateTime(FormatStyle.SHORT)
                        .withZone(current.zoneId())
                        .format(highlightedHour))
    }

    /**
     * Converts each series to a dataset with toDataSet, stretches the x axis over every key of
     * every series, gives both y axes the widest range, and then replaces the chart data. On an
     * empty list it does nothing and leaves any earlier data in place.
     */
    fun CombinedChart.plotChart(chartData: List<IGraphData<OffsetDateTime>>, world: World, forecast: EpsgramForecasts.EpsgramForecast) {
        if (chartData.isEmpty()) return

        // Falls back to black when the theme gives no textColorPrimary.
        val textColorPrimary = MaterialColors.getColor(context, android.R.attr.textColorPrimary, ContextCompat.getColor(context, R.color.black))

        // We decorate the datasets
        val decorations = chartData.map { data ->
            data to data.toDataSet(context, world)
        }

        this.description = null
        this.legend.isEnabled = false

        // IF needed set the dependency to the right one
        decorations.forEach { (data, ds) ->
            when (data) {
                is DailyPrecipitationData -> {
                    // Daily precipitation is drawn against the right axis, and every other dataset
                    // keeps its default dependency; toDataSet may return null, hence the safe
                    // call.
                    ds?.setAxisDependency(YAxis.AxisDependency.RIGHT)
                }
                else -> {}
            }
        }

        val xAxisMin = chartData
                .flatMap {
                    it.data.entries.map { it.key }
                }
                .minOrNull() ?: OffsetDateTime.MAX

        val xAxisMax = chartData
                .flatMap {
                    it.data.entries.map { it.key }
                }
                .maxOrNull() ?: OffsetDateTime.MIN

        this.xAxis.let { xaxis ->
            xaxis.valueFormatter = GraphicChartDateAxisFormatter(world)
            xaxis.textSize = 9f
            // With x in epoch seconds, 3600 keeps axis labels at least one hour apart.
            xaxis.granularity = 60f * 60f // hours
            xaxis.position = XAxis.XAxisPosition.BOTTOM
            xaxis.axisMinimum = xAxisMin.toEpochSecond().toFloat()
            xaxis.textColor = textColorPrimary
            xaxis.labelRotationAngle = 90F

            xaxis.axisMaximum = xAxisMax.toEpochSecond().toFloat()
        }

        this.extraBottomOffset = 10F

        // The first data set dictates the Y axis setup.
        val primaryDataSet = chartData.first()
        // Both axes share the lowest axisMin and highest axisMax over all series: ranges 0..10 and
        // -5..3 give -5..10. The first series is passed to setupYAxis as the primary one.
        val min = chartData.minOf { it.axisMin() }
        val max = chartData.maxOf { it.axisMax() }

        setupYAxis(
                YAxis.AxisDependency.LEFT,
                primaryDataSet,
                min,
                max)

        setupYAxis(
                YAxis.AxisDependency.RIGHT,
                primaryDataSet,
                min,
                max)

        this.setXAxisRenderer(GraphicChartDateXAxisRenderer(this, world))

        // Clear the chart
        this.data = null

        // Assign the data sets by their type
        this.data = CombinedData().apply {
            // Each chart type takes only datasets of its own class, so scatter sets must be
            // AppScatterDataSet, and null or other datasets are left out of the chart.
            this.setData(LineData(decorations.map { it.second }.filterIsInstance<LineDataSet>()))
            this.setData(BarData(decorations.map { it.second }.filterIsInstance<BarDataSet>()))
            this.setData(BubbleData(decorations.map { it.second }.filterIsInstance<BubbleDataSet>()))
            this.setData(CandleData(decorations.map { it.second }.filterIsInstance<CandleDataSet>()))
            this.setData(ScatterData(decorations.map { it.second }.filterIsInstance<AppScatterDataSet>()))
        }

        // Pinch and drag then scale only the time axis.
        this.setScaleYEnabled(false)
        this.invalidate()
    }

    companion object {
        /**
         * attachToRoot is false because the RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup, viewDelegate: ViewDelegate): EpsgramForecastDetailViewHolder {
            val binding = ItemEpsgramGraphDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return EpsgramForecastDetailViewHolder(binding, viewDelegate)
        }
    }

    override fun unbind() {
    }
}

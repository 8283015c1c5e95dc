/*
 * Forwards gestures on one epsgram chart to its view holder. A single tap reports this forecast to
 * the holder's delegate. A pan, a scale or the end of any gesture calls bindToSync with the
 * chart's first highlighted entry. Each override calls super before acting.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.MotionEvent
import com.github.mikephil.charting.listener.ChartTouchListener
import com.alvalin.android.shmudroid.repo.binding.EpsgramForecasts
import com.alvalin.android.shmudroid.ui.view.chart.OnChartGestureListenerAdapter

class EpsgramChartGestureListener internal constructor(
    private val chart: EpsgramForecastViewHolder.Chart,
    private val holder: EpsgramForecastViewHolder,
    private val forecast: EpsgramForecasts.EpsgramForecast
) : OnChartGestureListenerAdapter() {
    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        super.onChartTranslate(me, dX, dY)
        // A null or empty highlighted array both reach bindToSync as null through firstOrNull.
        EpsgramForecastViewHolder.bindToSync(holder, chart, chart.chartView.highlighted?.firstOrNull())
    }

    override fun onChartSingleTapped(me: MotionEvent) {
        super.onChartSingleTapped(me)
        holder.delegate.onEpsgramForecastClicked(forecast)
    }

    override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
        super.onChartGestureEnd(me, lastPerformedGesture)
        EpsgramForecastViewHolder.bindToSync(holder, chart, chart.chartView.highlighted?.firstOrNull())
    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        super.onChartScale(me, scaleX, scaleY)
        EpsgramForecastViewHolder.bindToSync(holder, chart, chart.chartView.highlighted?.firstOrNull())
    }
}

/*
 * Builds the sub-renderers that draw each data type of a combined chart, following the chart's
 * draw order and skipping any type that has no data. Line data gets AppLineChartRenderer, which
 * adds two-color drawing; bars, bubbles, candles and scatter points use the library's stock
 * renderers. The base renderer draws the list in order, so types later in the draw order are
 * painted on top.
 */
package com.alvalin.android.shmudroid.util.mpachart

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.BubbleChartRenderer
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.ScatterChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class AppCombinedChartRenderer(chart: CombinedChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    CombinedChartRenderer(chart, animator, viewPortHandler) {

    override fun createRenderers() {
        // The list is rebuilt from scratch on every call, so renderers for data that has since
        // been removed do not remain.
        mRenderers.clear()

        (mChart.get() as CombinedChart?)?.let { chart ->
            for (drawOrder in chart.drawOrder) {
                when (drawOrder) {
                    CombinedChart.DrawOrder.BAR -> {
                        chart.barData?.let { mRenderers.add(BarChartRenderer(chart, mAnimator, mViewPortHandler)) }
                    }

                    CombinedChart.DrawOrder.BUBBLE -> {
                        chart.bubbleData?.let { mRenderers.add(BubbleChartRenderer(chart, mAnimator, mViewPortHandler)) }
                    }

                    // lines use the custom renderer
                    CombinedChart.DrawOrder.LINE -> {
                        chart.lineData?.let { mRenderers.add(AppLineChartRenderer(chart, mAnimator, mViewPortHandler)) }
                    }

                    CombinedChart.DrawOrder.CANDLE -> {
                        chart.candleData?.let {
                            mRenderers.add(CandleStickChartRenderer(chart, mAnimator, mViewPortHandler))
                        }
                    }

                    CombinedChart.DrawOrder.SCATTER -> {
                        chart.scatterData?.let { mRenderers.add(ScatterChartRenderer(chart, mAnimator, mViewPortHandler)) }
                    }
                }
            }
        }
    }
}

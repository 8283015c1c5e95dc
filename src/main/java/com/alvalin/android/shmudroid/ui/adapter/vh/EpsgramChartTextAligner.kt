/*
 * Runs once after a layout to line up the chart's text views with its plotted area. The left
 * margin of dataView becomes the viewport's left offset, and the right margin of dateView becomes
 * its right offset.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.View
import android.view.ViewGroup

class EpsgramChartTextAligner(private val chart: EpsgramForecastViewHolder.Chart) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first limits the alignment to one run per registration.
        view.removeOnLayoutChangeListener(this)
        val offsetLeft = chart.chartView.viewPortHandler.offsetLeft()
        val offsetRight = chart.chartView.viewPortHandler.offsetRight()

        val ldp = chart.dataView.layoutParams as ViewGroup.MarginLayoutParams
        // toInt drops the fraction, so an offset of 42.7 px gives a 42 px margin.
        ldp.leftMargin = offsetLeft.toInt()
        chart.dataView.layoutParams = ldp

        val rdp = chart.dateView.layoutParams as ViewGroup.MarginLayoutParams
        rdp.rightMargin = offsetRight.toInt()
        chart.dateView.layoutParams = rdp
    }
}

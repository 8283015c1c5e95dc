/*
 * Defines a parcelable graph series that maps x keys to y values, with axis limits, a color, a
 * unit and a chart data set, plus default origin labelling and number formatting that
 * implementations can reuse.
 */
package com.alvalin.android.shmudroid.service.digitizer.interfaces

import android.content.Context
import android.os.Parcelable
import com.github.mikephil.charting.data.DataSet
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.World

/**
 * All data related to a graph's contents and meaning. All graphs have a min & max value, and a
 * collection x->y data.
 */
interface IGraphData<K> : Parcelable {
    enum class DataModel {
        ALADIN, ALAEF, ECMWF
    }

    val data: Map<K, YValue>
    fun axisMin(): Float
    fun axisMax(): Float
    val origin: DataModel
    fun getColor(context: Context): Int
    /**
     * Maps the data model to its localized label; the when covers all three enum constants, so a
     * new constant needs a new branch here.
     */
    fun originLabel(context: Context): String {
        return when (origin) {
            DataModel.ALADIN ->
                context.getString(R.string.item_epsgram_aladin_label)
            DataModel.ALAEF ->
                context.getString(R.string.item_epsgram_alaef_label)
            DataModel.ECMWF ->
                context.getString(R.string.item_epsgram_ecmwf_label)
        }
    }

    val unitTextRes: Int
    fun formatValue(context: Context, value: Float) : String {
        // Rounds to a whole number with no decimals, e.g. 12.6 gives "13", using the default
        // locale.
        return String.format("%.0f", value)
    }
    /**
     * The nullable return lets an implementation produce no chart data set.
     */
    fun toDataSet(context: Context, world: World): DataSet<*>?
}

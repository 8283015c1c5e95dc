/*
 * Lists the kinds of quantity a weather chart can plot, each with the unit label shown for it.
 */
package com.alvalin.android.shmudroid.repo.binding

sealed class GraphicWeatherChartType(val unit: String) {

    object Temperature : GraphicWeatherChartType("°C")
    object Pressure : GraphicWeatherChartType("hPa")
    object Humidity : GraphicWeatherChartType("%")
    object Precipitation : GraphicWeatherChartType("mm")

    object WindGust : GraphicWeatherChartType("m/s")
    object WindSpeed : GraphicWeatherChartType("m/s")

    companion object {

        /**
         * Each inner list holds the types drawn against one shared axis, so wind speed and gust,
         * both in m/s, share one axis while the rest each have their own.
         */
        val commonAxisGroup: List<List<GraphicWeatherChartType>> = listOf(
            listOf(Temperature),
            listOf(Pressure),
            listOf(Humidity),
            listOf(Precipitation),
            listOf(
                WindSpeed,
                WindGust
            )
        )
    }
}

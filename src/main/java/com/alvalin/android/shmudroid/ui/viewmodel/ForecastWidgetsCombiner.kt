/*
 * Combines eight forecast widget values into the screen's list of enabled widgets, in the user's
 * chosen order, paired with the ad resource. Arguments are matched by position, so the caller must
 * supply them in the order that the casts expect.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import com.alvalin.android.shmudroid.app.Const
import com.alvalin.android.shmudroid.repo.binding.ForecastResource

import io.reactivex.functions.Function8

class ForecastWidgetsCombiner<T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, T7 : Any, T8 : Any, R : Any> :
    Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {

    override fun apply(
        t1: T1, t2: T2, t3: T3, t4: T4, t5: T5,
        t6: T6, t7: T7, t8: T8
    ): R {
        // Casts are positional: t1 is the widget order and t8 is the epsgram resource. A value of
        // the wrong class in any slot throws ClassCastException.
        val epsgramForecastResource = t8 as ForecastResource.EpsgramForecastResource
        val aladinWeatherTextForecastResource = t7 as ForecastResource
        val meteoWarningForecastResource = t6 as ForecastResource
        val alaefResource = t5 as ForecastResource.ALaefResource
        val aladinForecastsResource = t4 as ForecastResource.AladinForecastsResource
        val adResource = t3 as ForecastResource.AdResource
        val chmiGraphicForecastResource = t2 as ForecastResource
        val widgetOrder = t1 as WidgetOrder

        // Maps each type to its index. For example, items [ALADIN, EPSGRAM] give {ALADIN=0,
        // EPSGRAM=1}, so ALADIN is placed before EPSGRAM.
        val graphicsOrderByType = widgetOrder.items.withIndex().associate { (index, item) -> item.type to index }
        val graphicsOrderedByType = Const.enabledForecastWidgets.sortedWith(OrderByTypeComparator(graphicsOrderByType))
        // Any enabled type that has no branch here throws IllegalStateException.
        val graphicForecasts = graphicsOrderedByType.map { type ->
            when (type) {
                WidgetOrderItem.Type.EPSGRAM -> epsgramForecastResource
                WidgetOrderItem.Type.METOE_WARNING -> meteoWarningForecastResource
                WidgetOrderItem.Type.ALAEF -> alaefResource
                WidgetOrderItem.Type.ALADIN -> aladinForecastsResource
                WidgetOrderItem.Type.ALADIN_TEXT -> aladinWeatherTextForecastResource
                WidgetOrderItem.Type.GRAPHIC -> chmiGraphicForecastResource
                else -> throw IllegalStateException()
            }
        }
        // The unchecked cast requires that R is a Pair of the widget list and the ad resource.
        return (graphicForecasts to adResource) as R
    }
}

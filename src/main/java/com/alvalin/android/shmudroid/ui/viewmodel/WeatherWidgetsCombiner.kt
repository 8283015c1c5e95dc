/*
 * Works as a five-argument RxJava combiner. It casts each argument to its expected type, builds a
 * position map from the widget order and picks one resource per enabled widget type.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import com.alvalin.android.shmudroid.app.Const
import com.alvalin.android.shmudroid.repo.binding.WeatherResource
import io.reactivex.functions.Function5

// Orders the weather resources by the user's widget order and pairs them with the ad resource
class WeatherWidgetsCombiner<T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R : Any> : Function5<T1, T2, T3, T4, T5, R> {
    override fun apply(
        t1: T1,
        t2: T2,
        t3: T3,
        t4: T4,
        t5: T5
    ): R {
        t1 as WidgetOrder
        t2 as WeatherResource
        t3 as WeatherResource.AdResource
        t4 as WeatherResource
        t5 as WeatherResource
        // Maps each type to its index. For example, items [RADARS, CURRENT_WEATHER] give RADARS→0
        // and CURRENT_WEATHER→1. A repeated type keeps its last index.
        val orderByType = t1.items.withIndex().map { it.value.type to it.index }.toMap()
        val sortedByOrder = Const.enabledWeatherWidgets.sortedWith(OrderByTypeComparator(orderByType))
        val out = sortedByOrder.map {
            // Any enabled type other than these three throws IllegalStateException.
            when (it) {
                WidgetOrderItem.Type.RADARS -> t5
                WidgetOrderItem.Type.GRAPHIC_CURRENT_WEATHER -> t4
                WidgetOrderItem.Type.CURRENT_WEATHER -> t2
                else -> throw IllegalStateException()
            }
        }
        return (out to t3) as R
    }
}

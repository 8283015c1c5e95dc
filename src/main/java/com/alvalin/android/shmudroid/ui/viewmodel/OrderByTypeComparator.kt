/*
 * Orders widget types by their index in the given map.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import kotlin.comparisons.compareValues

/**
 * [Comparator] implementation for [ForecastViewModel]
 */
class OrderByTypeComparator(private val orderByType: Map<WidgetOrderItem.Type, Int>) :
    Comparator<WidgetOrderItem.Type> {

    /**
     * compareValues treats null as smaller, so types missing from the map sort ahead of every
     * mapped type.
     */
    override fun compare(a: WidgetOrderItem.Type?, b: WidgetOrderItem.Type?) =
        compareValues(orderByType[a], orderByType[b])
}

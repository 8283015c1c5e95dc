package com.alvalin.android.shmudroid.ui.viewmodel

class OrderByTypeComparator(private val orderByType: Map<WidgetOrderItem.Type, Int>) : Comparator<WidgetOrderItem.Type> {
    /**
     * Types absent from the map compare as null, which sorts before any indexed type.
     */
    override fun compare(first: WidgetOrderItem.Type?, second: WidgetOrderItem.Type?): Int {
        return compareValues(orderByType[first], orderByType[second])
    }

}

/*
 * Wraps the widget items, whose iteration order is their display order.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

data class WidgetOrder(
    val items: Set<WidgetOrderItem>
)

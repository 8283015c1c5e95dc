/*
 * Pairs a widget type with whether it is shown, within a saved order.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

data class WidgetOrderItem(
    val type: Type,
    val enabled: Boolean
) {
    enum class Type {
        GRAPHIC, ALADIN, EPSGRAM, ALAEF, METOE_WARNING, ALADIN_TEXT, CURRENT_WEATHER, GRAPHIC_CURRENT_WEATHER, RADARS
    }
}

/*
 * Keeps Huawei map markers in step with a list of items that must implement Markerable, matching
 * items by id(). submitItems moves markers whose ids are already shown, adds markers for new ids
 * and removes those whose ids were not submitted, recording each marker in markers under its item.
 * Click handlers are collected in huaweiMapListeners, and each registration reinstalls one map
 * listener that runs them all.
 */
package com.alvalin.android.shmudroid.util.huawei

import android.content.Context
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.alvalin.android.shmudroid.util.huawei.helper.LatLng
import com.alvalin.android.shmudroid.util.huawei.location.Markerable

class HuaweiClusterManager<T : UniqueMarker>(
    val context: Context,
    val huaweiMap: HuaweiMap
) : MarkerClusterManager<T> {

    // Markers added to the map, keyed by their items
    val markers = mutableMapOf<T, Marker>()

    // Marker click listeners, all run by the map's single click listener
    val huaweiMapListeners = mutableListOf<(Marker) -> Boolean>()

    override fun updateCurrentZoomLevel(zoom: Float) {

    }

    override fun submitItems(items: List<T>) {
        val newMarksModels = items.map { markerItem ->
            val markerOptions = (markerItem as Markerable).buildHuaweiMarker()
            val isOldMark: Boolean =
                markers.isNotEmpty() && markers.keys.any { it.id() == markerItem.id() }
            if (isOldMark) {
                //it already added
                val oldMarkerModels: Map<T, Marker> = markers.filter { markerModel ->
                    markerModel.key.id() == markerItem.id()
                }
                val oldMarker = oldMarkerModels.values.firstOrNull()
                if (oldMarker != null) {
                    try {
                        oldMarker.position = markerOptions.position
                    } catch (ex: Exception) {

                    }
                }
            } else {
                val isNewMark: Boolean =
                    markers.isNotEmpty() && markers.keys.any { it.id() == markerItem.id() }
                if (!isNewMark) {
                    val newGoogleMarker: Marker = huaweiMap.addMarker(markerOptions)
                    markers[markerItem] = newGoogleMarker //add new marker
                }
            }
            Pair(markerItem, markerOptions)
        }
        // Built as a separate map, so removing entries from markers in the loop below does not
        // disturb the iteration. Submitting an empty list removes every marker.
        val toDelete = markers.filter { entry ->
            val markerModel = newMarksModels.map { it.first }
            val isExit = markerModel.isNotEmpty() &&
                    markerModel.any { marker -> marker.id() == entry.key.id() }
            !isExit
        }//saved markers whose items were not submitted, to delete from saved
        toDelete.forEach { toDeleteEntry ->
            try {
                toDeleteEntry.value.remove()
                markers.remove(toDeleteEntry.key)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun setOnClusterItemClickListener(function: (T) -> Boolean) {
        this.addOnMarkerClickListener { addOnMarkerClicStoreIdListenerId ->
            val remoteMarket = markers.filter { markModel -> markModel.value.position == addOnMarkerClicStoreIdListenerId.position }
            val localMarket = remoteMarket.keys.firstOrNull()
            if (localMarket != null) {
                function.invoke(localMarket)
            } else false
        }
    }

    override fun setOnClusterClickListener(function: (LatLng) -> Boolean) {
        // Called for every marker click, with that marker's position converted to the helper
        // LatLng.
        this.addOnMarkerClickListener { marker: Marker -> function.invoke(LatLng.fromHuaweiLatLng(marker.position)) }
    }

    fun addOnMarkerClickListener(function: (Marker) -> Boolean) {
        huaweiMapListeners.add(function)
        this.huaweiMap.setOnMarkerClickListener {
            // Uses map rather than any, so every listener runs even after one returns true. The
            // click counts as handled if any of them did.
            val booleanArray = huaweiMapListeners.map { it1 -> it1.invoke(it) }
            booleanArray.any { item -> item }
        }
    }

    override fun onMarkerClick(id: String): Boolean = false
}

/*
 * Declares the radar detail contract. Input carries slider moves, refresh requests and the ready
 * map from the UI, and Output exposes LiveData for radars, the map, the slider position and their
 * combined pairs.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import androidx.lifecycle.LiveData
import com.alvalin.android.shmudroid.repo.binding.Radars
import com.alvalin.android.shmudroid.util.huawei.MapInterface

interface RadarDetailViewModelInterface {
    val input: Input
    val output: Output

    interface Output {
        val radars: LiveData<Radars>
        val mapReady: LiveData<MapInterface>
        val mapWithRadars: LiveData<Pair<Pair<MapInterface, Radars>, Int>>
        val mapAndRadarsReady: LiveData<Pair<MapInterface, Radars>>
        val sliderPosition: LiveData<Int>
    }

    interface Input {
        fun onSliderSlided(position: Int)
        fun refreshRadar()
        fun onMapReady(map: MapInterface)
    }
}

/*
 * A navigation payload for an ALaef screen. Every field has a default, so an empty instance
 * carries nulls and a slider value of zero.
 */
package com.alvalin.android.shmudroid.util

import com.alvalin.android.shmudroid.repo.binding.ALaef
import com.alvalin.android.shmudroid.repo.binding.Product

data class AlaefNavigationData(
        val alaefProduct: Product? = null,
        val alaef: ALaef? = null,
        val sliderValue: Float = 0f
) : NavigationData

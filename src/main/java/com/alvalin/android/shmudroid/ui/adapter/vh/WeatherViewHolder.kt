package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.View
import com.alvalin.android.shmudroid.repo.binding.WeatherResource

/**
 * Fixes the generic holder's item type to WeatherResource for the weather item holders.
 */
abstract class WeatherViewHolder  constructor(itemView: View): ViewHolder<WeatherResource>(itemView)

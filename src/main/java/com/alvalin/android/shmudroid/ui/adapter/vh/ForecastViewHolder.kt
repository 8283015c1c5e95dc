/*
 * Base holder for forecast rows, with ForecastResource as the bound item.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.View
import com.alvalin.android.shmudroid.repo.binding.ForecastResource

abstract class ForecastViewHolder(itemView: View) : ViewHolder<ForecastResource>(itemView)

/*
 * Shows one Aladin text forecast: bindTo copies its formatted date and its text into two text
 * views. The Delegate declares no methods and unbind does nothing.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.databinding.ItemAladinTextForecastBinding
import com.alvalin.android.shmudroid.repo.binding.AladinTextForecasts

class AladinTextForecastViewHolder(
    private val binding: ItemAladinTextForecastBinding,
    val delegate: Delegate
) : RecyclerView.ViewHolder(binding.root) {
    interface Delegate

    companion object {
        /**
         * Inflates without attaching to the parent; RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup, delegate: Delegate) =
            AladinTextForecastViewHolder(
                ItemAladinTextForecastBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                ), delegate
            )
    }

    fun bindTo(item: AladinTextForecasts.AladinTextForecast) {
        binding.aladinTextForecastDate.text = item.formattedDate

        binding.aladinTextForecastText.text = item.text
    }

    fun unbind() {

    }
}

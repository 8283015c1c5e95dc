/*
 * Shows one forecast image in a RecyclerView row: bindTo has Glide load the given string into the
 * image view, and unbind removes any Zoomy registration on that view. The Delegate declares no
 * methods.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ablanco.zoomy.Zoomy
import com.bumptech.glide.Glide
import com.alvalin.android.shmudroid.databinding.ItemAladinForecastDetailBinding

class AladinForecastDetailViewHolder(
    private val binding: ItemAladinForecastDetailBinding,
    val delegate: Delegate
) : RecyclerView.ViewHolder(binding.root) {
    interface Delegate

    companion object {
        /**
         * Inflates with attachToParent false, because RecyclerView adds the row to the parent
         * itself.
         */
        fun create(parent: ViewGroup, delegate: Delegate) =
            AladinForecastDetailViewHolder(
                ItemAladinForecastDetailBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                delegate
            )
    }

    fun bindTo(
        item: String
    ) {
        Glide.with(itemView.context).load(item).into(binding.aladinForecastDetailImage)
    }

    fun unbind() {
        Zoomy.unregister(binding.aladinForecastDetailImage)
    }
}

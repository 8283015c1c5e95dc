package com.alvalin.android.shmudroid.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.alvalin.android.shmudroid.ui.adapter.vh.AladinForecastDetailViewHolder

/**
 * Pages of the Aladin detail pager, one full-size image per URI string.
 */
class AladinForecastsDetailAdapter(val delegate: Delegate) : ListAdapter<String, AladinForecastDetailViewHolder>(DIFF_CALLBACK) {

    /**
     * Extends the holder's delegate, so the single delegate given here reaches every page.
     */
    interface Delegate : AladinForecastDetailViewHolder.Delegate

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AladinForecastDetailViewHolder.create(parent, delegate)

    override fun onBindViewHolder(holder: AladinForecastDetailViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    /**
     * A holder is unbound before it is reused for another URI.
     */
    override fun onViewRecycled(holder: AladinForecastDetailViewHolder) {
        holder.unbind()
    }

    companion object {
        /**
         * The URI string is both the identity and the content, so equal strings mean one unchanged
         * page. A changed string is a removal plus an insertion, never an in-place rebind.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        }
    }
}

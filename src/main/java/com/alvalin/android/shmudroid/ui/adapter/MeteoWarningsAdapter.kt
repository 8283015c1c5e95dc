/*
 * Shows MeteoWarning entries with one kind of row, each built by MeteoWarningViewHolder with the
 * adapter's delegate. Binding passes the warning to bindTo, and recycling calls unbind so the
 * holder can undo that binding before the view is reused.
 */
package com.alvalin.android.shmudroid.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.alvalin.android.shmudroid.repo.binding.MeteoWarnings
import com.alvalin.android.shmudroid.ui.adapter.vh.MeteoWarningViewHolder

class MeteoWarningsAdapter(val delegate: Delegate) :
    ListAdapter<MeteoWarnings.MeteoWarning, MeteoWarningViewHolder>(DIFF_CALLBACK) {

    interface Delegate : MeteoWarningViewHolder.Delegate

    /**
     * Every position uses the same holder type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeteoWarningViewHolder {
        return MeteoWarningViewHolder.create(parent, delegate)
    }

    override fun onBindViewHolder(holder: MeteoWarningViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    override fun onViewRecycled(holder: MeteoWarningViewHolder) {
        holder.unbind()
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MeteoWarnings.MeteoWarning>() {

            // Identity is full equality, so a warning with any edited field is treated as a
            // different item and animated as remove plus insert.
            override fun areItemsTheSame(
                oldItem: MeteoWarnings.MeteoWarning,
                newItem: MeteoWarnings.MeteoWarning,
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: MeteoWarnings.MeteoWarning,
                newItem: MeteoWarnings.MeteoWarning,
            ): Boolean {
                // Only called after equality already held, so this always returns true.
                return oldItem == newItem
            }
        }
    }
}

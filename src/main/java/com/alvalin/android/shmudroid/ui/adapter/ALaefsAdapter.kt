/*
 * Shows a list of Product items in a RecyclerView, with ListAdapter computing which rows changed
 * through the diff callback below. Each holder gets the same delegate when created, is bound to
 * its item by position and is unbound when recycled.
 */
package com.alvalin.android.shmudroid.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.alvalin.android.shmudroid.repo.binding.Product
import com.alvalin.android.shmudroid.ui.adapter.vh.ALaefViewHolder

class ALaefsAdapter(private val delegate: Delegate) :
    ListAdapter<Product, ALaefViewHolder>(DIFF_CALLBACK) {

    interface Delegate : ALaefViewHolder.Delegate

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ALaefViewHolder.create(parent, delegate)

    override fun onBindViewHolder(holder: ALaefViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Unbinds the holder before it is reused, so it does not keep the previous product.
     */
    override fun onViewRecycled(holder: ALaefViewHolder) {
        holder.unbind()
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Product>() {
            override fun areItemsTheSame(
                oldItem: Product,
                newItem: Product
            ): Boolean {
                // A product's identity is its type, so a list holds at most one row per type for
                // diffing to stay consistent.
                return oldItem.type == newItem.type
            }

            override fun areContentsTheSame(
                oldItem: Product,
                newItem: Product
            ): Boolean {
                // Only runtime is compared, so a change in other data fields with the same runtime
                // does not rebind the row.
                return oldItem.data.runtime == newItem.data.runtime
            }
        }
    }
}

/*
 * Shows the widget order list in a RecyclerView. Each row holder is created with the shared
 * ItemTouchHelper and delegate, then bound to the item at its position. Diff lets ListAdapter
 * match rows by type and redraw a row only when its enabled flag changes.
 */
package com.alvalin.android.shmudroid.ui.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderItem

class WidgetOrderAdapter(private val delegate: Delegate, private val itemTouchHelper: ItemTouchHelper)
  : ListAdapter<WidgetOrderItem, OrderItemVH>(Diff)
{
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemVH =
    OrderItemVH.create(parent, this.itemTouchHelper, this.delegate)

  override fun onBindViewHolder(holder: OrderItemVH, position: Int)
    = holder.bind(this.getItem(position))

  interface Delegate : OrderItemVH.Delegate

  object Diff : DiffUtil.ItemCallback<WidgetOrderItem>() {
    /**
     * Type identifies an item, so a reordered list is seen as moves rather than removes and
     * inserts.
     */
    override fun areItemsTheSame(oldItem: WidgetOrderItem, newItem: WidgetOrderItem): Boolean
      = oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: WidgetOrderItem, newItem: WidgetOrderItem): Boolean
      // only the enabled state is compared.
      = oldItem.enabled == newItem.enabled
  }
}

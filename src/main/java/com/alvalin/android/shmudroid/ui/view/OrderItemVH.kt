package com.alvalin.android.shmudroid.ui.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.databinding.ItemOrderBinding
import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderItem

/**
 * One card of the order editor: its name and a handle that starts dragging it.
 */
class OrderItemVH(
    private val binding: ItemOrderBinding,
    private val itemTouchHelper: ItemTouchHelper,
    private val delegate: Delegate
) : RecyclerView.ViewHolder(binding.root) {

    interface Delegate

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the item view itself.
         */
        fun create(parent: ViewGroup, itemTouchHelper: ItemTouchHelper, delegate: Delegate): OrderItemVH {
            return OrderItemVH(
                ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                itemTouchHelper,
                delegate
            )
        }

        /**
         * bind uses getValue, which throws NoSuchElementException for a type missing here, so
         * every type shown needs an entry.
         */
        private val names = mapOf(
            WidgetOrderItem.Type.GRAPHIC to R.string.order_type_graphic,
            WidgetOrderItem.Type.ALADIN to R.string.order_type_aladin,
            WidgetOrderItem.Type.EPSGRAM to R.string.order_type_epsgram,
            WidgetOrderItem.Type.ALAEF to R.string.order_type_alaef,
            WidgetOrderItem.Type.METOE_WARNING to R.string.order_type_meteo_warning,
            WidgetOrderItem.Type.ALADIN_TEXT to R.string.order_type_aladin_text,
            WidgetOrderItem.Type.CURRENT_WEATHER to R.string.order_type_current_weather,
            WidgetOrderItem.Type.GRAPHIC_CURRENT_WEATHER to R.string.order_type_graphic_current_weather,
            WidgetOrderItem.Type.RADARS to R.string.order_type_radars
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bind(item: WidgetOrderItem) {
        binding.typeNameTv.setText(names.getValue(item.type))
        // Dragging starts on touch down, with no long press; returning false leaves the event to
        // other handlers.
        binding.handleIv.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) itemTouchHelper.startDrag(this)
            false
        }
    }
}

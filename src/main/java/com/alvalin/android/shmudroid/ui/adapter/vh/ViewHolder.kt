/*
 * Base holder that routes both bind overloads into bindTo. The position argument is ignored, and
 * only the payload overload passes payloads instead of null.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ViewHolder<T> constructor(itemView: View): RecyclerView.ViewHolder(itemView) {
    abstract fun unbind()
    abstract fun bindTo(weather: T, payloads: List<Any>? = null)
    fun bind(weather: T, position: Int) = bindTo(weather = weather)
    fun bind(item: T, position: Int, payloads: MutableList<Any>) = bindTo(weather = item, payloads = payloads)
}

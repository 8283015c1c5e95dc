/*
 * A horizontal RecyclerView in which each item spans a set fraction of the screen width, and which
 * reports the item the list settles on. Any layout manager passed in is replaced with a horizontal
 * LinearLayoutManager whose checkLayoutParams rewrites each item's width. A scroll listener added
 * at construction passes position changes to the single listener set through onPositionChanged.
 */
package com.alvalin.android.shmudroid.util

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

class ScreenRelativeRecyclerView : RecyclerView {

    /**
     * This is the fraction of display width given to each item. It is read on every
     * checkLayoutParams call, so a change applies to items laid out afterwards. For example, 0.9
     * on a 1080 px display gives 972 px.
     */
    var widthPercentage = 0.9f

    private var positionListener: ((Int) -> Unit)? = null
    /**
     * The last reported index, which suppresses repeat reports of the same item. Because it starts
     * at NO_POSITION, the first settle is always reported.
     */
    private var lastPosition = NO_POSITION

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // The position is read once scrolling has settled, so a fling reports only where it ends.
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != SCROLL_STATE_IDLE) return
                val manager = layoutManager as? LinearLayoutManager ?: return
                // When no item is fully visible, for instance when items are wider than the
                // viewport, the first partly visible item is used instead.
                val position = manager.findFirstCompletelyVisibleItemPosition()
                    .takeIf { it != NO_POSITION } ?: manager.findFirstVisibleItemPosition()
                if (position != NO_POSITION && position != lastPosition) {
                    lastPosition = position
                    positionListener?.invoke(position)
                }
            }
        })
    }

    /**
     * Sets the one listener told the index of the item the list has settled on, each time it
     * changes.
     */
    fun onPositionChanged(listener: (Int) -> Unit) {
        positionListener = listener
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        // The layout argument is ignored; a horizontal, non-reversed LinearLayoutManager is always
        // installed.
        super.setLayoutManager(object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun checkLayoutParams(lp: LayoutParams?): Boolean {
                val metrics = DisplayMetrics()
                context?.let {
                    // Widths are only adjusted when the context is an Activity; otherwise the
                    // item's layout params are left as they are.
                    if (context is Activity) {
                        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
                        (metrics.widthPixels * widthPercentage).roundToInt().let { desiredWidth ->
                            lp?.takeIf { it.width != desiredWidth }?.let { it.width = desiredWidth }
                        }
                    }
                }
                // The params are edited in place above, and returning true makes RecyclerView
                // accept them without generating new ones.
                return true
            }
        })
    }

}

/*
 * Splits the view model into an Input that the view calls (setType, onItemMoved, saveOrder) and an
 * Output that exposes the current order as LiveData.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import androidx.lifecycle.LiveData
import com.alvalin.android.shmudroid.ui.view.WidgetOrderAdapter
import com.alvalin.android.shmudroid.ui.view.WidgetOrderFragment

interface WidgetOrderViewModelInterface {

    val input: Input

    val output: Output

    /**
     * Input also serves as the adapter's delegate.
     */
    interface Input : WidgetOrderAdapter.Delegate {
        fun onItemMoved(positionFrom: Int, positionTo: Int)
        fun setType(type: WidgetOrderFragment.OrderType)
        fun saveOrder()
    }

    interface Output {
        val order: LiveData<WidgetOrder>
    }
}

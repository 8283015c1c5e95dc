/*
 * Returns the ViewModelStore of a lazily resolved back stack entry, so view models kept there live
 * as long as that entry.
 */
package com.alvalin.android.shmudroid.ui.view

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

internal class ForecastFragmentNavGraphStoreProducer(
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = backStackEntryDelegate.value.viewModelStore
}

/*
 * Returns the creation extras of a lazily resolved back stack entry; the first call forces the
 * Lazy, and with it the entry lookup.
 */
package com.alvalin.android.shmudroid.ui.view

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

internal class ForecastFragmentNavGraphExtrasProducer(
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = backStackEntryDelegate.value.defaultViewModelCreationExtras
}

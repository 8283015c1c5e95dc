/*
 * Builds a Hilt view model factory for a back stack entry, pairing the fragment's activity with
 * the entry's default factory. requireActivity throws IllegalStateException when the fragment is
 * not attached, so invoke must run only while it is attached.
 */
package com.alvalin.android.shmudroid.ui.view

import androidx.fragment.app.Fragment
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

internal class ForecastFragmentNavGraphFactoryProducer(
    private val fragment: Fragment,
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = HiltViewModelFactory(
            fragment.requireActivity(), // Returns non-null Context
            backStackEntryDelegate.value.defaultViewModelProviderFactory
        )
}

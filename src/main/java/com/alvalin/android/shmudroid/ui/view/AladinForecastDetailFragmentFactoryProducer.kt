/*
 * Supplies a ViewModelProvider.Factory on demand as a zero-argument function, resolving the store
 * owner lazily and choosing its factory.
 */
package com.alvalin.android.shmudroid.ui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class AladinForecastDetailFragmentFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    // Prefer the owner's default factory, falling back to the fragment's own.
    override fun invoke(): ViewModelProvider.Factory {
        // The first call initialises the lazy owner; later calls reuse it.
        val owner = ownerDelegate.value
        return when {
            // An owner that is only a ViewModelStoreOwner, with no default factory, gets the
            // fragment's factory.
            owner is HasDefaultViewModelProviderFactory ->
                owner.defaultViewModelProviderFactory ?: defaultViewModel()
            else -> defaultViewModel()
        }
    }

    /**
     * This reads the fragment's factory on every call rather than caching it.
     */
    private fun defaultViewModel() = fragment.defaultViewModelProviderFactory
}

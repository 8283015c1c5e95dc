/*
 * Chooses the ViewModelProvider.Factory to use: the default factory of the lazily resolved owner
 * when it has one, otherwise the fragment's own default factory. Reading the owner resolves the
 * Lazy, so the owner must be ready when this is invoked.
 */
package com.alvalin.android.shmudroid.ui.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class SettingsFragmentFactoryProducer(
    private val thisFragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return (if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory else
            null) ?: thisFragment.defaultViewModelProviderFactory
    }
}

/*
 * Chooses the view model CreationExtras: the given producer's result when a producer is given,
 * otherwise the owner's default extras if it implements HasDefaultViewModelProviderFactory,
 * otherwise CreationExtras.Empty. The lazy owner is read only when no producer is given.
 */
package com.alvalin.android.shmudroid.ui.alaef

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ALaefDetailFragmentExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}

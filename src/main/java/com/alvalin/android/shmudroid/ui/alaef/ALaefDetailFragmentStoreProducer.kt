/*
 * Returns the ViewModelStore of the lazily held owner and resolves that owner on the first call.
 */
package com.alvalin.android.shmudroid.ui.alaef

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ALaefDetailFragmentStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}

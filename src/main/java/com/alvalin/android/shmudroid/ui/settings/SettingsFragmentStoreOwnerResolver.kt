/*
 * Defers to the wrapped producer on each call, so the owner is looked up only when invoked.
 */
package com.alvalin.android.shmudroid.ui.settings

import androidx.lifecycle.ViewModelStoreOwner

class SettingsFragmentStoreOwnerResolver(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}

/*
 * Casts whatever the owner producer returns to ViewModelStoreOwner and throws if it is null or of
 * another type.
 */
package com.alvalin.android.shmudroid.ui.alaef

import androidx.lifecycle.ViewModelStoreOwner

class ALaefDetailFragmentStoreOwnerResolver(private val ownerProducer: () -> Any?) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}

/*
 * Returns the same wrapped fragment on every call, as the owner.
 */
package com.alvalin.android.shmudroid.ui.alaef

import androidx.fragment.app.Fragment

class ALaefDetailFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

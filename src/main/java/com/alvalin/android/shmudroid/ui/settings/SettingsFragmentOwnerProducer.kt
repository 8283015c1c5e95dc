/*
 * Hands back the given fragment itself as the owner, the same instance on every call.
 */
package com.alvalin.android.shmudroid.ui.settings

import androidx.fragment.app.Fragment

class SettingsFragmentOwnerProducer(
    private val thisFragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisFragment
    }
}

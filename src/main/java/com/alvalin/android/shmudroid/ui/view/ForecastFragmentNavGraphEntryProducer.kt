/*
 * Finds the given graph's back stack entry through the fragment's NavController, which throws if
 * that graph is not on the back stack.
 */
package com.alvalin.android.shmudroid.ui.view

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

internal class ForecastFragmentNavGraphEntryProducer(
    private val fragment: Fragment,
    private val navGraphId: Int,
) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(navGraphId)
}

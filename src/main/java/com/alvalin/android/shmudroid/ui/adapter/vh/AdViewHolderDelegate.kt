/*
 * Places and loads ad content into the given container.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.ViewGroup

interface AdViewHolderDelegate {
    fun insertAndLoad(parent: ViewGroup)
}

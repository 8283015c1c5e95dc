/*
 * Reports a fragment to Firebase Analytics as a screen when it is created, through its host
 * activity. Nothing is logged while the fragment has no activity. Subclasses override
 * ANALYTICS_TAG to set the screen name.
 */
package com.alvalin.android.shmudroid.ui.tracking

import android.os.Bundle
import com.alvalin.android.shmudroid.app.extensions.getFirebaseAnalytics
import com.alvalin.android.shmudroid.ui.base.BaseFragment

open class TrackedFragment : BaseFragment() {
    open val ANALYTICS_TAG = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        this.activity?.let { activity ->
            getFirebaseAnalytics().setCurrentScreen(activity,
                    ANALYTICS_TAG, javaClass.simpleName) }
        super.onCreate(savedInstanceState)
    }
}

/*
 * Reports each activity to Firebase Analytics as a screen when it is created, before the
 * framework's onCreate runs, and subclasses override ANALYTICS_TAG to name that screen.
 */
package com.alvalin.android.shmudroid.ui.tracking

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alvalin.android.shmudroid.app.extensions.getFirebaseAnalytics

open class TrackedActivity : AppCompatActivity() {
    open val ANALYTICS_TAG = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        getFirebaseAnalytics().setCurrentScreen(this,
                ANALYTICS_TAG, javaClass.simpleName)
        super.onCreate(savedInstanceState)
    }
}

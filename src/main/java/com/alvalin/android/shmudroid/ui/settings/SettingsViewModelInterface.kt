/*
 * Splits a settings view model's contract into commands the screen sends in and state the screen
 * observes. The screen calls Input methods when a switch changes or location consent is given or
 * withdrawn. It reads Output LiveData for the stored preferences, the result of a
 * location-settings request and one-shot consent events.
 */
package com.alvalin.android.shmudroid.ui.settings

import android.content.Context
import androidx.lifecycle.LiveData
import com.alvalin.android.shmudroid.domain.model.LocationConsent
import com.alvalin.android.shmudroid.livedata.Event
import com.alvalin.android.shmudroid.repo.binding.Resource

interface SettingsViewModelInterface {

    interface Input {
        fun onModeSwitch(checked: Boolean)
        fun onNotificationSwitch(mContext: Context, checked: Boolean)
        fun onLocationBasedDataSwitch(checked: Boolean)
        fun locationConsentGranted()
        fun locationConsentRevoked()
    }

    interface Output {
        val notificationPreference: LiveData<Boolean>
        val locationBasedPreference: LiveData<Boolean>
        val darkModePreference: LiveData<Int>
        val locationSettingsResource: LiveData<Resource<Unit>>
        /**
         * Each consent change is wrapped in an Event so an observer reacts once, not again after
         * re-subscribing.
         */
        val locationConsentGranted: LiveData<Event<Unit>>
        val locationConsentRevoked: LiveData<Event<Unit>>
        val locationConsent: LiveData<LocationConsent>
    }

    val input: Input
    val output: Output
}

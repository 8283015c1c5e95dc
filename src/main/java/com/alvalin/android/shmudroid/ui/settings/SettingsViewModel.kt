/*
 * Backs the settings screen. The view calls Input methods, which either write preferences directly
 * or push values into PublishSubjects. The view observes Output LiveData built from those subjects
 * and from the preference streams, and every one of them is registered with the one
 * CompositeDisposable that onCleared clears. The subject chains are declared above output because
 * output's property initializers read them during construction, and Kotlin runs initializers in
 * declaration order.
 */
package com.alvalin.android.shmudroid.ui.settings

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.alvalin.android.shmudroid.app.extensions.toLiveData
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.domain.model.LocationConsent
import com.alvalin.android.shmudroid.livedata.mapEvent
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo
import com.alvalin.android.shmudroid.service.MeteoWarningSyncWorker

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    private val preferences: Preferences,
    private val deviceLocationRepo: DeviceLocationRepo
) : ViewModel(), SettingsViewModelInterface {

    private val compositeDisposable = CompositeDisposable()

    private val onLocationBasedDataSwitchSubject = PublishSubject.create<Boolean>()
    private val locationConsentRevokedSubject = PublishSubject.create<Unit>()
    private val locationConsentGrantedSubject = PublishSubject.create<Unit>()

    /**
     * Only turning the switch on triggers a location settings check. switchMapSingle drops the
     * result of an earlier check that is still running when a newer on event arrives.
     */
    private val locationSettingResult = onLocationBasedDataSwitchSubject
        .filter { it }
        .switchMapSingle { deviceLocationRepo.checkLocationSettings() }

    /**
     * Each revoke event runs the write of false inside fromCallable and emits whatever
     * setLocationConsentGranted returns.
     */
    private val locationConsentRevokedObservable = locationConsentRevokedSubject.switchMap {
        Observable.fromCallable {
            preferences.setLocationConsentGranted(false)
        }
    }

    /**
     * Works like the revoke chain but stores true.
     */
    private val locationConsentGrantedObservable = locationConsentGrantedSubject.switchMap {
        Observable.fromCallable {
            preferences.setLocationConsentGranted(true)
        }
    }

    override val input = object : SettingsViewModelInterface.Input {
        // The preference is written first, then the background sync is scheduled or cancelled to
        // match the new value.
        override fun onNotificationSwitch(context: Context, checked: Boolean) {
            preferences.setNotificationsEnabled(checked)
            if (checked)
                MeteoWarningSyncWorker.schedule(context)
            else
                MeteoWarningSyncWorker.cancel(context)
        }

        override fun onModeSwitch(checked: Boolean) {
            preferences.setDarkModeEnabled(checked)
        }

        // The preference is stored for every value, but only true reaches the settings check,
        // because locationSettingResult filters the subject.
        override fun onLocationBasedDataSwitch(checked: Boolean) {
            preferences.setLocationBaseData(checked)
            onLocationBasedDataSwitchSubject.onNext(checked)
        }

        override fun locationConsentRevoked() {
            locationConsentRevokedSubject.onNext(Unit)
        }

        override fun locationConsentGranted() {
            locationConsentGrantedSubject.onNext(Unit)
        }
    }

    override val output = object : SettingsViewModelInterface.Output {
        override val locationConsentRevoked = locationConsentRevokedObservable.mapEvent().toLiveData(compositeDisposable)
        override val locationConsentGranted = locationConsentGrantedObservable.mapEvent().toLiveData(compositeDisposable)

        // Emits nothing until both preference streams have emitted at least once, then emits again
        // whenever either one changes. Each stream emits pairs, and only the second element of
        // each pair is used.
        override val locationConsent = Observables.combineLatest(
            preferences.wasLocationConsentShown,
            preferences.locationConsentGranted
        )
            .map { (a, b) ->
                LocationConsent(
                    shown = a.second,
                    granted = b.second
                )
            }
            .toLiveData(compositeDisposable)

        // Keeps only the second element of each emitted pair, as do the notification and dark mode
        // streams below.
        override val locationBasedPreference = preferences.locationBasedData
            .map { it.second }
            .toLiveData(compositeDisposable)

        override val notificationPreference = preferences.notificationsEnabled
            .map { it.second }
            .toLiveData(compositeDisposable)

        // Built anew on every access
        override val darkModePreference: LiveData<Int>
            get() = preferences.darkModeEnabled
                .map { it.second }
                .toLiveData(compositeDisposable)

        // Emits one result for each time the location-based data switch is turned on.
        override val locationSettingsResource = locationSettingResult
            .toLiveData(compositeDisposable)
    }


    /**
     * clear disposes every subscription added to compositeDisposable and leaves the container
     * usable.
     */
    override fun onCleared() = compositeDisposable.clear()
}

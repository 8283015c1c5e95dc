/*
 * Connects the main screen to the licensing, preferences and review repositories. Calls on inputs
 * go straight to the review repository, while outputs turn Rx streams into LiveData whose
 * subscriptions are held in one CompositeDisposable. Creating the view model counts an app launch,
 * and clearing it drops every held subscription.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.alvalin.android.shmudroid.app.extensions.toLiveData
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo
import com.alvalin.android.shmudroid.repo.InAppReviewRepository
import com.alvalin.android.shmudroid.repo.LicensingRepo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class MainViewModel @Inject constructor(
    private val licensingRepo: LicensingRepo,
    private val preferences: Preferences,
    private val deviceLocationRepo: DeviceLocationRepo,
    private val reviewRepo: InAppReviewRepository
) : ViewModel(), MainViewModelInterface {
    /**
     * Collects the subscriptions made by each toLiveData call below so that onCleared can release
     * them together.
     */
    private val disposables = CompositeDisposable()

    override val inputs = object : MainViewModelInterface.Inputs {
        override fun postPoneReview(delay: Long) = reviewRepo.postpone(delay)

        override fun markReviewAsShown() {
            reviewRepo.markAsReviewed()
        }

        override fun showReviewDialog() {
            reviewRepo.manualShow()
        }

    }

    override val outputs = object : MainViewModelInterface.Outputs {
        // Each licensing check result is logged at debug level before it reaches observers.
        override val licensingResult: LiveData<LicensingRepo.CheckResult> =
            licensingRepo.check().doOnNext { Timber.d(it.toString()) }.toLiveData(disposables)
        override val showReviewPrompt = reviewRepo.reviewPromptSubject.toLiveData(disposables)


        // Forgets the last stored location once the device location is used
        val lastLocationCleanUp = preferences.locationBasedData.map { it.second }.switchMap {
            // Emits Unit whether or not the key was deleted, so each boolean from the preferences
            // yields one value.
            Observable.fromCallable {
                if (it) {
                    preferences.deleteLong("LAST_METEO_LOCATION")
                }
                Unit
            }
        }.toLiveData(disposables)

    }

    init {
        reviewRepo.incrementAppLaunch()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()

    }
}

/*
 * Splits the main screen contract in two: Inputs holds the calls the UI makes, and Outputs holds
 * the LiveData it observes, with the review prompt wrapped in Event.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import androidx.lifecycle.LiveData
import com.alvalin.android.shmudroid.livedata.Event
import com.alvalin.android.shmudroid.repo.LicensingRepo

interface MainViewModelInterface {
    val outputs: Outputs
    val inputs: Inputs

    interface Outputs {
        val licensingResult: LiveData<LicensingRepo.CheckResult>
        val showReviewPrompt: LiveData<Event<Unit>>
    }

    interface Inputs {
        fun postPoneReview(delay: Long)
        fun markReviewAsShown()
        fun showReviewDialog()

    }
}

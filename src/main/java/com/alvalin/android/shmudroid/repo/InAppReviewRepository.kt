package com.alvalin.android.shmudroid.repo

import com.alvalin.android.shmudroid.app.Const
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.livedata.Event
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * Decides when to ask the user for a store review: after [Const.APP_LAUNCHES_REVIEW] launches, once
 * the prompt time has come, until the user has reviewed.
 */
class InAppReviewRepository @Inject constructor(
    private val settings: Preferences,
    private val world: World
) {
    /**
     * A PublishSubject keeps no value, so a prompt emitted before anyone subscribes is lost.
     */
    val reviewPromptSubject = PublishSubject.create<Event<Unit>>()

    fun incrementAppLaunch() {
        // The launch is counted before the check, so the launch that reaches the threshold can
        // already prompt.
        settings.setAppLaunches(settings.appLaunches + 1)
        if (shouldPrompt()) reviewPromptSubject.onNext(Event(Unit))
    }

    /**
     * Asks again no sooner than [delay] ms from now; a postponed prompt waits only for that time.
     */
    fun postpone(delay: Long) {
        settings.setReviewPostponed(true)
        // E.g. a delay of 86,400,000 sets the prompt time one day after the current time.
        settings.setReviewPromptTime(world.date().time + delay)
    }

    fun markAsReviewed() {
        settings.setReviewPromptReviewed(true)
    }

    fun manualShow() {
        reviewPromptSubject.onNext(Event(Unit))
    }

    /**
     * All three conditions must hold; once reviewed, no automatic prompt fires again, though
     * manualShow still can.
     */
    private fun shouldPrompt() = !settings.reviewPromptReviewed &&
        (settings.reviewPostponed || settings.appLaunches >= Const.APP_LAUNCHES_REVIEW) &&
        world.date().time >= settings.reviewPromptTime
}

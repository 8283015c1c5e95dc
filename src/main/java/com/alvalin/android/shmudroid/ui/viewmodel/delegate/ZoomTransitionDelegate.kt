/*
 * Holds the single BehaviorSubject that carries a pending zoom transition, so any new subscriber
 * first receives the latest value pushed.
 */
package com.alvalin.android.shmudroid.ui.viewmodel.delegate

import com.alvalin.android.shmudroid.app.util.ZoomTransitionWrapper

import io.reactivex.subjects.BehaviorSubject

class ZoomTransitionDelegate : ZoomTransitionDelegateInterface {

    override val pendingTransaction = BehaviorSubject.create<ZoomTransitionWrapper>()

    companion object {
        const val ZOOM_TRANSITION_OPENING_TRESHOLD = 1.5f
    }
}

/*
 * Lets callers push and observe the pending zoom transition through one shared BehaviorSubject.
 */
package com.alvalin.android.shmudroid.ui.viewmodel.delegate

import com.alvalin.android.shmudroid.app.util.ZoomTransitionWrapper

import io.reactivex.subjects.BehaviorSubject

interface ZoomTransitionDelegateInterface {
    val pendingTransaction: BehaviorSubject<ZoomTransitionWrapper>
}

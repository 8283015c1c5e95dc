/*
 * Extension helpers that wrap Observable emissions in Event and observe LiveData of Event through
 * EventObserver.
 */
@file:JvmName("EventObserverKt")

package com.alvalin.android.shmudroid.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import io.reactivex.Observable

fun <T> LiveData<Event<T>>.observeEvent(
    owner: LifecycleOwner,
    function: (T) -> Unit
) {
    observe(owner, EventObserver { function(it) })
}

fun <T> Observable<T>.mapEvent(): Observable<Event<T>> {
    // Each emission gets its own new Event wrapper.
    return map { Event(it) }
}

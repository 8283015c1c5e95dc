/*
 * Helpers that bridge RxJava streams to LiveData, pick threads for one-shot work and handle
 * Resource values. Observables feed LiveData through subscriptions that the caller's
 * CompositeDisposable owns, and two LiveData sources merge into pairs. Resource streams are
 * filtered or mapped case by case. No state is shared between calls, since each call builds its
 * own subscription or mediator.
 */
package com.alvalin.android.shmudroid.app.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.alvalin.android.shmudroid.repo.binding.Resource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * postValue is used because the source may emit off the main thread. The subscription lasts until
 * the given CompositeDisposable is cleared or disposed, not for any lifecycle.
 */
fun <T> Observable<T>.toLiveData(compositeDisposable: CompositeDisposable): LiveData<T> {
    return MutableLiveData<T>().also { d -> compositeDisposable.add(subscribe { d.postValue(it) }) }
}

/**
 * Emits the latest pair only when other emits, 50 ms later, so combineLatest has already taken in
 * that new value. For example, other emits u at 0 ms and (latest T, u) comes out at 50 ms.
 */
fun <T : Any, U : Any> Observable<T>.sampleWith(other: Observable<U>): Observable<Pair<T, U>> = Observables
    .combineLatest(this, other) { t, u -> t to u }
    .sample(other.delay(50L, TimeUnit.MILLISECONDS))


/**
 * With no observeOn, the result is delivered on the io thread.
 */
fun <T> runOnIo(callable: () -> T): Single<T> = Single
    .fromCallable(callable)
    .subscribeOn(Schedulers.io())

fun <T> runOnUi(callable: () -> T): Single<T> = Single
    .fromCallable(callable)
    .subscribeOn(AndroidSchedulers.mainThread())

/**
 * Pairs come only while both latest values are non-null, and a null from either side sets the
 * result to null. For example, A=1 gives nothing, then B=2 gives (1,2), A=null gives null, and A=3
 * gives (3,2).
 */
fun <A, B> LiveData<A>.combineLatest(b: LiveData<B>): LiveData<Pair<A, B>> {
    val result = MediatorLiveData<Pair<A, B>>()

    var lastA: A? = null
    var lastB: B? = null

    result.addSource(this) {
        if (it == null && result.value != null) {
            result.value = null
        }
        lastA = it

        if (lastA != null && lastB != null) {
            result.value = Pair(lastA!!, lastB!!)
        }
    }

    result.addSource(b) {
        if (it == null && result.value != null) {
            result.value = null
        }
        lastB = it

        if (lastA != null && lastB != null) {
            result.value = Pair(lastA!!, lastB!!)
        }
    }

    return result
}

/**
 * The cast is unchecked because of erasure, so T is not verified.
 */
fun <T> Observable<Resource<T>>.observeSuccess(): Observable<Resource.Success<T>> = filter { it is Resource.Success }.map { it as Resource.Success<T> }

/**
 * Loading keeps its flag and maps data only when present. Failure keeps its exception.
 */
fun <T, R> Resource<T>.map(function: (from: T) -> R): Resource<R> = when (this) {
    is Resource.None -> Resource.none()
    is Resource.Loading -> Resource.Loading(loading, data?.let(function))
    is Resource.Failure -> Resource.failure(e)
    is Resource.Success -> Resource.success(function(data))
}

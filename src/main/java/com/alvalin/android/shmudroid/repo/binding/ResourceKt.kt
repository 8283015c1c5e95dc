/*
 * Extension helpers push Resource states into RxJava observers; the BehaviorSubject variant keeps
 * the current value's data when switching to loading.
 */
@file:JvmName("ResourceKt")

package com.alvalin.android.shmudroid.repo.binding

import io.reactivex.Observer
import io.reactivex.subjects.BehaviorSubject

/**
 * Data from a current Success or Loading carries over so observers can still show it while
 * reloading; Failure, None or no value gives Loading with null data.
 */
fun <T> BehaviorSubject<Resource<T>>.loading() {
    if (this.hasValue()) {
        when (val value = this.value) {
            is Resource.Success -> this.onNext(Resource.Loading(true, value.data))
            is Resource.Loading -> this.onNext(Resource.Loading(true, value.data))
            else -> this.onNext(Resource.Loading(true, null))
        }
    } else {
        this.onNext(Resource.Loading(true, null))
    }
}

fun <T> Observer<Resource<T>>.loading(data: T? = null) {
    this.onNext(Resource.Loading(true, data))
}

fun <T> Observer<Resource<T>>.success(t: T) {
    this.onNext(Resource.success(t))
}

fun <T> Observer<Resource<T>>.failed(e: Throwable) {
    this.onNext(Resource.failure(e))
}

fun <T> Observer<Resource<T>>.none() {
    this.onNext(Resource.none<T>())
}

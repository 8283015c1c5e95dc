package com.alvalin.android.shmudroid.repo

import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.failed
import com.alvalin.android.shmudroid.repo.binding.loading
import com.alvalin.android.shmudroid.repo.binding.success
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Base of every repository: holds the subscriptions a repo opens in its init block, and the helpers
 * that push a load state into a resource subject.
 */
abstract class Repo {

    protected val disposables = CompositeDisposable()

    /**
     * Drops every subscription the repo opened; the repo does not load anything afterwards.
     */
    open fun onCleared() {
        // clear disposes every held subscription but leaves the container open for new ones.
        disposables.clear()
    }

    /**
     * Thin wrappers over the resource-subject extensions, so subclasses push every state through
     * one place.
     */
    protected fun <T> setLoading(subject: BehaviorSubject<Resource<T>>) = subject.loading()

    protected fun <T> success(subject: BehaviorSubject<Resource<T>>, value: T) = subject.success(value)

    protected fun <T> failed(subject: BehaviorSubject<Resource<T>>, e: Throwable) = subject.failed(e)
}

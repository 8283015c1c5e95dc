/*
 * Implements AboutViewModelInterface with empty input and output objects and holds a composite
 * disposable, which onCleared clears so any subscriptions added to it end with the view model.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.alvalin.android.shmudroid.api.OldShmuService
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class AboutViewModel
@Inject constructor(
    service: OldShmuService
) : ViewModel(), AboutViewModelInterface {
    private val disposables = CompositeDisposable()

    override val inputs = object : AboutViewModelInterface.Inputs {}
    override val outputs = object : AboutViewModelInterface.Outputs {}

    init {
        disposables.addAll()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}

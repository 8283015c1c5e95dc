package com.alvalin.android.shmudroid.repo

import com.google.android.vending.licensing.LicenseChecker
import com.google.android.vending.licensing.LicenseCheckerCallback
import io.reactivex.Observable

/**
 * Asks the store's licence service, through the licensing library, whether this install is
 * licensed.
 */
class LicensingRepo(private val licenseChecker: LicenseChecker) : Repo() {

    /**
     * reason and errorCode are the licensing library's integer codes, passed on unchanged.
     */
    sealed class CheckResult {
        data class Allowed(val reason: Int) : CheckResult()
        data class NotAllowed(val reason: Int) : CheckResult()
        data class Error(val errorCode: Int) : CheckResult()
    }

    /**
     * Emits the answer of one licence check, then completes.
     */
    fun check(): Observable<CheckResult> = Observable.create { emitter ->
        licenseChecker.checkAccess(object : LicenseCheckerCallback {
            override fun allow(reason: Int) = answer(CheckResult.Allowed(reason))

            override fun dontAllow(reason: Int) = answer(CheckResult.NotAllowed(reason))

            override fun applicationError(errorCode: Int) = answer(CheckResult.Error(errorCode))

            // Completes right after the single emission, so each check yields exactly one result.
            private fun answer(result: CheckResult) {
                emitter.onNext(result)
                emitter.onComplete()
            }
        })
    }
}

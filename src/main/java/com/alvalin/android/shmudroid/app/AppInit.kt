/*
 * Runs once at start-up from App.onCreate. It enables Crashlytics collection, plants two Timber
 * trees, initializes Mobile Ads and starts Stetho inside inDebug.
 */
package com.alvalin.android.shmudroid.app

import android.content.Context
import com.facebook.stetho.Stetho
import com.google.android.gms.ads.MobileAds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alvalin.android.shmudroid.app.extensions.inDebug
import com.alvalin.android.shmudroid.util.FirebaseCrashlyticsLogExceptionTree
import com.alvalin.android.shmudroid.util.FirebaseCrashlyticsLogTree
import timber.log.Timber

object AppInit {
    fun init(context: Context) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        Timber.plant(FirebaseCrashlyticsLogExceptionTree())
        Timber.plant(FirebaseCrashlyticsLogTree())
        MobileAds.initialize(context)
        inDebug {
            Stetho.initializeWithDefaults(context)
        }
    }
}

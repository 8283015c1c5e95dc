/*
 * Starts the application. Hilt injects the fields during super.onCreate, after which onCreate
 * installs a global RxJava error handler, publishes the instance, runs AppInit and other SDK
 * set-up, then reads two stored settings. WorkManager gets its configuration from this class, so
 * workers are built by the injected HiltWorkerFactory. Notification channels are created before
 * any warning sync is scheduled.
 */
package com.alvalin.android.shmudroid.app

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.google.firebase.analytics.FirebaseAnalytics
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.service.MeteoWarningSyncWorker
import com.alvalin.android.shmudroid.util.huawei.MapInitializer
import com.raltatia.sdk.api.RaltatiaSdk
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import okhttp3.OkHttpClient

@HiltAndroidApp(Application::class)
open class App : Hilt_App(), Configuration.Provider {
    companion object {
        var instance: App? = null
    }

    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * WorkManager calls this when it initializes. workerFactory must already be injected, or the
     * lateinit access throws.
     */
    override fun getWorkManagerConfiguration() =
        Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        // This call must stay first: the Hilt base class injects preferences and workerFactory
        // here, and common() reads them.
        super.onCreate()
        // Errors that RxJava cannot deliver to a subscriber are printed instead of going to the
        // default handler.
        RxJavaPlugins.setErrorHandler { it.printStackTrace() }
        instance = this
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        AppInit.init(this)
        MapInitializer.initialize(this)
        common()
        GlideApp.with(this)
        RaltatiaSdk.init(
            this,
            "9q/41Dq7h9mxxUmlC3TXQenwcJk23aCFR6V0RUBLtXLZs/PCheu537ovhaIxBAL5couGKDd5hlarIMyH8dwMAr/fS5VpC+2yz+Vb1sSRqngzGEuA6t3O1tNRvO08O5524Fo1yeH4+BgWcVmSZ99JRA5P8aOlk+EtCbPW4Z6MgOuO3KpyBAyGsQn5xjnkeZxYiZvHGqSvgCKaQCS101uuaprfh25zdEPDDiobNK9ZNZwY+py6/N6d29DaivRhcqPg59zcGIyWuW5kOWFCIb5X+UJsdTxIHUZDAvrpmiq01MzW19UQXacDM7F6zAGIO3O1WRXAdzTiQDGi+AyJzs55WOobiE5YBBJwglPO7CQyPAAheJ6utZD/TeSs26gLnv1EHEuFx5/CIuWg9ThA3ocWPOFELTzXp27Cf7gagPdFECZNvWEuzzDXbSIWhirSXXXnL0WenVm37NlD/9ExAh78fNJ26BHMqwc7E44C1SRZY04Q4SXVH225HGnKOB/In3DK9yHKbJQk1Eq/CHBPzmgkgPit3flE3py/9dxPnYhyejPtUEQ2ktv2AWjMquJRqDC+iH6EsD9Rg8NPZLq5rDzimmQv9093Ocv1QltabvlAHTY="
        )
    }

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var analytics: FirebaseAnalytics

    private fun common() {
        NotificationChannelId.configure(this)
        // take(1) acts only on the first emitted pair, whose second value is the enabled flag, so
        // later toggles do not schedule the sync again.
        preferences.notificationsEnabled
            .take(1)
            .subscribe { if (it.second) MeteoWarningSyncWorker.schedule(this) }
        preferences.darkModeEnabled.map { it.second }.subscribe {
            AppCompatDelegate.setDefaultNightMode(it!!)
        }
    }
}

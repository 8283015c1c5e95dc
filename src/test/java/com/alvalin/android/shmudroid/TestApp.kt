package com.alvalin.android.shmudroid

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.alvalin.android.shmudroid.app.App
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The real App, started the way a device starts a new process: Android creates the manifest's
 * FirebaseInitProvider before Application.onCreate and binds a client to the manifest's Firebase
 * sessions service, and WorkManager starts without an instance. Robolectric creates providers only
 * on demand, binds services to a null binder and keeps WorkManager's static instance from an earlier
 * test's App.
 */
class TestApp : App() {
    override fun onCreate() {
        // This comes before super.onCreate because on a device providers are created before
        // Application.onCreate.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "$packageName.firebaseinitprovider")
        @Suppress("UNCHECKED_CAST")
        val sessions = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
        val service = Robolectric.buildService(sessions).create().get()
        // Binds to the service's real binder instead of the null binder Robolectric gives.
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, sessions), service.onBind(Intent(this, sessions)))
        // Runs before getWorkManagerConfiguration, so anything the configuration takes from
        // injection is already set.
        hiltInternalInject()
        val config = getWorkManagerConfiguration()
        // Replaces the static instance left by an earlier test's App, so work does not run on that
        // app's executors.
        WorkManagerImpl.setDelegate(WorkManagerImpl(this, config, WorkManagerTaskExecutor(config.taskExecutor)))
        super.onCreate()
    }
}

package com.alvalin.android.shmudroid

import com.alvalin.android.shmudroid.app.App
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric

/**
 * The real App, started the way a device starts it: Android creates the manifest's
 * FirebaseInitProvider before Application.onCreate, Robolectric creates providers only on demand.
 */
class TestApp : App() {
    override fun onCreate() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "$packageName.firebaseinitprovider")
        super.onCreate()
    }
}

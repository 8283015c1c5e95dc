/*
 * Builds the app-wide objects the repos depend on: preferences, database, Retrofit and the two
 * service interfaces it creates, the shared World, analytics and the license checker. Dagger
 * resolves them bottom up: the OkHttpClient from EnvModule feeds providesRetrofit, whose one
 * instance feeds both services, and Preferences, which needs FirebaseAnalytics, feeds the
 * database.
 */
package com.alvalin.android.shmudroid.app.di

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import com.google.android.vending.licensing.AESObfuscator
import com.google.android.vending.licensing.LicenseChecker
import com.google.android.vending.licensing.ServerManagedPolicy
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.alvalin.android.shmudroid.api.AnnotatedConverterFactory
import com.alvalin.android.shmudroid.api.GsonResponse
import com.alvalin.android.shmudroid.api.JspoonResponse
import com.alvalin.android.shmudroid.api.OldShmuService
import com.alvalin.android.shmudroid.api.ShmuService
import com.alvalin.android.shmudroid.app.AppDatabase
import com.alvalin.android.shmudroid.app.Const
import com.alvalin.android.shmudroid.app.Current
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegate
import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegateInterface
import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers
import javax.inject.Singleton
import okhttp3.OkHttpClient
import pl.droidsonroids.retrofit2.JspoonConverterFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class AppModule {

    @Provides @Singleton
    fun providesPreferences(application: Application, firebaseAnalytics: FirebaseAnalytics): Preferences {
        // A private preferences file named "default"; Preferences also gets a default Gson and the
        // analytics instance.
        val prefs = application.getSharedPreferences("default", Context.MODE_PRIVATE)
        val gson = GsonBuilder().create()
        
        return Preferences(prefs, gson, firebaseAnalytics)
    }

    @Provides @Singleton
    fun providesDatabase(application: Application, preferences: Preferences): AppDatabase {
        // Preferences is passed in, so Dagger creates it before the database; the file name is
        // "default.db".
        return AppDatabase.getInstance(application, preferences, "default.db")
    }

    /**
     * Both services come from the same Retrofit instance, so they share base URL, converters, call
     * adapter and HTTP client.
     */
    @Provides @Singleton
    fun providesShmuService(retrofit: Retrofit) = retrofit.create(OldShmuService::class.java)

    @Provides @Singleton
    fun providesNewShmuService(retrofit: Retrofit) = retrofit.create(ShmuService::class.java)

    /**
     * Retrofit asks converter factories in the order they are added, so AnnotatedConverterFactory
     * is consulted first and the plain Gson factory only gets types the first one returns no
     * converter for. The RxJava2 adapter subscribes each call on the io scheduler.
     */
    @Provides @Singleton
    fun providesRetrofit(client: OkHttpClient) =
        Retrofit.Builder()
            .baseUrl(com.alvalin.android.shmudroid.api.Const.baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(AnnotatedConverterFactory(
                mapOf(
                    JspoonResponse::class to JspoonConverterFactory.create(),
                    GsonResponse::class to GsonConverterFactory.create(
                        GsonBuilder()
                            .disableHtmlEscaping()
                            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                            .create()
                    )
                ))
            )
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()

    /**
     * Unscoped, so every injection does a fresh system service lookup.
     */
    @Provides
    fun notificationManager(application: Application) =
            application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Hands out the top-level Current object, so code injecting World and code reading Current
     * share one instance and any lambda swapped into it.
     */
    @Provides @Singleton
    fun provideWorld() = Current

    /**
     * Unscoped, so each injection builds a new checker with its own ServerManagedPolicy, given the
     * salt, this package name and the device ANDROID_ID.
     */
    @Provides
    fun provideLicenseChecker(application: Application): LicenseChecker {
        return LicenseChecker(
                application,
                ServerManagedPolicy(
                        application,
                        AESObfuscator(Const.getSALT(), application.packageName, Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID))
                ),
                Const.BASE64_PUBLIC_KEY
        )
    }

    @Provides
    @Singleton
    fun provideZoomTransitionDelegate(): ZoomTransitionDelegateInterface = ZoomTransitionDelegate()

    @Provides @Singleton
    fun provideFirebaseAnalytics(application: Application): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(application)
    }
}

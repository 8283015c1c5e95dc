/*
 * Wires each data repository to its sources: ShmuService, the shared World, Preferences, the
 * database, the license checker and a device location provider. Every provider here is @Singleton,
 * so each repo and the chosen location provider are built once per component and shared.
 * provideLocationProvider decides at creation time between the Google and Huawei fused location
 * clients, and that choice then feeds DeviceLocationRepo.
 */
package com.alvalin.android.shmudroid.app.di

import android.app.Application
import com.google.android.gms.location.LocationServices
import com.google.android.vending.licensing.LicenseChecker
import com.huawei.hms.location.LocationServices as HuaweiLocationServices
import com.alvalin.android.shmudroid.api.ShmuService
import com.alvalin.android.shmudroid.app.AppDatabase
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.app.extensions.isGMSAvailable
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.repo.AdRepo
import com.alvalin.android.shmudroid.repo.AladinForecastRepo
import com.alvalin.android.shmudroid.repo.AladinTextForecastRepo
import com.alvalin.android.shmudroid.repo.CurrentWeatherRepo
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo
import com.alvalin.android.shmudroid.repo.EpsgramForecastRepo
import com.alvalin.android.shmudroid.repo.GraphicCurrentWeatherRepo
import com.alvalin.android.shmudroid.repo.GraphicForecastRepo
import com.alvalin.android.shmudroid.repo.LicensingRepo
import com.alvalin.android.shmudroid.repo.LocationRepo
import com.alvalin.android.shmudroid.repo.MeteoWarningRepo
import com.alvalin.android.shmudroid.repo.RadarRepo
import com.alvalin.android.shmudroid.util.huawei.location.GoogleLocationProvider
import com.alvalin.android.shmudroid.util.huawei.location.HuaweiLocationProvider
import com.alvalin.android.shmudroid.util.huawei.location.LocationProviderInterface
import com.patloew.rxlocation.RxLocation
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepoModule {
    /**
     * World here is the Current instance from AppModule, so these repos read date, locale and zone
     * through its replaceable lambdas.
     */
    @Provides
    @Singleton
    fun providesAladinTextForecastRepo(service: ShmuService
                                       , world: World): AladinTextForecastRepo = AladinTextForecastRepo(service, world)

    @Provides
    @Singleton
    fun providesMeteoWarningRepo(service: ShmuService
                                 , world: World): MeteoWarningRepo = MeteoWarningRepo(service, world)

    /**
     * The Aladin and Epsgram repos take Preferences instead of World.
     */
    @Provides
    @Singleton
    fun providesAladinForecastRepo(service: ShmuService
                                   , preferences: Preferences): AladinForecastRepo = AladinForecastRepo(service, preferences)

    @Provides
    @Singleton
    fun providesEpsgramForecastRepo(service: ShmuService
                                   , preferences: Preferences): EpsgramForecastRepo = EpsgramForecastRepo(service, preferences)

    @Provides
    @Singleton
    fun providesGraphicForecastRepo(service: ShmuService
                                    , world: World): GraphicForecastRepo = GraphicForecastRepo(service, world)

    @Provides
    @Singleton
    fun providesCurrentWeatherRepo(service: ShmuService): CurrentWeatherRepo = CurrentWeatherRepo(service)


    @Provides
    @Singleton
    fun providesGraphicCurrentWeatherRepo(service: ShmuService
                                          , world: World): GraphicCurrentWeatherRepo = GraphicCurrentWeatherRepo(service, world)


    @Provides
    @Singleton
    fun providesRadarRepo(service: ShmuService)
            : RadarRepo = RadarRepo(service)

    /**
     * Database and Preferences are both singletons from AppModule, so this repo shares them with
     * the rest of the app.
     */
    @Provides
    @Singleton
    fun providesLocationRepo(database: AppDatabase, preferences: Preferences): LocationRepo
            = LocationRepo(database, preferences)

    /**
     * Wraps the application context rather than an activity, so the singleton holds no activity
     * reference.
     */
    @Provides
    @Singleton
    fun providesRxLocation(application: Application) : RxLocation = RxLocation(application.applicationContext)

    @Provides
    @Singleton
    fun provideLocationProvider(app: Application): LocationProviderInterface {
        // Checked once when the singleton is created: with isGMSAvailable true the Google fused
        // client is used, otherwise the Huawei one; both providers get the application context.
        return if (app.applicationContext.isGMSAvailable()) GoogleLocationProvider(app.applicationContext, LocationServices.getFusedLocationProviderClient(app)) else HuaweiLocationProvider(app.applicationContext, HuaweiLocationServices.getFusedLocationProviderClient(app))
    }

    /**
     * Receives the same World and the provider picked above, so the device location logic does not
     * depend on which location service backs it.
     */
    @Provides
    @Singleton
    fun providesDeviceLocationRepo(application: Application,
                                   current: World,
                                   locationProviderInterface: LocationProviderInterface)
            : DeviceLocationRepo = DeviceLocationRepo(application, current, locationProviderInterface)

    @Provides
    @Singleton
    fun providesAdRepo(): AdRepo = AdRepo()

    /**
     * The checker provider is unscoped, but this repo is a singleton, so it keeps the single
     * LicenseChecker built for it.
     */
    @Provides
    @Singleton
    fun providesLicensingRepo(licenseChecker: LicenseChecker): LicensingRepo {
        return LicensingRepo(licenseChecker)
    }
}

/*
 * Supplies the device location and answers permission and settings questions about location
 * access. requestLocation prefers a location already held by World, then checks that location
 * services are on, and then asks the LocationProviderInterface for its last location, giving up if
 * nothing arrives in time. The permission helpers read either a runtime permission result or the
 * current grant state, with different rules below and above Android Q. checkLocationSettings wraps
 * the Play services settings check in a Single.
 */
package com.alvalin.android.shmudroid.repo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.PermissionChecker
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.util.huawei.location.LocationProviderInterface
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class DeviceLocationRepo(private val context: Context, private val current: World,
                         private val locationInterface: LocationProviderInterface) : Repo() {

    /**
     * Emitted as a Failure when location services are switched off on the device.
     */
    object LocationAvailabilityError : Exception("Location availability exception")

    fun requestLocation(): Observable<Resource<Location>> {
        /**
         * A location already known to World wins and skips both the settings check and the
         * provider.
         */
        current.currentLocation()?.run {
            return Observable.just(Resource.Success(this))
        }

        return if (isLocationEnabled()) {
            locationInterface.lastLocation()
                .filter { it is Resource.Success || it is Resource.Failure }
                .map {
                    when (it) {
                        is Resource.Success, is Resource.Failure -> it
                        else -> Resource.Loading<Location>(true)
                    }
                }
                .toObservable()
                .timeout(Observable.timer(5, TimeUnit.SECONDS)) { Observable.never<Long>() }
        } else Observable.just(Resource.Failure(LocationAvailabilityError))
    }

    fun isLocationEnabled(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.isLocationEnabled
        } else {
            // Before Android P the secure LOCATION_MODE setting is read, and it defaults to off
            // when unset; any mode other than off counts as enabled.
            val mode = Settings.Secure.getInt(
                context.contentResolver, Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF
            )

            mode != Settings.Secure.LOCATION_MODE_OFF
        }

    /**
     * True only when both coarse and fine location were granted. Both permissions must appear in
     * permissions, because indexOf returns -1 for a missing one and the array access then throws.
     */
    fun isForegroundLocationPermissionAllowed(permissions: Array<out String>, grantResults: IntArray) =
        grantResults[permissions.indexOf(Manifest.permission.ACCESS_COARSE_LOCATION)] == PackageManager.PERMISSION_GRANTED &&
                grantResults[permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)] == PackageManager.PERMISSION_GRANTED

    /**
     * From Android Q, background access is a separate permission; on older versions it follows
     * from the foreground grants.
     */
    fun isBackgroundLocationPermissionAllowed(permissions: Array<out String>, grantResults: IntArray) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            grantResults[permissions.indexOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)] == PackageManager.PERMISSION_GRANTED
        } else isForegroundLocationPermissionAllowed(permissions, grantResults)

    fun checkLocationSettings(): Single<Resource<Unit>> {
        val client = LocationServices.getSettingsClient(context)
        // The settings task starts as soon as this method is called, not when the Single is
        // subscribed; the listeners are attached only on subscription.
        val task = client.checkLocationSettings(LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)).build())

        return Single.create { emitter ->
            task.addOnSuccessListener { emitter.onSuccess(Resource.Success(Unit)) }
            // A failed check is delivered as a Failure value, so this task's failure does not
            // reach the Single as an error.
            task.addOnFailureListener { emitter.onSuccess(Resource.Failure(it)) }
        }
    }

    /**
     * Checks the current grant state rather than a request result, with the same split as
     * isBackgroundLocationPermissionAllowed: from Q the background permission, before it both
     * coarse and fine.
     */
    fun checkBackgroundPermission(applicationContext: Context) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionChecker.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PermissionChecker.PERMISSION_GRANTED
        } else PermissionChecker.checkSelfPermission(
            applicationContext,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PermissionChecker.PERMISSION_GRANTED &&
                PermissionChecker.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PermissionChecker.PERMISSION_GRANTED


}

package com.alvalin.android.shmudroid.app.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.util.TypedValue
import android.widget.Toast
import com.alvalin.android.shmudroid.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Each read calls getInstance, which hands back the one shared instance, so there is nothing to
 * cache here.
 */
val Context.firebaseAnalytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(this)

/**
 * Java callers get a distinct name; without it this function and the property getter would both
 * compile to getFirebaseAnalytics and clash.
 */
@JvmName("firebaseAnalyticsOf")
fun Context.getFirebaseAnalytics(): FirebaseAnalytics = firebaseAnalytics

/**
 * Scales by the current display density, e.g. 8 dp gives 24.0 px at density 3.0.
 */
fun Context.dpToPx(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)

/**
 * True when Google Play services are installed and usable; otherwise the Huawei services are used.
 */
fun Context.isGMSAvailable(): Boolean =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

/**
 * True when the current configuration is in night mode, whether set by the app or by the system.
 */
fun Context.isDarkModeEnabled(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Opens the page in whatever app handles it; without one a toast says so.
 */
fun Context.openWebPage(uri: Uri) {
    // Checking resolveActivity first avoids ActivityNotFoundException when no app can open the
    // link.
    val intent = Intent(Intent.ACTION_VIEW, uri)
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    } else {
        Toast.makeText(this, R.string.error_no_app_for_action, Toast.LENGTH_LONG).show()
    }
}

/**
 * Glide throws when asked to load for an activity that is gone.
 */
fun Activity?.isValidContextForGlide(): Boolean =
    this != null && !isFinishing && !isDestroyed

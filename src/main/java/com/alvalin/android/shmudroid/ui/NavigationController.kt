/*
 * Builds explicit intents for the app's screens and starts them from the activity passed in. The
 * companion factories need only a Context, so other code can build the same intents without an
 * instance. The instance methods pass the held activity as that Context and call startActivity on
 * it. Radar navigation adds the radar's type as an extra before starting, and quit finishes the
 * held activity.
 */
package com.alvalin.android.shmudroid.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.binding.Radars
import com.alvalin.android.shmudroid.ui.view.GraphicCurrentWeatherDetailFragment
import com.alvalin.android.shmudroid.ui.view.LocationPickerActivity
import com.alvalin.android.shmudroid.ui.view.RadarDetailActivity

class NavigationController(private val activity: FragmentActivity) {

    private val fragmentManager = activity.supportFragmentManager

    private val containerId = R.id.container

    //region Navigation Extras
    enum class MainActivityFragment {
        FORECAST, WEATHER, SETTINGS
    }

    /**
     * Extra keys for the main activity intent; a receiver must read them with these same strings.
     */
    companion object {
        const val MAIN_ACTIVITY_FRAGMENT = "MAIN_ACTIVITY_FRAGMENT"
        const val CURRENT_LOCATION = "CURRENT_LOCATION"

        /**
         * Both extras default to null and are put on the intent even when null, so the keys are
         * always present.
         */
        fun getMainActivityIntent(
            context: Context,
            fragment: MainActivityFragment? = null,
            locationId: Long? = null
        ) =
            Intent(context, MainActivity::class.java)
                .putExtra(MAIN_ACTIVITY_FRAGMENT, fragment)
                .putExtra(CURRENT_LOCATION, locationId)

        fun getLocationPickerActivityIntent(context: Context) =
            Intent(context, LocationPickerActivity::class.java)

        fun getRadarsActivityIntent(context: Context) =
            Intent(context, RadarDetailActivity::class.java)

        /**
         * The Uri goes in as the intent's data, not as an extra.
         */
        fun getGraphicCurrentWeatherDetailActivityIntent(context: Context, uri: Uri) =
            Intent(context, GraphicCurrentWeatherDetailFragment::class.java)
                .setData(uri)
    }
    //endregion

    //region Navigation Commands
    fun navigateToLocationPickerActivity() {
        activity.startActivity(getLocationPickerActivityIntent(activity))
    }

    fun navigateToGraphicCurrentWeatherDetailActivity(uri: Uri) {
        activity.startActivity(getGraphicCurrentWeatherDetailActivityIntent(activity, uri))
    }

    /**
     * The radar type goes under the literal key "RADAR_TYPE", which is not one of the companion's
     * constants, so a receiver must use the same literal.
     */
    fun navigateToRadarsDetailActivity(type: Radars.TypedRadar) {
        val intent = getRadarsActivityIntent(activity)
        intent.putExtra("RADAR_TYPE", type.type)
        activity.startActivity(intent)
    }
    //endregion

    fun quit() {
        // Finishes only this activity; any activities below it in the back stack stay.
        activity.finish()
    }

}

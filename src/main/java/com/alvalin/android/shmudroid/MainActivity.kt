package com.alvalin.android.shmudroid

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.alvalin.android.shmudroid.app.Const
import com.alvalin.android.shmudroid.app.extensions.PRO_PACKAGE
import com.alvalin.android.shmudroid.databinding.ActivityMainBinding
import com.alvalin.android.shmudroid.livedata.observeEvent
import com.alvalin.android.shmudroid.repo.LicensingRepo
import com.alvalin.android.shmudroid.ui.NavigationController
import com.alvalin.android.shmudroid.ui.NavigationController.MainActivityFragment
import com.alvalin.android.shmudroid.ui.review.ReviewDialog
import com.alvalin.android.shmudroid.ui.tracking.TrackedActivity
import com.alvalin.android.shmudroid.ui.view.ForecastFragment
import com.alvalin.android.shmudroid.ui.view.WeatherFragment
import com.alvalin.android.shmudroid.ui.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the three tabs (forecast, weather, settings) under one shared toolbar, which the fragments
 * fill through the app.extensions toolbar accessors.
 */
@AndroidEntryPoint(TrackedActivity::class)
class MainActivity : Hilt_MainActivity() {

    private lateinit var binding: ActivityMainBinding

    private val viewModel: MainViewModel by viewModels()

    /**
     * The fragment is looked up on every access. The cast throws if nav_host_fragment is not a
     * NavHostFragment.
     */
    private val navHost: NavHostFragment
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private val navController: NavController
        get() = navHost.navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.navigation.setupWithNavController(navController)
        // Reselecting the current tab does not navigate. The visible fragment is told only if it
        // implements OnNavigationReselectedListener.
        binding.navigation.setOnItemReselectedListener {
            (navHost.childFragmentManager.primaryNavigationFragment as? OnNavigationReselectedListener)
                ?.itemReselected()
        }

        // After recreation the navigation back stack is restored, so the launch intent is not
        // replayed.
        if (savedInstanceState == null) open(intent)
        bindViewModel()
    }

    /**
     * getIntent() still returns the launch intent here, so the new intent is passed on directly.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        open(intent)
    }

    /**
     * Opens the tab named by the MAIN_ACTIVITY_FRAGMENT extra, on the CURRENT_LOCATION place when
     * one is given; without the extra the start tab stays.
     */
    @Suppress("DEPRECATION")
    private fun open(intent: Intent) {
        // A missing extra gives null, and the tab then opens without a location argument.
        val locationId = intent.getSerializableExtra(NavigationController.CURRENT_LOCATION) as Long?
        val directions = when (intent.getSerializableExtra(NavigationController.MAIN_ACTIVITY_FRAGMENT) as MainActivityFragment?) {
            MainActivityFragment.FORECAST ->
                NavGraphDirections.actionGlobalForecastFragment(locationId?.let { ForecastFragment.LocationArg(it) })
            MainActivityFragment.WEATHER ->
                NavGraphDirections.actionGlobalWeatherFragment(locationId?.let { WeatherFragment.LocationArg(it) })
            MainActivityFragment.SETTINGS -> NavGraphDirections.actionGlobalSettingsFragment()
            null -> return
        }
        // The forecast tab replaces the start destination; the others go on top of it, as the
        // bottom navigation places them.
        val options = NavOptions.Builder()
            .setPopUpTo(R.id.forecastFragment, directions.actionId == R.id.action_global_forecastFragment)
            .build()
        navController.navigate(directions, options)
    }

    private fun bindViewModel() {
        viewModel.outputs.licensingResult.observe(this) { result ->
            // Only the paid variant is sold with a store licence: when the store refuses it, its
            // store page opens and the app closes. The free variant needs no licence and runs on.
            if (result is LicensingRepo.CheckResult.NotAllowed && packageName == PRO_PACKAGE) {
                openStorePage(PRO_PACKAGE)
                // The store page is started before finish(), so it opens as this activity closes.
                finish()
            }
        }

        viewModel.outputs.showReviewPrompt.observeEvent(this) {
            // If a dismissal follows a submit, this flag keeps onDismiss from postponing the
            // review a second time.
            var submitted = false
            ReviewDialog(this,
                onSubmit = { rating ->
                    submitted = true
                    // The store button shows for 4 and 5 stars, the mail button for less.
                    if (rating > 3) {
                        viewModel.inputs.markReviewAsShown()
                        openStorePage(packageName)
                    } else {
                        viewModel.inputs.postPoneReview(Const.BAD_REVIEW_TIME)
                        start(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Const.REVIEW_MAIL)))
                    }
                },
                onDismiss = {
                    if (!submitted) viewModel.inputs.postPoneReview(Const.REVIEW_TIME)
                }
            ).show()
        }
    }

    private fun openStorePage(appId: String) {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
    }

    private fun start(intent: Intent) {
        // Checking for a handler first avoids ActivityNotFoundException when no store or mail app
        // is installed. The user sees a toast instead.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(this, R.string.error_no_app_for_action, Toast.LENGTH_LONG).show()
        }
    }
}

/*
 * Shows the forecast screen: a swipe-to-refresh list of forecast widgets fed by a ViewModel, with
 * the toolbar title and favorite icon following the current location. onCreateView binds every
 * ViewModel output and asks the ViewModel to start the location consent flow. The consent answer
 * leads to a fine-location permission check, then on Android 10+ possibly a background-location
 * disclosure, and each path ends in a load call. The nullable onLocationGranted and
 * onLocationDenied callbacks are the state shared between the dialogs and the permission launcher,
 * and the disclosure step replaces them. Other ViewModel events open detail screens or show
 * snackbars.
 */
package com.alvalin.android.shmudroid.ui.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialFadeThrough
import com.alvalin.android.shmudroid.OnNavigationReselectedListener
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.getFirebaseAnalytics
import com.alvalin.android.shmudroid.app.extensions.getNavigationView
import com.alvalin.android.shmudroid.app.extensions.getToolbarActions
import com.alvalin.android.shmudroid.app.extensions.getToolbarTitle
import com.alvalin.android.shmudroid.app.extensions.inDebug
import com.alvalin.android.shmudroid.app.extensions.safeNavigate
import com.alvalin.android.shmudroid.databinding.FragmentForecastBinding
import com.alvalin.android.shmudroid.livedata.EventObserver
import com.alvalin.android.shmudroid.livedata.observeEvent
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.NavigationController
import com.alvalin.android.shmudroid.ui.adapter.ForecastsAdapter
import com.alvalin.android.shmudroid.ui.viewmodel.ForecastViewModel
import com.alvalin.android.shmudroid.util.AladinNavigationData
import com.alvalin.android.shmudroid.util.AlaefNavigationData
import com.raltatia.sdk.api.RaltatiaSdk
import com.alvalin.android.shmudroid.ui.tracking.TrackedFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.parcelize.Parcelize

/**
 * ANALYTICS_TAG, menuResource, menuItemListener and onToolbarSetup are overrides of members in the
 * base class named in this annotation.
 */
@AndroidEntryPoint(TrackedFragment::class)
class ForecastFragment : Hilt_ForecastFragment(), OnNavigationReselectedListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws outside that
     * window, so delayed work must read _binding instead.
     */
    private var _binding: FragmentForecastBinding? = null
    private val binding
        get() = _binding!!

    /**
     * Scoped to the nav_graph back stack entry, so every destination using the same scope shares
     * this instance while the graph is on the back stack.
     */
    private val viewModel: ForecastViewModel by hiltNavGraphViewModels(R.id.nav_graph)

    /**
     * Lazy, so one adapter lives as long as the fragment instance and is reused when the view is
     * recreated; it gets the ViewModel so list items can send input to it.
     */
    private val adapter: ForecastsAdapter by lazy { ForecastsAdapter(viewModel) }

    /**
     * location is nullable; when absent, load passes a null location id to the ViewModel.
     */
    private val args: ForecastFragmentArgs by navArgs()

    override val ANALYTICS_TAG: String
        get() = "screen_forecast"

    private lateinit var navigationController: NavigationController

    override val menuResource: Int = R.menu.forecast

    /**
     * Invoked by the permission launcher, the consent dialog and the disclosure dialog;
     * onCreateView sets them and showBackgroundLocationDisclosureDialog replaces both.
     */
    private var onLocationGranted: (() -> Unit)? = null
    private var onLocationDenied: (() -> Unit)? = null

    /**
     * The getter builds a new lambda on each read, and every branch returns true, including the
     * fallback, whose result from super is discarded.
     */
    override val menuItemListener: (MenuItem) -> Boolean
        get() = ({
            when (it.itemId) {
                R.id.forecast_edit -> {
                    findNavController().safeNavigate(
                        R.id.forecastFragment,
                        ForecastFragmentDirections
                            .actionForecastFragmentToWidgetOrderFragment(WidgetOrderFragment.OrderType.FORECAST)
                    )
                }
                R.id.forecast_favorite_location -> viewModel.inputs.toggleFavoriteLocation()
                R.id.forecast_search_location -> viewModel.inputs.locationClicked()
                else -> super.onOptionsItemSelected(it)
            }
            true
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        exitTransition = MaterialFadeThrough()
        enterTransition = MaterialFadeThrough()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before the reuse check so each new view lifecycle gets its own observers; they read
        // binding only once delivery starts, after this method has set it.
        bindViewModel()

        // The view is kept across navigation, so reuse it when it already exists
        if (_binding != null) {
            return binding.root
        }
        // Records consent and starts the SDK with the application context. If background location
        // is still missing on API 29+, the ViewModel is told, which leads to
        // shouldShowBackgroundLocationRationale; otherwise it loads. cached is true only when the
        // fragment was recreated from saved state, captured when the lambda is made.
        onLocationGranted = {
            viewModel.inputs.locationConsentGranted()
            RaltatiaSdk.start(requireContext().applicationContext)

            if (shouldCheckForBgLocationPermission()) {
                viewModel.inputs.onLocationPermissionGranted()
            } else {
                load(savedInstanceState != null)
            }
        }

        onLocationDenied = {
            load(savedInstanceState != null)
        }

        // Fires the shouldShowLocationConsent event observed in bindViewModel, which starts the
        // permission chain.
        viewModel.inputs.showLocationConsent()

        _binding = FragmentForecastBinding.inflate(inflater, container, false)
        // navigationController is lateinit and set only when an activity is attached; the
        // pickLocation observer depends on it.
        activity?.run { navigationController = NavigationController(this) }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Pull-to-refresh is enabled only between onResume and onPause.
        binding.forecastSwiperefresh.isEnabled = true
    }

    private fun load(cached: Boolean) {
        viewModel.inputs.load(cached, args.location?.locationId)
    }

    override fun onPause() {
        binding.forecastSwiperefresh.isEnabled = false
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers bound to viewLifecycleOwner stop here, so none of them touch the binding after
        // it is cleared.
        _binding = null
    }

    override fun onToolbarSetup() {
        super.onToolbarSetup()

        // Tapping the title has the same effect as the search-location menu item.
        getToolbarTitle()?.setOnClickListener { viewModel.inputs.locationClicked() }
        viewModel.inputs.checkMeteoLocation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.forecastSwiperefresh.setOnRefreshListener {
            viewModel.inputs.refreshPulled()
        }
        binding.forecastsList.adapter = adapter

        // After a range move, for example a widget reorder, the list scrolls to the top 250 ms
        // later; _binding? guards against the view being destroyed during that delay.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)

                _binding?.forecastsList?.apply {
                    postDelayed(
                        { smoothScrollToPosition(0) },
                        250
                    )
                }
            }
        })

        // The spinner shows at once and stays until the isRefreshing output turns it off.
        binding.forecastSwiperefresh.isRefreshing = true
    }

    private fun bindViewModel() {
        with(viewModel.outputs) {
            isRefreshing.observe(viewLifecycleOwner) { binding.forecastSwiperefresh.isRefreshing = it }
            forecasts.observe(viewLifecycleOwner) { adapter.submitList(it) }

            pickLocation.observeEvent(viewLifecycleOwner) { navigationController.navigateToLocationPickerActivity() }

            // Only Resource.Success updates the title and icon; other states leave the previous
            // ones. isFavorite picks the filled heart over the outlined one.
            getMeteoLocation.observe(viewLifecycleOwner) { locationResource ->
                if (locationResource is Resource.Success) {
                    getToolbarTitle()?.text =
                        (locationResource.data as MeteoLocation).formattedName(requireContext())

                    getToolbarActions()?.menu?.run {
                        findItem(R.id.forecast_favorite_location)?.apply {
                            val icon =
                                if ((locationResource.data as MeteoLocation).isFavorite) {
                                    R.drawable.ic_favorite_white_24dp
                                } else {
                                    R.drawable.ic_favorite_border_white_24dp
                                }
                            setIcon(icon)
                        }
                    }
                }
            }

            // The ViewModel emits a function that takes a fragment, and it is run with this
            // fragment.
            requestDeviceLocationPermission.observe(viewLifecycleOwner) { it(this@ForecastFragment) }

            // Navigation runs inside the block given to expandToolbar, and the shared view is
            // paired with its transition name for the shared-element transition.
            navigateToAladinForecastDetail.observeEvent(viewLifecycleOwner) {
                expandToolbar {
                    findNavController().safeNavigate(
                        R.id.forecastFragment,
                        ForecastFragmentDirections.actionForecastFragmentToAladinForecastDetailFragment(
                            it.uris.toTypedArray(),
                            it.selected,
                            false
                        ),
                        FragmentNavigatorExtras(
                            it.sharedView to it.sharedView.transitionName
                        )
                    )
                }
            }

            navigateToEpsgramForecastChartDetail.observeEvent(viewLifecycleOwner) {
                expandToolbar {
                    findNavController().safeNavigate(
                        R.id.forecastFragment,
                        ForecastFragmentDirections
                            .actionForecastFragmentToEpsgramForecastDetailFragment(it.type)
                    )
                }
            }

            // Logs an analytics event with the location name, then shows a snackbar anchored to
            // the navigation view.
            favoriteAdded.observe(viewLifecycleOwner) { location ->
                getFirebaseAnalytics().logEvent(
                    "event_location_favorite_add",
                    Bundle()
                        .apply {
                            putString("location_name", location.name)
                        }
                )

                Snackbar.make(
                    binding.forecastsList,
                    getString(R.string.location_added_to_favorites, location.name),
                    Snackbar.LENGTH_LONG
                )
                    .setAnchorView(getNavigationView())
                    .show()
            }
            favoriteRemoved.observe(viewLifecycleOwner) { location ->
                getFirebaseAnalytics().logEvent(
                    "event_location_favorite_remove",
                    Bundle()
                        .apply {
                            putString("location_name", location.name)
                        }
                )

                Snackbar.make(
                    binding.forecastsList,
                    getString(R.string.location_removed_from_favorites, location.name),
                    Snackbar.LENGTH_LONG
                )
                    .setAnchorView(getNavigationView())
                    .show()
            }

            // These messages are shown only through the inDebug block.
            messageToast.observeEvent(viewLifecycleOwner) {
                inDebug { Snackbar.make(binding.forecastsList, it, Snackbar.LENGTH_LONG).show() }
            }

            navigateToALaefDetail.observeEvent(viewLifecycleOwner) {
                expandToolbar {
                    findNavController().safeNavigate(
                        R.id.forecastFragment,
                        ForecastFragmentDirections.actionForecastFragmentToALaefDetailFragment(
                            it.alaeft,
                            it.product,
                            it.sliderValue,
                            false
                        ),
                        FragmentNavigatorExtras(
                            it.sharedView to it.sharedView.transitionName
                        )
                    )
                }
            }

            // The event carries navigation data with a zoom transition. It navigates with an extra
            // trailing true and no shared-element extras. An Alaef target is skipped when alaef or
            // its product is null, yet the zoom listener and initZoomTransition still run for
            // every event.
            outgoingTransitions.observeEvent(viewLifecycleOwner) { (data, transition) ->
                if (data is AladinNavigationData) {
                    findNavController().safeNavigate(
                        R.id.forecastFragment,
                        ForecastFragmentDirections.actionForecastFragmentToAladinForecastDetailFragment(
                            data.uris.toTypedArray(),
                            data.selected,
                            false,
                            true
                        )
                    )
                } else if (data is AlaefNavigationData) {
                    val alaef = data.alaef
                    val alaefProduct = data.alaefProduct
                    if (alaef != null && alaefProduct != null) {
                        findNavController().safeNavigate(
                            R.id.forecastFragment,
                            ForecastFragmentDirections
                                .actionForecastFragmentToALaefDetailFragment(
                                    alaef,
                                    alaefProduct,
                                    data.sliderValue,
                                    false,
                                    true
                                )
                        )
                    }
                }

                transition.addZoomListener(ToolbarRestoringZoomListener(this@ForecastFragment))
                viewModel.inputs.initZoomTransition(data, transition)
            }

            // The disclosure dialog opens only when shouldShow is false on API 29+; for example,
            // false on API 30 opens it, while true, or any value on API 28, loads without cache.
            shouldShowBackgroundLocationRationale.observe(
                viewLifecycleOwner,
                EventObserver { shouldShow ->
                    if (!shouldShow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        showBackgroundLocationDisclosureDialog()
                    } else {
                        load(false)
                    }
                }
            )

            // On the first show, the dialog cannot be dismissed without a choice. Both buttons
            // record it as shown; Continue checks the permission, Cancel runs onLocationDenied.
            // After that the stored choice decides: granted checks the permission, refused loads
            // fresh.
            shouldShowLocationConsent.observeEvent(viewLifecycleOwner) { consent ->
                if (!consent.shown) {
                    val dialog = MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.location_consent_title)
                        .setMessage(R.string.location_consent_message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.all_continue) { _, _ ->
                            viewModel.inputs.locationConsentShown()
                            checkLocationPermission()
                        }
                        .setNegativeButton(R.string.all_cancel) { dialog, _ ->
                            dialog.dismiss()
                            viewModel.inputs.locationConsentShown()
                            onLocationDenied?.invoke()
                        }
                        .show()
                    // Set after show(), since the message view exists only once the dialog is
                    // shown; it makes links in the message clickable.
                    dialog.findViewById<TextView>(android.R.id.message)?.movementMethod =
                        LinkMovementMethod.getInstance()
                } else {
                    if (consent.granted) {
                        checkLocationPermission()
                    } else {
                        load(false)
                    }
                }
            }
        }
    }

    /**
     * Registered during field initialization, before the fragment is created, as the Activity
     * Result API requires. The result runs whichever callbacks are current when it arrives.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                onLocationGranted?.invoke()
            } else {
                onLocationDenied?.invoke()
            }
        }

    /**
     * An existing fine-location grant skips the prompt and calls the granted callback directly.
     */
    private fun checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {
            onLocationGranted?.invoke()
        } else {
            askLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * True only on API 29+ without the background grant; below 29 there is no separate background
     * permission, so it is always false.
     */
    private fun shouldCheckForBgLocationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        } else {
            false
        }
    }

    private fun showBackgroundLocationDisclosureDialog() {
        // Whatever the background answer, the rationale is marked shown and a fresh load follows.
        // These callbacks are not restored afterwards, so later results also take this path.
        onLocationGranted = {
            viewModel.inputs.onBgLocationRationaleShown()
            load(false)
        }

        onLocationDenied = {
            viewModel.inputs.onBgLocationRationaleShown()
            load(false)
        }

        // API 29 uses a fixed message; 30 and above insert the system label for the background
        // option, which is null if the context is gone.
        val message = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            getString(R.string.location_disclosure_message_api29)
        } else {
            getString(R.string.location_disclosure_message_api30,
                context?.packageManager?.backgroundPermissionOptionLabel)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.location_disclosure_title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.location_disclosure_positive_action) { dialog, _ ->
                dialog.dismiss()
                // The result reaches the callbacks just replaced above.
                askLocationPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
            .setNegativeButton(R.string.location_disclosure_negative_action) { dialog, _ ->
                dialog.dismiss()
                onLocationDenied?.invoke()
            }
            .show()
    }

    private fun askLocationPermission(permission: String) {
        permissionLauncher.launch(permission)
    }

    /**
     * Reselecting this screen's navigation item scrolls to the top, shows the spinner and requests
     * a refresh.
     */
    override fun itemReselected() {
        binding.forecastsList.smoothScrollToPosition(0)
        binding.forecastSwiperefresh.isRefreshing = true
        viewModel.inputs.refreshPulled()
    }

    /**
     * Carries a location id through navigation arguments; load reads it via args.location.
     */
    @Parcelize
    data class LocationArg(val locationId: Long) : Parcelable
}

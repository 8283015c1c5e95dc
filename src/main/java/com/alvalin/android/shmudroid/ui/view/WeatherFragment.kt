/*
 * Shows a weather list for one meteo location, sending user actions (menu items, toolbar title
 * taps, pull-to-refresh, reselecting the navigation tab) to the view model's inputs and rendering
 * its outputs. onCreateView inflates the binding, applies an optional location argument, builds
 * the navigation controller and subscribes to the outputs; onViewCreated then sets up the list and
 * the refresh control. The outputs drive the list contents, the refresh spinner, the toolbar title
 * and favorite icon, snackbars paired with analytics events, and navigation to detail screens. The
 * binding exists only between onCreateView and onDestroyView, so delayed callbacks read the
 * nullable field.
 */
package com.alvalin.android.shmudroid.ui.view

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialFadeThrough
import com.alvalin.android.shmudroid.OnNavigationReselectedListener
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.firebaseAnalytics
import com.alvalin.android.shmudroid.app.extensions.navigationView
import com.alvalin.android.shmudroid.app.extensions.toolbarActions
import com.alvalin.android.shmudroid.app.extensions.toolbarTitle
import com.alvalin.android.shmudroid.app.extensions.safeNavigate
import com.alvalin.android.shmudroid.databinding.FragmentWeatherBinding
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.NavigationController
import com.alvalin.android.shmudroid.ui.adapter.WeathersAdapter
import com.alvalin.android.shmudroid.ui.viewmodel.WeatherViewModel
import com.alvalin.android.shmudroid.ui.tracking.TrackedFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint(TrackedFragment::class)
class WeatherFragment : Hilt_WeatherFragment(), OnNavigationReselectedListener {

    override val menuResource: Int = R.menu.weather
    override val ANALYTICS_TAG: String
        get() = "screen_weather"
    private var _binding: FragmentWeatherBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so code that can run outside the
     * view's lifetime must use _binding instead.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onCreateView only when an activity is attached; the pickLocation and
     * navigateToRadarDetails observers depend on it having been set.
     */
    private lateinit var navigationController: NavigationController
    /**
     * Scoped to the nav_graph back stack entry, so other destinations in the same graph that
     * request it this way share one instance.
     */
    private val viewModel: WeatherViewModel by hiltNavGraphViewModels(R.id.nav_graph)
    /**
     * Created on first use and kept for the fragment's lifetime, so a recreated view reuses the
     * same adapter with its current list.
     */
    private val adapter by lazy { WeathersAdapter(viewModel) }
    val args: WeatherFragmentArgs by navArgs()

    @Parcelize
    data class LocationArg(val locationId: Long) : Parcelable

    /**
     * The getter builds a new lambda on each read; the lambda always ends with true, so every
     * item, including unmatched ones passed to super, is reported as handled.
     */
    override val menuItemListener: ((MenuItem) -> Boolean)?
        get() = {
            when (it.itemId) {
                // Opens the widget order screen for the WEATHER order type.
                R.id.weather_edit -> {
                    findNavController().navigate(
                        WeatherFragmentDirections.actionWeatherFragmentToWidgetOrderFragment(
                            WidgetOrderFragment.OrderType.WEATHER
                        )
                    )
                }
                R.id.weather_search_location -> {
                    viewModel.inputs.locationClicked()
                }
                R.id.weather_favorite_location -> {
                    viewModel.inputs.toggleFavoriteLocation()
                }
                else -> super.onOptionsItemSelected(it)
            }
            true
        }

    override fun onToolbarSetup() {
        super.onToolbarSetup()
        // A tap on the toolbar title does the same thing as the search location menu item.
        toolbarTitle?.setOnClickListener {
            viewModel.inputs.locationClicked()
        }
        // Runs on every toolbar setup and not just on first creation.
        viewModel.inputs.checkMeteoLocation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Fade-through is used for both entering and leaving this screen.
        exitTransition = MaterialFadeThrough()
        enterTransition = MaterialFadeThrough()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWeatherBinding.inflate(inflater, container, false)

        // If a location was passed, set it.
        args.location?.let {
            // Runs before bindViewModel, so the chosen id is already set in the view model when
            // the observers subscribe.
            viewModel.inputs.setMeteoLocationId(it.locationId)
        }

        activity?.let {
            navigationController = NavigationController(it)
        }

        bindViewModel()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Postpone the enter transition.
        postponeEnterTransition()

        // Start the transition once all views have been
        // measured and laid out
        binding.weathersList.post { startPostponedEnterTransition() }

        // Runs after the postponed transition is scheduled; the post callback fires only after
        // this setup has finished.
        initUI()
    }

    private fun initUI() {
        binding.weathersList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WeatherFragment.adapter
        }

        // Only moves are handled, so inserts, removals and content changes leave the scroll
        // position alone.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                // Scroll to top when items reordered.
                _binding?.weathersList?.postDelayed({
                    // The callback runs 250 ms later, when the view may already be destroyed, so
                    // the safe calls on _binding skip it in that case.
                    _binding?.weathersList?.smoothScrollToPosition(0)
                }, 250)
            }
        })

        binding.weatherSwiperefresh.setOnRefreshListener {
            viewModel.inputs.refreshPulled()
        }
        // The spinner starts visible and stays on until the isRefreshing output turns it off.
        binding.weatherSwiperefresh.isRefreshing = true
    }

    private fun bindViewModel() {
        viewModel.outputs.weathers.observe(viewLifecycleOwner) { weathers ->
            adapter.submitList(weathers)
        }
        viewModel.outputs.isRefreshing.observe(viewLifecycleOwner) { isRefreshing ->
            binding.weatherSwiperefresh.isRefreshing = isRefreshing
        }
        // Fires after locationClicked, whether it came from the toolbar title or the search menu
        // item.
        viewModel.outputs.pickLocation.observe(viewLifecycleOwner) {
            navigationController.navigateToLocationPickerActivity()
        }
        // Only a Success result updates the title and favorite icon; other states leave what was
        // shown before.
        viewModel.outputs.getMeteoLocation.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success) {
                toolbarTitle?.let {
                    it.text = resource.data.formattedName(requireContext())
                }
                // Set the favorite icon status.
                toolbarActions?.menu?.findItem(R.id.weather_favorite_location)?.setIcon(
                    if (resource.data.isFavorite) R.drawable.ic_favorite_white_24dp else R.drawable.ic_favorite_border_white_24dp
                )
            }
        }
        // Navigation waits until expandToolbar calls back, and opens the detail screen with the
        // translucent flag set to false.
        viewModel.outputs.navigateToGraphicCurrentWeatherDetail.observe(viewLifecycleOwner) {
            val weather = it.first
            val imageView = it.second
            expandToolbar {
                findNavController().safeNavigate(
                    R.id.weatherFragment,
                    WeatherFragmentDirections.actionWeatherFragmentToGraphicCurrentWeatherDetailFragment(
                        false
                    )
                )
            }
        }

        // Each favorite change logs an analytics event with the location name, then shows a long
        // snackbar.
        viewModel.outputs.favoriteAdded.observe(viewLifecycleOwner) { location ->
            // Log favorite added.
            firebaseAnalytics.logEvent("event_location_favorite_add", Bundle().apply {
                putString("location_name", location.name)
            })
            val snackbar = Snackbar.make(
                binding.weathersList,
                getString(R.string.location_added_to_favorites, location.name),
                Snackbar.LENGTH_LONG
            )
            // Anchoring to the navigation view places the snackbar above it rather than behind it.
            snackbar.anchorView = navigationView
            snackbar.show()
        }
        viewModel.outputs.favoriteRemoved.observe(viewLifecycleOwner) { location ->
            // Log favorite removed.
            firebaseAnalytics.logEvent("event_location_favorite_remove", Bundle().apply {
                putString("location_name", location.name)
            })
            val snackbar = Snackbar.make(
                binding.weathersList,
                getString(R.string.location_removed_from_favorites, location.name),
                Snackbar.LENGTH_LONG
            )
            snackbar.anchorView = navigationView
            snackbar.show()
        }
        // The radar type is logged before the radar details activity is opened.
        viewModel.outputs.navigateToRadarDetails.observe(viewLifecycleOwner) { radarDetails ->
            firebaseAnalytics.logEvent("event_radar_detail_opened", Bundle().apply {
                putString("radar_type", radarDetails.type)
            })
            navigationController.navigateToRadarsDetailActivity(radarDetails)
        }
        // Unlike the detail navigation above, this path opens the detail screen translucent and
        // without expanding the toolbar.
        viewModel.outputs.outgoingTransitions.observe(viewLifecycleOwner) { wrapper ->
            findNavController().safeNavigate(
                R.id.weatherFragment, WeatherFragmentDirections.actionWeatherFragmentToGraphicCurrentWeatherDetailFragment(
                    transluscent = true
                )
            )
            // Called after the navigate call, so the zoom transition starts while the detail
            // screen is being shown.
            viewModel.inputs.initZoomTransition(wrapper)
        }
    }

    /**
     * Does the same work as a pull-to-refresh, and also shows the spinner and scrolls to the top
     * first.
     */
    override fun itemReselected() {
        binding.weathersList.smoothScrollToPosition(0)
        binding.weatherSwiperefresh.isRefreshing = true
        viewModel.inputs.refreshPulled()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; after this, binding throws,
        // while _binding safe calls do nothing.
        _binding = null
    }
}

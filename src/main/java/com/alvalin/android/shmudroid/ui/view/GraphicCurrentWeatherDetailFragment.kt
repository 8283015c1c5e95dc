/*
 * Shows a scrollable list of current-weather charts fed by a view model, with pull-to-refresh.
 * onCreateView inflates the binding, onViewCreated attaches the adapter and refresh listener and
 * then starts observing the view model's outputs. Each new chart list stops the refresh spinner
 * and replaces the adapter's contents, and a successful location result sets the detail toolbar
 * title. The binding exists only between onCreateView and onDestroyView, and the observers are
 * tied to the view lifecycle so they stop with it.
 */
package com.alvalin.android.shmudroid.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.toolbarTitleDetail
import com.alvalin.android.shmudroid.databinding.FragmentGraphicCurrentWeatherDetailBinding
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.NavigationController
import com.alvalin.android.shmudroid.ui.adapter.CurrentWeatherChartsAdapter
import com.alvalin.android.shmudroid.ui.viewmodel.GraphicCurrentWeatherDetailViewModel
import com.alvalin.android.shmudroid.ui.tracking.TrackedFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(TrackedFragment::class)
class GraphicCurrentWeatherDetailFragment : Hilt_GraphicCurrentWeatherDetailFragment() {
    override val ANALYTICS_TAG: String = "graphic_current_weather_detail_screen"

    override val isDetail: Boolean get() = detailEnabled
    /**
     * Falls back to an empty title while the fragment has no context, for example when it is not
     * attached.
     */
    override val detailTitle: String get() = context?.getString(R.string.item_graphic_current_weather_title) ?: ""
    override val isCollapsible: Boolean get() = collapsible

    private var _binding: FragmentGraphicCurrentWeatherDetailBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so view
     * access must stay inside the view lifetime.
     */
    private val binding: FragmentGraphicCurrentWeatherDetailBinding get() = _binding!!

    private val viewModel: GraphicCurrentWeatherDetailViewModel by viewModels()
    private var navigationController: NavigationController? = null
    private val detailEnabled: Boolean = true
    private var collapsible: Boolean = false

    /**
     * Built lazily on first use in onViewCreated. Adapter callbacks go to the view model's input,
     * which is cast to the adapter's Delegate; the cast throws if the input does not implement it.
     */
    private val adapter by lazy {
        CurrentWeatherChartsAdapter(
            viewModel.input as CurrentWeatherChartsAdapter.Delegate
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the fragment manager adds the returned root
        // itself.
        _binding = FragmentGraphicCurrentWeatherDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays null if the fragment has no activity at this point.
        activity?.let { mActivity ->
            navigationController = NavigationController(mActivity)
        }

        with(binding) {
            weathersList.adapter = adapter
            // Only asks the view model to reload; the spinner is cleared later, when a new list
            // arrives in bindViewModel.
            swiperefresh.setOnRefreshListener {
                viewModel.input.onRefresh()
            }
        }

        bindViewModel()
    }

    private fun bindViewModel() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // they never touch the nulled binding.
        viewModel.output.graphicCurrentWeathers.observe(viewLifecycleOwner) { graphicCurrentWeathers ->
            binding.swiperefresh.isRefreshing = false
            adapter.submitList(graphicCurrentWeathers)
        }
        viewModel.output.currentLocation.observe(viewLifecycleOwner) { currentLocation ->
            if (currentLocation is Resource.Success) {
                // Nothing is set when toolbarTitleDetail is null.
                toolbarTitleDetail?.text = getString(R.string.weather_graphic_title, currentLocation.data.currentWeatherName)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, while the fragment itself may live on.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }
}

/*
 * Shows one location's ensemble forecast as a vertical list of charts for the forecast type passed
 * in the navigation arguments. When the view is created, it sets up the toolbar and the
 * RecyclerView, tells the view model which type to load, and then observes two view model outputs.
 * A successful forecast is split by the class of each graph data item into nine chart rows, in a
 * fixed order. A successful location result sets the toolbar title from the place name and the
 * label for the type. The view binding exists only between onCreateView and onDestroyView, so
 * every binding access must fall inside that window.
 */
package com.alvalin.android.shmudroid.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.getToolbar
import com.alvalin.android.shmudroid.app.extensions.getToolbarActions
import com.alvalin.android.shmudroid.app.extensions.getToolbarTitleDetail
import com.alvalin.android.shmudroid.databinding.FragmentEpsgramForecastDetailBinding
import com.alvalin.android.shmudroid.repo.binding.AladinForecasts.AladinForecast
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.service.digitizer.parsers.CloudinessData
import com.alvalin.android.shmudroid.service.digitizer.parsers.DailyPrecipitationData
import com.alvalin.android.shmudroid.service.digitizer.parsers.GustData
import com.alvalin.android.shmudroid.service.digitizer.parsers.HighCloudinessData
import com.alvalin.android.shmudroid.service.digitizer.parsers.LowCloudinessData
import com.alvalin.android.shmudroid.service.digitizer.parsers.MediumCloudinessData
import com.alvalin.android.shmudroid.service.digitizer.parsers.PrecipitationData
import com.alvalin.android.shmudroid.service.digitizer.parsers.PressureData
import com.alvalin.android.shmudroid.service.digitizer.parsers.TemperatureData
import com.alvalin.android.shmudroid.service.digitizer.parsers.WindData
import com.alvalin.android.shmudroid.service.digitizer.parsers.WindDirectionData
import com.alvalin.android.shmudroid.ui.NavigationController
import com.alvalin.android.shmudroid.ui.adapter.EpsgramForecastDetailAdapter
import com.alvalin.android.shmudroid.ui.adapter.vh.EpsgramChartData
import com.alvalin.android.shmudroid.ui.viewmodel.EpsgramForecastDetailViewModel
import com.alvalin.android.shmudroid.ui.viewmodel.ForecastViewModel.EpsgramChartDetailExtras.EpsgramType
import com.alvalin.android.shmudroid.ui.tracking.TrackedFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Because a base class is given to the annotation, the generated
 * Hilt_EpsgramForecastDetailFragment is the direct superclass and extends TrackedFragment, so this
 * class must extend the generated class and not TrackedFragment itself.
 */
@AndroidEntryPoint(TrackedFragment::class)
class EpsgramForecastDetailFragment : Hilt_EpsgramForecastDetailFragment() {
    private var _binding: FragmentEpsgramForecastDetailBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override val isDetail = true
    override var isCollapsible = false
    /**
     * Falls back to an empty string while the fragment is not attached to a context, instead of
     * throwing.
     */
    override val detailTitle: String get() = context?.getString(R.string.item_aladin_forecasts_title) ?: ""

    private val viewModel: EpsgramForecastDetailViewModel by viewModels()

    /**
     * Created once per fragment instance, so it outlives a destroyed view and is attached again to
     * each new RecyclerView in onViewCreated.
     */
    val adapter = EpsgramForecastDetailAdapter()

    /**
     * Rebuilt from the hosting activity on each onViewCreated, and left null if there is no
     * activity at that point.
     */
    private var navigationController: NavigationController? = null

    val args: EpsgramForecastDetailFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables this fragment's participation in the options menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEpsgramForecastDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            navigationController = NavigationController(it)
        }
        // The toolbar's navigation button moves up the navigation graph, not back through the
        // activity.
        getToolbar()?.setNavigationOnClickListener { findNavController().navigateUp() }
        // Removes any items already in the shared toolbar actions menu, so this screen shows none.
        getToolbarActions()?.menu?.clear()

        binding.fragmentAladinChartRv.adapter = adapter
        binding.fragmentAladinChartRv.layoutManager = LinearLayoutManager(requireContext())

        // Selects which model's forecast the view model loads. The value comes from the same
        // arguments that bindViewModel reads for the title label.
        viewModel.input.setEpsgramType(args.type)

        bindViewModel()
    }

    private fun bindViewModel() {
        val type = args.type
        // The when covers every EpsgramType without an else branch, so adding a new type will not
        // compile until it gets a label here.
        val typeTitle = when (type) {
            EpsgramType.ECMWF -> getString(R.string.epsgram_ecmwf_type_label)
            EpsgramType.ALADIN_ALAEF -> getString(R.string.epsgram_aladin_alaef_type_label)
        }

        // Only Success is handled. Loading and error results leave the current charts and
        // timestamp as they are, and a Success with null data is ignored.
        viewModel.output.epsgramForecast.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                val forecast = it.data ?: return@observe
                binding.fragmentAladinChartCreatedAtTv.text = getString(
                    R.string.chart_detail_created_at,
                    AladinForecast.createdDateFormat.format(forecast.created)
                )
                // Each row gets only the graph data items of its chart's class or classes, plus
                // the whole forecast. Two rows merge two classes: precipitation with daily
                // precipitation, and wind with gust. A class with no items still produces a row,
                // with an empty list.
                adapter.submitList(
                    listOf(
                        EpsgramChartData(
                            R.string.chart_temperature_detail_title,
                            forecast.graphData.filterIsInstance<TemperatureData>(),
                            forecast
                        ),
                        EpsgramChartData(
                            R.string.chart_cloudiness_detail_title,
                            forecast.graphData.filterIsInstance<CloudinessData>(),
                            forecast
                        ),
                        EpsgramChartData(
                            R.string.chart_cloudiness_high_detail_title,
                            forecast.graphData.filterIsInstance<HighCloudinessData>(),
                            forecast
                        ),
                        EpsgramChartData(
                            R.string.chart_cloudiness_medium_detail_title,
                            forecast.graphData.filterIsInstance<MediumCloudinessData>(),
                            forecast
                        ),
                        EpsgramChartData(
                            R.string.chart_cloudiness_low_detail_title,
                            forecast.graphData.filterIsInstance<LowCloudinessData>(),
                            forecast
                        ),
                        EpsgramChartData(
                            R.string.chart_rainfall_detail_title,
                            forecast.graphData.filter { graphData -> graphData is PrecipitationData || graphData is DailyPrecipitationData },
                            forecast
                        ),
                        EpsgramChartData(
                            R.string.chart_pressure_detail_title,
                            forecast.graphData.filterIsInstance<PressureData>(),
                            forecast
                        ),
                        EpsgramChartData(
                            R.string.chart_wind_speed_gust_detail_title,
                            forecast.graphData.filter { graphData -> graphData is WindData || graphData is GustData },
                            forecast
                        ),
                        EpsgramChartData(
                            R.string.chart_wind_direction_detail_title,
                            forecast.graphData.filterIsInstance<WindDirectionData>(),
                            forecast
                        )
                    )
                )
            }
        }
        // The location observer is separate from the forecast observer, so the title and the
        // charts can update at different times.
        viewModel.output.currentLocation.observe(viewLifecycleOwner) { currentLocationData ->
            if (currentLocationData is Resource.Success) {
                getToolbarTitleDetail()?.let {
                    // The name comes from currentWeatherName, or from aladinName when that is
                    // null. For the ECMWF type, the second argument is the ECMWF type label.
                    it.text = getString(
                        R.string.epsgram_detail_title,
                        currentLocationData.data.currentWeatherName
                            ?: currentLocationData.data.aladinName,
                        typeTitle
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive. Any later access
        // through binding throws until onCreateView runs again.
        _binding = null
    }


}

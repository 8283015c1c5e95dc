/*
 * Shows a swipeable pager of forecast images that opens from a placeholder image through a
 * shared-element transition. onCreate sets up the enter transition and the callbacks that swap the
 * placeholder and the pager. onViewCreated reads the navigation arguments, fills the adapter,
 * selects the matching page and loads the selected image into the placeholder, starting the
 * postponed transition once it loads. bindViewModel then reacts to forecast resources and to
 * incoming zoom transitions. Zoom listeners are collected in transitions so onDestroy can detach
 * them, and binding is usable only between onCreateView and onDestroyView.
 */
package com.alvalin.android.shmudroid.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionInflater
import com.ablanco.zoomy.ZoomyTransition
import com.ablanco.zoomy.ZoomyTransition.ZoomListener
import com.bumptech.glide.Glide
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.GlideApp
import com.alvalin.android.shmudroid.app.extensions.getToolbar
import com.alvalin.android.shmudroid.app.extensions.getToolbarActions
import com.alvalin.android.shmudroid.app.extensions.getToolbarTitle
import com.alvalin.android.shmudroid.app.extensions.getToolbarTitleDetail
import com.alvalin.android.shmudroid.app.extensions.onLoaded
import com.alvalin.android.shmudroid.app.extensions.registerSharedElementTransition
import com.alvalin.android.shmudroid.databinding.FragmentAladinForecastDetailBinding
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.NavigationController
import com.alvalin.android.shmudroid.ui.adapter.AladinForecastsDetailAdapter
import com.alvalin.android.shmudroid.ui.viewmodel.AladinForecastDetailViewModel
import com.alvalin.android.shmudroid.util.AladinGlideTransformation
import com.alvalin.android.shmudroid.util.AladinNavigationData
import com.alvalin.android.shmudroid.ui.tracking.TrackedFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import timber.log.Timber

@AndroidEntryPoint(TrackedFragment::class)
class AladinForecastDetailFragment : Hilt_AladinForecastDetailFragment() {
    
    private var _binding: FragmentAladinForecastDetailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    internal val binding get() = _binding!!
    override val ANALYTICS_TAG: String = "aladin_forecast_detail_screen"

    lateinit var adapter: AladinForecastsDetailAdapter
    override val isCollapsible: Boolean = false

    private val viewModel: AladinForecastDetailViewModel by viewModels()

    /**
     * Each listener is stored with the transition it was added to, so onDestroy can remove exactly
     * that pairing.
     */
    private val transitions = mutableListOf<Pair<ZoomListener, ZoomyTransition>>()

    private var navigationController: NavigationController? = null

    val args: AladinForecastDetailFragmentArgs by navArgs()

    override val isDetail: Boolean = true
    override val menuResource: Int = R.menu.refresh_detail_menus
    /**
     * The refresh item calls onRefresh and reports the item as handled through let { true }. Any
     * other item falls through to super.
     */
    override val menuItemListener = { item: MenuItem -> when {
        item.itemId == R.id.details_refresh_button -> viewModel.input.onRefresh()
            .let { true }
        else -> super.onOptionsItemSelected(item)
    } }
    override val detailTitle: String get() = context?.getString(R.string.item_aladin_forecasts_title)
        .orEmpty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAladinForecastDetailBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { navigationController = NavigationController(it) }
        
        getToolbar()?.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        binding.aladinForecastRefreshWrapper.isEnabled = false

        arguments?.let { rgs ->
            val args = AladinForecastDetailFragmentArgs.fromBundle(rgs)

            // When translucent, the wrapper and the pager start fully transparent. Only the zoom
            // listener later raises the wrapper's alpha and fades the pager in.
            binding.aladinForecastRefreshWrapper.alpha = if (args.transluscent) 0f else 1f
            binding.aladinForecastViewPager.alpha = if (args.transluscent) 0f else 1f

            adapter = AladinForecastsDetailAdapter(viewModel.input as AladinForecastsDetailAdapter.Delegate)
            binding.aladinForecastViewPager.adapter = adapter
            // Pages are identified by each item's toString(), and the selected page is found with
            // the same comparison. For example, with data [a, b, c] and selected b, the pager
            // jumps to index 1 without a smooth scroll.
            adapter.submitList(args.data.map { it.toString() })
            binding.aladinForecastViewPager.setCurrentItem(args.data.indexOfFirst {
                it.toString() == args.selected.toString()
            }, false)

            // The placeholder takes the selected item's string as its transition name, which lets
            // the shared element pair with a view of the same name. The placeholder stays visible
            // and the pager hidden until the transition callbacks swap them.
            binding.dummyView.transitionName = args.selected.toString()
            binding.dummyView.alpha = 1f
            binding.aladinForecastViewPager.visibility = View.INVISIBLE
            binding.dummyView.visibility = View.VISIBLE
            // If not translucent, the enter transition waits up to 500 ms for the image. If
            // translucent, the toolbar stays off until a zoom ends above the threshold.
            if (!args.transluscent)
                postponeEnterTransition(500L, TimeUnit.MILLISECONDS)
            else {
                hasToolbar = false
            }
        }

        // This reads the navArgs delegate rather than the local args, but both come from the same
        // arguments bundle. onLoaded releases the postponed transition once Glide finishes.
        GlideApp.with(requireContext())
                .load(args.selected)
                .transform(AladinGlideTransformation(view.context))
                .onLoaded {
                    startPostponedEnterTransition()
                }
                .into(binding.dummyView)

        bindViewModel()
    }

    private fun bindViewModel() {
        // Success replaces the pages with the loaded list, and Loading mirrors its flag onto the
        // refresh spinner. Every other state clears the spinner on the next line.
        viewModel.output.aladinForecast.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> adapter.submitList(it.data)
                is Resource.Loading -> binding.aladinForecastRefreshWrapper.isRefreshing = it.loading
                else -> {}
            }
            if (it !is Resource.Loading) binding.aladinForecastRefreshWrapper.isRefreshing = false
        }

        viewModel.output.incommingTransitions.observe(viewLifecycleOwner) { wrapper ->
            val (data, transition, consumed) = wrapper
            // The wrapper is marked consumed before it is handled, so a repeated delivery of the
            // same event returns early instead of attaching a second listener.
            if (consumed) return@observe else viewModel.input.consumeTransition(wrapper)

            data as AladinNavigationData
            Glide.with(requireContext()).load(data.selected).into(binding.dummyView)
            // ref makes sure the transition's target is set only once, on the first layout pass
            // that gives the placeholder a nonzero width.
            var ref = false
            binding.dummyView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                if (v.width > 0 && !ref) {
                    transition.targetView = v
                    ref = true
                }
            }

            getToolbarActions()?.menu?.clear()
            getToolbarTitleDetail()?.text = detailTitle
            val zoomListener = object : ZoomListener {
                override fun onZoomStarted() {}
                override fun onZoomChanged(scale: Float) {
                    transition.targetView = binding.dummyView
                    // Maps scale linearly so that 1 gives alpha 0 and treshold gives alpha 1. For
                    // example, with treshold 3 and scale 2, alpha = 1 - (3-2)/(3-1) = 0.5. The
                    // toolbar title fades the opposite way.
                    val alpha = 1f - (transition.treshold - scale) / (transition.treshold - 1f)
                    binding.aladinForecastRefreshWrapper.alpha = alpha
                    getToolbarTitle()?.alpha = 1 - alpha
                    getToolbarTitleDetail()?.alpha = alpha
                }

                override fun zoomEnded(scale: Float) {
                    // A zoom that ends below 1.5 fades the wrapper out and then navigates back. If
                    // the controller throws IllegalStateException, it is logged under
                    // ANALYTICS_TAG instead.
                    if (scale < 1.5f) {
                        binding.aladinForecastRefreshWrapper.animate().alpha(0f).withEndAction {
                            try {
                                findNavController().navigateUp()
                            } catch (e: IllegalStateException) {
                                Timber.tag(ANALYTICS_TAG).e(e)
                            }
                        }.start()
                    } else {
                        // A zoom that ends at or above 1.5 waits 300 ms, then restores the toolbar
                        // and shows the pager. The zero-duration alpha animation sets the pager
                        // straight to 1.
                        binding.aladinForecastViewPager.animate()
                                .withStartAction {
                                    hasToolbar = true
                                    setupToolbar()
                                    binding.aladinForecastViewPager.visibility = View.VISIBLE
                                }
                                .alpha(1f).setDuration(0L).setStartDelay(300L).start()
                    }
                }
            }
            // The listener is kept only while the transition is still zooming. Otherwise the
            // screen is left immediately.
            if (transition.isZooming) {
                transition.addZoomListener(zoomListener)
                transitions.add(zoomListener to transition)
            } else {
                findNavController().navigateUp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.alaef_shared_transition)

        // The first callback shows the placeholder and hides the pager, and the second reverses
        // this, so only one of the two views is visible at a time.
        registerSharedElementTransition({
            binding.dummyView.visibility = View.VISIBLE
            binding.aladinForecastViewPager.visibility = View.INVISIBLE
        }, {
            binding.dummyView.visibility = View.INVISIBLE
            binding.aladinForecastViewPager.visibility = View.VISIBLE
        })
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy. Any
        // later read of binding then throws.
        _binding = null
    }

    override fun onDestroy() {
        // Detaches every listener added in bindViewModel, so no transition keeps calling into this
        // fragment after it is gone.
        transitions.forEach {
            it.second.removeZoomListener(it.first)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Builds the fragment without setting an arguments bundle.
         */
        fun newInstance(): AladinForecastDetailFragment {
            return AladinForecastDetailFragment()
        }
    }
}

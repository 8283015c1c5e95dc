/*
 * Shows one forecast product in detail: the image for the chosen time step, which is loaded with
 * Glide, a slider and hold buttons to step through time, and chips to pick a stats variant. In
 * onCreate the navigation arguments go into the view model. bindViewModel then observes its
 * outputs and rebuilds the views on each emission. During the shared-element enter transition a
 * placeholder view, dummyView, stands in for the real image, and the transition is postponed until
 * the first loaded image has been copied into it. A separate path handles incoming zoom
 * transitions: it fades the content as the zoom percent changes, and when the zoom ends it either
 * navigates up or reveals the full detail.
 */
package com.alvalin.android.shmudroid.ui.alaef

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import com.ablanco.zoomy.ZoomyTransition
import com.google.android.material.chip.Chip
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.GlideApp
import com.alvalin.android.shmudroid.app.extensions.isValidContextForGlide
import com.alvalin.android.shmudroid.app.extensions.onLoaded
import com.alvalin.android.shmudroid.app.extensions.registerSharedElementTransition
import com.alvalin.android.shmudroid.app.extensions.setOnHoldListener
import com.alvalin.android.shmudroid.app.extensions.toolbarTitle
import com.alvalin.android.shmudroid.app.extensions.toolbarTitleDetail
import com.alvalin.android.shmudroid.app.extensions.unregisterSharedElementTransition
import com.alvalin.android.shmudroid.databinding.FragmentAlaefDetailBinding
import com.alvalin.android.shmudroid.repo.binding.ALaef
import com.alvalin.android.shmudroid.repo.binding.ALaef.StatsType
import com.alvalin.android.shmudroid.repo.binding.Product
import com.alvalin.android.shmudroid.util.ALaefGlideTransformation
import com.alvalin.android.shmudroid.util.AlaefNavigationData
import com.alvalin.android.shmudroid.util.Segment
import com.alvalin.android.shmudroid.ui.tracking.TrackedFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(TrackedFragment::class)
class ALaefDetailFragment : Hilt_ALaefDetailFragment() {

    override val isCollapsible: Boolean = false

    override val isDetail: Boolean = true

    /**
     * Falls back to an empty string while the fragment has no context.
     */
    override val detailTitle: String
        get() = context?.getString(R.string.alaef_detail_title) ?: ""

    override val menuResource: Int = R.menu.refresh_detail_menus

    /**
     * The getter builds a new lambda on each read. The refresh item asks the view model to reload
     * and reports the event as handled. Other items go to onOptionsItemSelected.
     */
    override val menuItemListener: ((MenuItem) -> Boolean)?
        get() = {
            when (it.itemId) {
                R.id.details_refresh_button -> {
                    viewModel.input.onRefresh()
                    true
                }
                else -> super.onOptionsItemSelected(it)
            }
        }

    override val ANALYTICS_TAG: String
        get() = "screen_settings"

    private var _binding: FragmentAlaefDetailBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView, because onDestroyView sets the backing
     * field to null and any read after that throws.
     */
    internal val binding get() = _binding!!

    private val viewModel: ALaefDetailViewModel by viewModels()

    val args: ALaefDetailFragmentArgs by navArgs()

    /**
     * Kept so onDestroy can unregister it. The isInitialized check there covers the case where it
     * was never assigned.
     */
    lateinit var listener: Transition.TransitionListener

    /**
     * Holds each zoom listener attached in bindViewModel, together with its transition, so
     * onDestroy can detach every one.
     */
    private val transitions: MutableList<Pair<ZoomyTransition.ZoomListener, ZoomyTransition>> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the transition is already in place when the enter transition runs.
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.alaef_shared_transition)

        // The start and end callbacks swap which view is visible. They read binding, so they rely
        // on the view existing while the transition runs.
        listener = registerSharedElementTransition(
            start = {
                binding.dummyView.visibility = View.VISIBLE
                binding.alaefIv.visibility = View.INVISIBLE
            },
            end = {
                binding.dummyView.visibility = View.INVISIBLE
                binding.alaefIv.visibility = View.VISIBLE
            }
        )

        // The product and slider position are forwarded only when the arguments carry a product,
        // while setAlaef is always called.
        args.selectedAlaefProduct?.let { viewModel.input.setSelectedProduct(it, args.sliderValue) }

        viewModel.input.setAlaef(args.alaef)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = FragmentAlaefDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Makes sure the first loaded image is copied into dummyView, and the postponed transition
     * started, only once. Later selectedProduct emissions skip that step.
     */
    private var firstRun = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When there is no selected product the safe call yields null, and toString turns it into
        // the text "null".
        binding.dummyView.transitionName = args.selectedAlaefProduct?.type.toString()
        binding.dummyView.alpha = 1f
        // A translucent arrival (the zoom path) starts with the content invisible, so the zoom
        // listener can fade it in through alaefWrapper.
        binding.alaefWrapper.alpha = if (args.transluscent) 0f else 1f
        binding.alaefIv.alpha = if (args.transluscent) 0f else 1f

        binding.alaefIv.visibility = View.INVISIBLE
        binding.dummyView.visibility = View.VISIBLE

        // On a normal arrival the enter transition waits for the image to reach dummyView. On a
        // translucent one the toolbar stays hidden until zoomEnded sets hasToolbar back.
        if (args.transluscent == false) {
            postponeEnterTransition()
        } else {
            hasToolbar = false
        }

        bindViewModel()
    }

    private fun bindViewModel() {
        with(viewModel.output) {

            alaef.observe(viewLifecycleOwner) {
            }

            // Removing all views first keeps chips from piling up when the options are emitted
            // again.
            alaefStatsOptions.observe(viewLifecycleOwner) { product ->
                binding.alaefStatsTypeChipGroup.removeAllViews()
                product.type.statsTypeOptions.forEach { statsType ->
                    val chip =
                        layoutInflater.inflate(R.layout.alaef_chip, binding.alaefStatsTypeChipGroup, false) as Chip

                    chip.text = mapALaefStatsLabel(statsType)
                    // Only checks are forwarded, not unchecks. Because the listener is attached
                    // before isChecked is set, checking the current stats type also calls
                    // onStatsTypeChanged.
                    chip.setOnCheckedChangeListener { buttonView, isChecked ->

                        if (isChecked) {
                            viewModel.input.onStatsTypeChanged(statsType)
                        }
                    }
                    binding.alaefStatsTypeChipGroup.addView(chip)
                    chip.isChecked = statsType == product.statsType
                }
            }

            selectedProduct.observe(viewLifecycleOwner) { (product, sliderValue) ->

                binding.alaefTitle.text = mapALaefName(product.type)

                // Dropped first so listeners from an earlier product, which capture its data, do
                // not stack up on the slider.
                binding.alaefSlider.clearOnChangeListeners()

                val segment = Segment.fromStatsType(product.statsType)
                // sliderValue is truncated to an index into files, so 2.0 reads files[2].
                val request = GlideApp.with(binding.alaefIv)
                    .load(product.data.files[sliderValue.toInt()].url)
                    .transform(ALaefGlideTransformation(segment))

                // When the first load finishes, the already transformed drawable is copied into
                // dummyView without further transforms. Once that copy finishes, the postponed
                // enter transition starts.
                request.onLoaded { drawable ->
                    if (firstRun && activity.isValidContextForGlide()) {
                        firstRun = false

                        context?.let {
                            GlideApp.with(it).load(drawable).dontTransform().dontAnimate()
                                .onLoaded {
                                    startPostponedEnterTransition()
                                }.into(binding.dummyView)
                        }
                    }
                }.into(binding.alaefIv)

                // The step time is the run time plus the step in hours. For example, a 00:00 run
                // with step 6 shows 06:00 in Product.Data.formatter.
                binding.alaefStepDateTv.text =
                    getString(
                        R.string.alaef_step_time,
                        product.data.runtime.plusHours(product.data.files[sliderValue.toInt()].step.toLong())
                            .format(Product.Data.formatter)
                    )

                binding.alaefRunDateTv.text =
                    getString(R.string.alaef_run_time, product.data.runtime.format(Product.Data.formatter))

                // With a single file the controls are hidden and none of the listeners below are
                // attached.
                val stepsCount = product.data.files.size
                binding.alaefControlsGroup.isVisible = stepsCount > 1

                if (stepsCount > 1) {
                    // The slider covers indices from 0 to the last file, so five files give a
                    // range of 0 to 4.
                    binding.alaefSlider.valueTo = (stepsCount - 1).toFloat()
                    binding.alaefSlider.value = sliderValue
                    // Set before the change listener is attached, which reacts to later changes only.
                    binding.alaefForward.isEnabled = sliderValue != binding.alaefSlider.valueTo
                    binding.alaefRewind.isEnabled = sliderValue != 0f

                    binding.alaefSlider.addOnChangeListener { slider, value, fromUser ->
                        binding.alaefForward.isEnabled = value != binding.alaefSlider.valueTo
                        binding.alaefRewind.isEnabled = value != 0f
                        // If the value falls outside the list, the last file is used instead.
                        val data = product.data.files.getOrNull(value.toInt()) ?: product.data.files.last()
                        binding.alaefStepDateTv.text = getString(
                            R.string.alaef_step_time,
                            product.data.runtime.plusHours(data.step.toLong())
                                .format(Product.Data.formatter)
                        )
                        // Using the current drawable as the placeholder keeps the previous frame
                        // on screen while the new step loads.
                        GlideApp.with(binding.alaefIv)
                            .load(data.url)
                            .transform(ALaefGlideTransformation(segment))
                            .placeholder(binding.alaefIv.drawable)
                            .into(binding.alaefIv)
                    }

                    // keep the parent from intercepting touches while the slider is dragged
                    binding.alaefSlider.setOnTouchListener { v, event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> v.parent.requestDisallowInterceptTouchEvent(true)
                            MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                        v.onTouchEvent(event)
                        false
                    }


                    // Each action moves the slider by one, which fires the change listener above
                    // and reloads the image. The condition reads the enabled flag that the
                    // listener keeps in sync, so it turns false at the last index going forward
                    // and at 0 going back.
                    binding.alaefForward.setOnHoldListener(
                        condition = { binding.alaefForward.isEnabled },
                        action = { binding.alaefSlider.value = binding.alaefSlider.value + 1 })
                    binding.alaefRewind.setOnHoldListener(
                        condition = { binding.alaefRewind.isEnabled },
                        action = { binding.alaefSlider.value = binding.alaefSlider.value - 1 })
                }
            }

            // Each wrapper holds navigation data, a zoom transition and a consumed flag. LiveData
            // delivers the latest value again to a new observer, so consumed wrappers are skipped
            // to avoid attaching twice.
            incommingTransitions.observe(viewLifecycleOwner) { wrapper ->
                Timber.d(wrapper.toString())
                val (alaefDataRaw, transition, consumed) = wrapper

                if(consumed)
                    return@observe

                // The wrapper is marked as consumed before any work starts, so later deliveries of
                // it return early.
                viewModel.input.consumeTransition(wrapper)

                // This cast, and the non-null assertion on alaefProduct below, throw if the
                // navigation data is of another type or lacks a product.
                val alaef = (alaefDataRaw as AlaefNavigationData)
                var isReady = false
                // As soon as dummyView is laid out with a non-zero width, it becomes the
                // transition's target.
                binding.dummyView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                    if (v.width > 0) {
                        transition.setTargetView(v)
                        isReady = true
                    }
                }

                val alaefProduct =  alaef.alaefProduct!!
                val segment = Segment.fromStatsType(alaefProduct.statsType)

                toolbarTitleDetail?.text = detailTitle

                // Fills dummyView with the first step's image, using the same segment transform as
                // the main image.
                GlideApp.with(requireContext())
                    .load(alaef.alaefProduct!!.data.files.first().url)
                    .transform(ALaefGlideTransformation(segment))
                    .into(binding.dummyView)

                val zoomListener = object : ZoomyTransition.ZoomListener {
                    override fun onZoomChanged(percent: Float) {
                        Timber.d("onZoomChanged($percent)")
                        transition.setTargetView(binding.dummyView)
                        // Maps the percent linearly so that 1 gives 0 and treshold gives 1. For
                        // example, with treshold 2, a percent of 1.5 gives 0.5. The two toolbar
                        // titles cross-fade by the same value.
                        val computed = 1 - (transition.treshold - percent) / (transition.treshold - 1f)
                        binding.alaefWrapper.alpha = computed
                        toolbarTitle?.alpha = 1 - computed
                        toolbarTitleDetail?.alpha = computed
                    }

                    override fun onZoomStarted() {
                        Timber.d("onZoomStarted()")
                    }

                    override fun zoomEnded(percent: Float) {
                        Timber.d("zoomEnded:$percent")

                        // Below 1.5 the content fades out and the screen navigates up. An
                        // IllegalStateException from the navigation call is logged rather than
                        // thrown.
                        if (percent < 1.5f) {
                            binding.alaefWrapper.animate()
                                .alpha(0f)
                                .withEndAction {
                                    try {
                                        findNavController().navigateUp()
                                    } catch (ex: IllegalStateException) {
                                        Timber.tag(this@ALaefDetailFragment.ANALYTICS_TAG).e(ex)
                                    }
                                }.start()
                        } else {
                            // With zero duration the alpha jump is instant, but the 300 ms start
                            // delay holds back both the reveal and the visibility change.
                            binding.alaefIv.animate()
                                .alpha(1f)
                                .setDuration(0L)
                                .withStartAction { binding.alaefIv.visibility = View.VISIBLE }
                                .setStartDelay(300L)
                                .start()
                            hasToolbar = true
                            setupToolbar()
                        }
                    }
                }

                // The listener is attached only while the transition is still zooming. Otherwise
                // the screen navigates straight back.
                if (transition.isZooming) {
                    transition.addZoomListener(zoomListener)
                    transitions.add(zoomListener to transition)
                } else {
                    findNavController().navigateUp()
                }

            }
        }
    }

    private fun mapALaefName(type: Product.Type): String {
        // Has no else branch, so adding a Product.Type without a matching case here stops this
        // from compiling.
        val id = when (type) {
            is Product.Type.EPS_PREC -> R.string.alaef_EPS_PREC_type_title
            is Product.Type.EPS_SNOW -> R.string.alaef_EPS_SNOW_type_title
            is Product.Type.EPS_NEBUL -> R.string.alaef_EPS_NEBUL_type_title
            is Product.Type.EPS_TEMP -> R.string.alaef_EPS_TEMP_type_title
            is Product.Type.EPS_WIND -> R.string.alaef_EPS_WIND_type_title
            is Product.Type.PRB_GWIND -> R.string.alaef_PRB_GWIND_type_title
            is Product.Type.PRB_PREC -> R.string.alaef_PRB_PREC_type_title
            is Product.Type.x_PREC -> R.string.alaef_x_PREC_type_title
        }
        return getString(id)
    }

    private fun mapALaefStatsLabel(type: ALaef.StatsType): String {
        // Every StatsType needs its own label branch, because there is no else branch.
        val id = when (type) {
            StatsType.AVG -> R.string.alaef_AVG_stats_label
            StatsType.DISPERSION -> R.string.alaef_DISPERSION_stats_label
            StatsType.MIN -> R.string.alaef_MIN_stats_label
            StatsType.MAX -> R.string.alaef_MAX_stats_label
            StatsType.PRB_GWIND_AVG -> R.string.alaef_PRB_GWIND_AVG_stats_label
            StatsType.PRB_GWIND_DISPERSION -> R.string.alaef_PRB_GWIND_DISPERSION_stats_label
            StatsType.PRB_GWIND_MIN -> R.string.alaef_PRB_GWIND_MIN_stats_label
            StatsType.PRB_GWIND_MAX -> R.string.alaef_PRB_GWIND_MAX_stats_label
            StatsType.PRB_PREC_AVG -> R.string.alaef_PRB_PREC_AVG_stats_label
            StatsType.PRB_PREC_DISPERSION -> R.string.alaef_PRB_PREC_DISPERSION_stats_label
            StatsType.PRB_PREC_MIN -> R.string.alaef_PRB_PREC_MIN_stats_label
            StatsType.PRB_PREC_MAX -> R.string.alaef_PRB_PREC_MAX_stats_label
        }

        return getString(id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is released here to avoid holding on to
        // the old views.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The zoom listeners are detached only here, so they stay attached across view re-creation
        // for the fragment's whole lifetime.
        transitions.forEach { pair ->
            val (listener, transition) = pair
            transition.removeZoomListener(listener)
        }
        if (::listener.isInitialized)
            unregisterSharedElementTransition(listener)
    }
}

/*
 * A RecyclerView row that shows a radar image sequence over a static map, with a slider and
 * hold-to-step buttons for moving through the frames. The constructor posts map setup, and the
 * ready map goes into mapReady. bind feeds radar data and location into LiveData according to the
 * payloads it is given. bindView, which runs once per holder, wires the controls and three
 * observers that join the map, the data and the slider position to place markers, size the image
 * overlay and load the current frame's bitmap. unbind cancels pending frame loads and
 * subscriptions.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.dpToPx
import com.alvalin.android.shmudroid.app.extensions.getFirebaseAnalytics
import com.alvalin.android.shmudroid.app.extensions.isDarkModeEnabled
import com.alvalin.android.shmudroid.app.extensions.isGMSAvailable
import com.alvalin.android.shmudroid.app.extensions.combineLatest
import com.alvalin.android.shmudroid.app.extensions.setOnHoldListener
import com.alvalin.android.shmudroid.databinding.ItemRadarBinding
import com.alvalin.android.shmudroid.repo.binding.Radars
import com.alvalin.android.shmudroid.repo.binding.toLatLng
import com.alvalin.android.shmudroid.ui.adapter.RadarsAdapter
import com.alvalin.android.shmudroid.util.huawei.MapInterface
import com.alvalin.android.shmudroid.util.huawei.helper.GroundOverlayWrapper
import com.alvalin.android.shmudroid.util.huawei.helper.LatLng
import com.alvalin.android.shmudroid.util.huawei.helper.LatLngBounds
import com.alvalin.android.shmudroid.util.huawei.location.Marker
import dagger.hilt.android.internal.managers.ViewComponentManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import androidx.lifecycle.LifecycleOwner

/**
 * The constructor inflates nothing itself; create builds the binding, and the binding's context
 * must wrap a LifecycleOwner (see bindView).
 */
@SuppressLint("ClickableViewAccessibility")
class RadarViewHolder(
    private val binding: ItemRadarBinding,
    val delegate: Delegate
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Called with the radar data current at click time when either the map or the card is tapped.
     */
    interface Delegate {
        fun mapClicked(radarType: Radars.TypedRadar)
    }

    /**
     * Set on the first bind and never cleared in this class, so the listeners and observers in
     * bindView are registered only once for the holder's whole life.
     */
    var bound: Boolean = false

    private var groundOverlay: GroundOverlayWrapper? = null

    /**
     * Receives the map once getMapAsync calls back; the observers below wait on it before touching
     * the map.
     */
    val mapReady = MutableLiveData<MapInterface>()

    val payloads = MutableLiveData<List<RadarsAdapter.Payload>>()
    /**
     * Both radars and location carry the same TypedRadar. They are posted for different payloads
     * so that the frame observer and the map-layout observer only run again when their own part
     * changes.
     */
    val radars = MutableLiveData<Radars.TypedRadar>()
    val location = MutableLiveData<Radars.TypedRadar>()

    /**
     * Index of the frame to show. It is fed by the slider's change listener, or set directly to 0
     * when there is at most one frame.
     */
    val sliderPosition = MutableLiveData<Int>()

    /**
     * Holds one subscription per frame bitmap request. They are cleared in unbind.
     */
    val disposables = CompositeDisposable()

    init {
        // Deferred with post so that the map view is set up on the main thread after the row has
        // been queued for layout.
        binding.radarsMap.post {
            binding.radarsMap.enableLiteMode(true)
            binding.radarsMap.setInitialPosition(LatLng(48.735208, 19.421989), 9.0f)
            // groundOverlay is reset on each map callback, so no overlay handle from an earlier
            // map carries over.
            binding.radarsMap.getMapAsync {
                groundOverlay = null
                it.setMapStyleFromResource(
                    binding.root.context, if (binding.root.context.isDarkModeEnabled()) {
                        if (binding.root.context.isGMSAvailable()) R.raw.map_style_dark else R.raw.map_style_dark_huawei
                    } else {
                        if (binding.root.context.isGMSAvailable()) R.raw.map_style_silver else R.raw.map_style_silver_huawei
                    }
                )
                // postValue is used, so observers see the map on a later main-thread pass, not
                // within this callback.
                mapReady.postValue(it)
                it.setAllGesturesEnabled(false)
                // The map view is resumed by hand, because a ViewHolder gets no lifecycle
                // callbacks to forward.
                binding.radarsMap.onResume()
            }
        }
    }

    /**
     * Only payloads that contain NewRadars or NewLocation push data. A bind with neither flag
     * changes nothing after the first call.
     */
    fun bind(radars: Radars.TypedRadar, pl: List<RadarsAdapter.Payload>) {
        if (pl.contains(RadarsAdapter.Payload.NewRadars)) {
            this.radars.postValue(radars)
        }
        if (pl.contains(RadarsAdapter.Payload.NewLocation)) {
            this.location.postValue(radars)
        }
        if (bound) {
            return
        }
        bound = true
        bindView()
    }

    fun bindView() {
        // Programmatic value changes fire this too, so the radars observer and the hold buttons
        // also update sliderPosition through here.
        binding.radarsSlider.addOnChangeListener { slider, value, fromUser -> sliderPosition.postValue(value.toInt()) }
        binding.radarsSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                binding.root.context.getFirebaseAnalytics().logEvent(
                    "event_radar_scroll", null
                )
            }

            override fun onStopTrackingTouch(slider: Slider) {
            }
        })
        // The parent is asked not to steal touches while the finger is down, so horizontal drags
        // move the slider instead of scrolling the list. The listener returns false after
        // forwarding the event itself.
        binding.radarsSlider.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Disallow RecyclerView to intercept touch events.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP -> {
                    // Allow RecyclerView to intercept touch events.
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            // Handle Slider touch events.
            v.onTouchEvent(event)
            false
        }
        // Steps one frame at a time, speeding up to every 10 ms while held, for as long as the
        // button stays enabled; the observer below disables forward at the last index and rewind
        // at 0.
        binding.radarForward.setOnHoldListener({ binding.radarForward.isEnabled }, {
            binding.radarsSlider.value = binding.radarsSlider.value + 1
        }, minimalDelta = 10L)
        binding.radarRewind.setOnHoldListener({ binding.radarRewind.isEnabled }, {
            binding.radarsSlider.value = binding.radarsSlider.value - 1
        }, minimalDelta = 10L)
        binding.root.context.let {
            val lifecycleOwner: LifecycleOwner =
                (it as ViewComponentManager.FragmentContextWrapper).baseContext as LifecycleOwner
            radars.observe(lifecycleOwner, Observer {
                val size = it.radars.size
                binding.radarControlsGroup.isVisible = size > 1
                // With 5 frames, valueTo becomes 4 and the value jumps to 4, the newest frame,
                // which the change listener turns into sliderPosition 4.
                if (size > 1) {
                    binding.radarsSlider.valueTo = (size - 1).toFloat()
                    this.binding.radarsSlider.value = binding.radarsSlider.valueTo
                } else {
                    // With 0 or 1 frames the controls are hidden and the slider value may not
                    // change, so position 0 is posted directly.
                    sliderPosition.postValue(0)
                }
            })
            location.combineLatest(mapReady).observe(lifecycleOwner, Observer { pair ->
                val radars = pair.first
                pair.second.let {
                    // Each emission replaces both click listeners, so clicks always report the
                    // most recent radar data.
                    it.setOnMapClickListener {
                        this.delegate.mapClicked(radars)
                    }
                    binding.radarsCard.setOnClickListener {
                        this.delegate.mapClicked(radars)
                    }
                    it.setMapToolbarEnabled(false)
                    // overlayBounds is a pair of corners, and the bounds built from them give the
                    // area the radar image must cover on screen.
                    val overlayBounds = radars.overlayBounds
                    val builder =
                        LatLngBounds.Builder(binding.root.context).add(overlayBounds.first)
                            .add(overlayBounds.second)
                    val boundsForMap = builder.build()
                    // Old markers are removed before the device pin and station pin are added
                    // again, so markers do not pile up across updates.
                    it.removeMarkers()
                    val poiBuilder = radars.deviceLocation?.let { location ->
                        val poiLatLng = LatLng(location.latitude, location.longitude)
                        it.addMarker(
                            Marker(
                                binding.root.context,
                                R.drawable.ic_baseline_person_pin_circle_24,
                                poiLatLng
                            )
                        )
                        LatLngBounds.Builder(binding.root.context).add(poiLatLng)
                    }
                    binding.twType.text = radars.desc
                    binding.twLocation.text = radars.meteoLocation.name
                    radars.meteoLocation.latLng?.toLatLng()?.let { locationCoordinates ->
                        it.addMarker(
                            Marker(
                                binding.root.context,
                                R.drawable.ic_location_on_grey_24dp,
                                locationCoordinates
                            )
                        )
                        // With a device location, the camera fits both pins with 32 dp padding,
                        // and the zoom is then capped at 9 so two close pins do not zoom in too
                        // far. Without one, it centres on the station at zoom 9.
                        poiBuilder?.add(locationCoordinates)
                        if (poiBuilder != null) {
                            val bounds = poiBuilder.build()
                            it.moveCameraFromBounds(
                                bounds, binding.root.context.dpToPx(32)
                                    .toInt()
                            )
                            if (it.getCameraPosition().zoom > 9.0f) {
                                it.moveCamera(9.0f)
                            }
                        } else {
                            it.moveCamera(
                                locationCoordinates,
                                9.0f
                            )
                        }
                        try {
                            // The overlay's north-west corner (north latitude, west longitude) and
                            // south-east corner are projected to pixels. For from (10, 20) and to
                            // (310, 220), the image view becomes 300 × 200 and moves to (10, 20),
                            // so the bitmap lines up with the map. Any projection error leaves the
                            // overlay where it was.
                            val from = it.toScreenLocation(
                                LatLng(
                                    boundsForMap.northeast.latitude,
                                    boundsForMap.southwest.longitude
                                )
                            )
                            val to = it.toScreenLocation(
                                LatLng(
                                    boundsForMap.southwest.latitude,
                                    boundsForMap.northeast.longitude
                                )
                            )
                            binding.mapOverlay.updateLayoutParams<FrameLayout.LayoutParams> {
                                width = to.x - from.x
                                height = to.y - from.y
                            }
                            binding.mapOverlay.translationX =
                                from.x.toFloat()
                            binding.mapOverlay.translationY =
                                from.y.toFloat()
                        } catch (_: Exception) {
                        }
                    } ?: run {
                        // Reached only when the station has no coordinates: the camera just fits
                        // the overlay area, and the image view is not resized.
                        it.moveCameraFromBounds(
                            boundsForMap
                        )
                    }
                }
            })
            mapReady.combineLatest(radars).combineLatest(sliderPosition)
                .observe(lifecycleOwner, Observer { value ->
                    val map = value.first.first
                    val typedRadar = value.first.second
                    val position = value.second
                    if (!typedRadar.radars.isEmpty()) {
                        typedRadar.cancelLoads(binding.root.context)
                        // With valueTo 4, position 4 disables forward and position 0 disables
                        // rewind. A disabled button also stops its hold listener.
                        binding.radarForward.isEnabled =
                            position == null || position != binding.radarsSlider.valueTo.toInt()
                        binding.radarRewind.isEnabled = position == null || position != 0
                        // Disabled buttons get a whitesmoke tint; enabled ones have their tint
                        // cleared back to the default.
                        binding.radarRewind.imageTintList =
                            if (binding.radarRewind.isEnabled) null else
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        binding.root.context,
                                        R.color.whitesmoke
                                    )
                                )
                        binding.radarForward.imageTintList =
                            if (!binding.radarForward.isEnabled) ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    binding.root.context,
                                    R.color.whitesmoke
                                )
                            ) else null
                    }
                    // getOrNull skips the load when the list is empty or the position is out of
                    // range. The dark-mode flag for the bitmap is set only for the
                    // "data.lightning" type.
                    typedRadar.radars.getOrNull(position)?.let {
                        binding.radarsCreated.text =
                            it.formattedCreated(binding.root.context)
                        disposables.addAll(
                            it.bitmap(
                                binding.root.context,
                                binding.root.context.isDarkModeEnabled() && typedRadar.type == "data.lightning"
                            )
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ bitmap ->
                                    typedRadar.preloadAround(binding.root.context, position)
                                    // Neighbouring frames are preloaded only after the current one
                                    // has arrived. The map padding is reset before the image is
                                    // shown.
                                    map.setPadding(0, 0, 0, 0)
                                    binding.mapOverlay.setImageBitmap(bitmap)
                                }, { t ->
                                    Timber.tag(TAG).e(t)
                                })
                        )
                    }
                })
        }
    }

    /**
     * Clears the disposables without disposing the composite, so the same CompositeDisposable can
     * take new subscriptions after the row is rebound.
     */
    fun unbind() {
        radars.value?.radars?.forEach {
            it.cancelLoad()
        }
        disposables.clear()
    }

    companion object {

        const val TAG = "RadarViewHolder"

        fun create(parent: ViewGroup, delegate: Delegate): RadarViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding =
                ItemRadarBinding.inflate(layoutInflater, parent, false)
            return RadarViewHolder(binding, delegate)
        }
    }
}

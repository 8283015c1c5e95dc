/*
 * Shows the frame sequence of one radar type as an image overlay on a map, with a slider and two
 * hold buttons to step through the frames. The activity reads the type from its intent, starts a
 * refresh, and reacts to three view-model streams. The radar list sets up the slider, the
 * map-and-index pair draws the chosen frame, and the map-and-radars pair places markers and moves
 * the camera. The map view's lifecycle calls are passed on from the activity's own, and frame
 * bitmap subscriptions are collected in one container that is disposed in onDestroy.
 */
package com.alvalin.android.shmudroid.ui.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatDelegate
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.google.android.material.slider.Slider
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.dpToPx
import com.alvalin.android.shmudroid.app.extensions.isDarkModeEnabled
import com.alvalin.android.shmudroid.app.extensions.isGMSAvailable
import com.alvalin.android.shmudroid.app.extensions.setOnHoldListener
import com.alvalin.android.shmudroid.databinding.ActivityRadarDetailBinding
import com.alvalin.android.shmudroid.repo.binding.Radars
import com.alvalin.android.shmudroid.repo.binding.toLatLng
import com.alvalin.android.shmudroid.ui.viewmodel.RadarDetailViewModel
import com.alvalin.android.shmudroid.util.huawei.helper.GroundOverlayOptions
import com.alvalin.android.shmudroid.util.huawei.helper.GroundOverlayWrapper
import com.alvalin.android.shmudroid.util.huawei.helper.LatLng
import com.alvalin.android.shmudroid.util.huawei.helper.LatLngBounds
import com.alvalin.android.shmudroid.util.huawei.location.Marker
import com.alvalin.android.shmudroid.ui.tracking.TrackedActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

@AndroidEntryPoint(TrackedActivity::class)
class RadarDetailActivity : Hilt_RadarDetailActivity() {
  override val ANALYTICS_TAG = "radar_detail_activity"

  companion object {
    /**
     * Intent extra key naming the radar type to show; bindViewModel falls back to "data.cmax" when
     * the extra is absent.
     */
    const val MAP_RADAR_TYPE = "RADAR_TYPE"
    const val DEFAULT_ZOOM = 13f
    const val TAG = "RadarDetailActivity"
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.refresh_detail_menus, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // The refresh button reloads radars; the item still goes to super so default handling runs.
      R.id.details_refresh_button -> viewModel.input.refreshRadar()
    }
    return super.onOptionsItemSelected(item)
  }

  private lateinit var binding: ActivityRadarDetailBinding
  /**
   * One overlay reused for all frames: it is created on the first bitmap, and after that only its
   * image is swapped, so frames never stack.
   */
  private var groundOverlay: GroundOverlayWrapper? = null

  private val viewModel by viewModels<RadarDetailViewModel>()
  private val disposable = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    // Called before super.onCreate so the window draws behind the system bars; bindUI then applies
    // the insets.
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    binding = ActivityRadarDetailBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)

    // Once the map is ready it is handed to the view model. The style depends on dark mode and on
    // whether GMS is available, which gives four style resources.
    binding.radarsMap.getMapAsync {
      viewModel.input.onMapReady(it)
      it.setMapStyleFromResource(
        this, (if (isDarkModeEnabled()) {
          if (isGMSAvailable()) R.raw.map_style_dark else R.raw.map_style_dark_huawei
        } else {
          if (isGMSAvailable()) R.raw.map_style_silver else R.raw.map_style_silver_huawei
        })
      )
    }

    // The map view needs its lifecycle calls passed on, starting with onCreate and the saved
    // state.
    binding.radarsMap.onCreate(savedInstanceState)
    bindViewModel()
    bindUI()
    // The first load starts only after the observers in bindViewModel are registered.
    viewModel.input.refreshRadar()
  }

  private fun bindUI() {
    // Pads the app bar by the top inset and lifts the info card by the bottom inset plus 8dp.
    // Returning CONSUMED stops the insets from reaching child views.
    ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
      val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

      binding.appbar.updatePadding(
        top = insets.top
      )

      binding.radarsInfoCard.updateLayoutParams<ConstraintLayout.LayoutParams> {
        bottomMargin = insets.bottom + dpToPx(8).toInt()
      }

      return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
    }
    binding.toolbar.setNavigationOnClickListener {
      // The guard skips a second finish when the activity is already closing.
      if (!isFinishing) {
        finish()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    binding.radarsMap.onResume()
  }

  private fun bindViewModel() {
    val radarType = intent.getStringExtra(MAP_RADAR_TYPE) ?: "data.cmax"
    viewModel.output.radars.observe(this) { radars ->
      val matchingRadar = radars.list.firstOrNull { it.type == radarType }
      // A missing type counts as one frame, so index 0 is chosen and the card stays visible. Five
      // frames give index 4, a slider from 0 to 4 set to 4, which starts on the latest frame.
      val size = matchingRadar?.radars?.size ?: 1
      viewModel.input.onSliderSlided(size - 1)
      binding.radarsInfoCard.isVisible = size != 0
      binding.radarControlsGroup.isVisible = size > 1
      if (size > 1) {
        binding.radarsSlider.valueTo = size.toFloat() - 1
        binding.radarsSlider.value = binding.radarsSlider.valueTo
        // Passes the button's enabled state and a one-step slider move to the hold helper; the
        // other button does the same in reverse.
        binding.radarForward.setOnHoldListener(
          {
            binding.radarForward.isEnabled
          }, {
            binding.radarsSlider.value = binding.radarsSlider.value + 1
          }
        )
        binding.radarRewind.setOnHoldListener({
          binding.radarRewind.isEnabled
        }, {
          binding.radarsSlider.value = binding.radarsSlider.value - 1
        })
        // Each slider change sends the truncated frame index to the view model.
        binding.radarsSlider.addOnChangeListener { _, value, _ ->
          viewModel.input.onSliderSlided(value.toInt())
        }
        binding.radarsSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
          override fun onStartTrackingTouch(slider: Slider) {
          }

          // On release, the final position is sent again.
          override fun onStopTrackingTouch(slider: Slider) {
            viewModel.input.onSliderSlided(slider.value.toInt())
          }
        })
      }
    }

    viewModel.output.mapWithRadars.observe(this) { (mapWithRadars, index) ->
      val (map, radars) = mapWithRadars
      // The buttons are disabled at the ends. With valueTo 4, index 4 disables forward and index 0
      // disables rewind.
      binding.radarForward.isEnabled = index != binding.radarsSlider.valueTo.toInt()
      binding.radarRewind.isEnabled = index != 0
      // Disabled buttons are tinted whitesmoke; a null tint gives back the drawable's own colours.
      binding.radarRewind.imageTintList =
        if (binding.radarRewind.isEnabled) null else ColorStateList.valueOf(
          ContextCompat.getColor(
            this, R.color.whitesmoke
          )
        )
      binding.radarForward.imageTintList =
        if (binding.radarForward.isEnabled) null else ColorStateList.valueOf(
          ContextCompat.getColor(
            this, R.color.whitesmoke
          )
        )
      // Pending loads for this type are cancelled before the new frame is requested.
      radars.cancelLoads(radarType)
      radars.list.firstOrNull { it.type == radarType }?.let { matchingRadar ->
        if (!matchingRadar.radars.isNullOrEmpty()) {
          binding.radarsTitle.text =
            matchingRadar.desc ?: getString(R.string.item_radars_title)
          matchingRadar.cancelLoads(binding.root.context)
          // getOrNull means an index outside the list draws nothing instead of throwing.
          val currentRadar = matchingRadar.radars.getOrNull(index)
          if (currentRadar != null) {
            val overlayBounds = matchingRadar.overlayBounds
            // The overlay area is built from the radar's two corner points.
            val overlayBoundsLL = LatLngBounds.Builder(binding.root.context).add(
              overlayBounds.first
            ).add(overlayBounds.second).build()
            binding.radarsCreated.text = currentRadar.formattedCreated(binding.root.context)

            // Lightning images are inverted in dark mode. Results are observed on the main thread
            // because the overlay and map are changed there.
            disposable.add(currentRadar.bitmap(
              context = binding.root.context,
              invert = isDarkModeEnabled() && matchingRadar.type == "data.lightning"
            )
              .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Once the frame is shown, the frames near this index are preloaded.
                matchingRadar.preloadAround(binding.root.context, index)
                val currentOverlay = groundOverlay
                if (currentOverlay != null) {
                  currentOverlay.setImage(it)
                } else {
                  groundOverlay = map.addGroundOverlay(
                    GroundOverlayOptions(
                      it, overlayBoundsLL
                    )
                  )
                }
              }, {
                // A failed load is only logged, and the previous image stays on the map.
                Timber.tag("RadarsViewHolder").e(it)
              })
            )
          }
        }
      }
    }

    viewModel.output.mapAndRadarsReady.observe(this) { (map, radars) ->

      var deviceLocation: LatLngBounds.Builder? = null
      // Bottom map padding matches the info card's height plus 16 pixels, so camera fits keep
      // content clear of the card.
      map.setPadding(0, 0, 0, binding.radarsInfoCard.height + 16)
      radars.list.firstOrNull { it.type == radarType }?.let { matchingRadar ->
        matchingRadar.deviceLocation?.let {
          val deviceLocationLL = LatLng(it.latitude, it.longitude)

          map.addMarker(
            Marker(
              binding.root.context,
              R.drawable.ic_baseline_person_pin_circle_24,
              deviceLocationLL
            )
          )
          // The bounds builder starts at the device location and is later extended with the
          // location marker.
          deviceLocation = LatLngBounds.Builder(binding.root.context).add(deviceLocationLL)
        }
      }
      radars.location.latLng?.toLatLng()?.let {
        map.addMarker(
          Marker(
            binding.root.context,
            R.drawable.ic_location_on_grey_24dp,
            it
          )
        )
        val liveDeviceLocation = deviceLocation
        // With both points, the camera fits them with 32dp padding, then zooms out to 10 if the
        // fit went past it. With one point, it centres at zoom 10.
        if (liveDeviceLocation != null) {
          liveDeviceLocation.add(it)
          map.moveCameraFromBounds(liveDeviceLocation.build(), dpToPx(32).toInt())
          if (map.getCameraPosition().zoom > 10f) map.moveCamera(10f)
        } else {
          map.moveCamera(it, 10f)
        }
      } ?: run {
        // With no location, the camera fits the general radar bounds with 10 pixels of padding.
        map.moveCameraFromBounds(
          LatLngBounds.Builder(this).add(Radars.TypedRadar.GENERAL_BOUNDS.first)
            .add(Radars.TypedRadar.GENERAL_BOUNDS.second).build(),
          10
        )
      }
    }
  }

  override fun onPause() {
    super.onPause()
    // Pauses the map view along with the activity.
    binding.radarsMap.onPause()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Disposing stops pending bitmap callbacks from touching the map after destruction.
    disposable.dispose()
    binding.radarsMap.onDestroy()
  }
}

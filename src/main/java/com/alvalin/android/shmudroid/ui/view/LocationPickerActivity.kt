/*
 * Lets the user choose a location by moving a map or using a search bar, then hands the chosen
 * location back to the caller. onCreate tells the view model whether a result is expected, wires
 * the UI listeners, forwards onCreate to the map view and binds the view-model outputs. User
 * actions go in through viewModel.inputs, and the outputs drive camera moves, the search text, the
 * results list and snackbars. The map arrives asynchronously through mapReady, and camera moves
 * are paired with it so they only run once a map exists. Location-permission prompts park their
 * callbacks in two fields that the launcher's result callback later invokes.
 */
package com.alvalin.android.shmudroid.ui.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.Menu
import android.view.MotionEvent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.RxView
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.combineLatest
import com.alvalin.android.shmudroid.app.extensions.dpToPx
import com.alvalin.android.shmudroid.app.extensions.firebaseAnalytics
import com.alvalin.android.shmudroid.app.extensions.runOnUi
import com.alvalin.android.shmudroid.databinding.ActivityLocationPickerBinding
import com.alvalin.android.shmudroid.repo.binding.toLatLng
import com.alvalin.android.shmudroid.ui.NavigationController
import com.alvalin.android.shmudroid.ui.viewmodel.LocationPickerViewModel
import com.alvalin.android.shmudroid.util.huawei.MapInterface
import com.alvalin.android.shmudroid.util.huawei.helper.LatLng
import com.alvalin.android.shmudroid.ui.tracking.TrackedActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit

@AndroidEntryPoint(TrackedActivity::class)
class LocationPickerActivity : Hilt_LocationPickerActivity() {
  private val viewModel: LocationPickerViewModel by viewModels()
  /**
   * Holds the map once getMapAsync delivers it. The camera-idle and camera-move observers act only
   * after this has a value.
   */
  private val mapReady = MutableLiveData<MapInterface>()
  /**
   * Non-null only from onCreate until onDestroy. Reading the binding getter outside that span
   * throws.
   */
  private var _binding: ActivityLocationPickerBinding? = null

  private var navigationController: NavigationController? = null
  private val binding: ActivityLocationPickerBinding
    get() = _binding!!

  companion object {
    const val TAG = "LocationPickerActivity"
    /**
     * Zoom used whenever the camera is moved to a location from the view model. This differs from
     * the 9f used for the initial position.
     */
    const val DEFAULT_ZOOM = 13f
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)
    navigationController = NavigationController(this)
    _binding = ActivityLocationPickerBinding.inflate(layoutInflater)
    setContentView(binding.root)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // When the "ForResult" extra is absent, this defaults to false.
    viewModel.inputs.isForResult(intent.getBooleanExtra("ForResult", false))
    setupUI()
    // Forwards the saved state to the map view. onResume and onDestroy below forward the other
    // lifecycle calls it receives.
    binding.locationPickerMap.onCreate(savedInstanceState)
    bindViewModel()
    // Makes leaving without confirming report RESULT_CANCELED. The end() observer later replaces
    // this with RESULT_OK.
    setResult(Activity.RESULT_CANCELED)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_location_picker, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override val ANALYTICS_TAG: String
    get() = "location_picker_screen"

  private fun setupUI() {
    // Because of edge-to-edge, system-bar insets become margins: the search bar drops below the
    // top bar, and the info panel sits above the bottom bar plus 8dp. Returning CONSUMED stops the
    // insets from reaching child views.
    ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
      val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
      val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
      binding.locationPickerSearchbar.updateLayoutParams<CoordinatorLayout.LayoutParams> {
        this.topMargin = systemBarInsets.top
      }
      binding.locationPickerLocationExtendedInfoWrapper.updateLayoutParams<CoordinatorLayout.LayoutParams> {
        this.bottomMargin = systemBarInsets.bottom + dpToPx(8).toInt()
      }
      WindowInsetsCompat.CONSUMED
    }

    binding.run {
      // Places the camera at a fixed point at zoom 9 before any location is known.
      locationPickerMap.setInitialPosition(LatLng(48.735208, 19.421989), 9f)
      locationPickerMap.getMapAsync { map ->
        map.setPadding(15, 15, 15, 150)
        // postValue hands the map to observers on the main thread, whatever thread this callback
        // runs on.
        mapReady.postValue(map)
      }

      locationPickerConfirmFab.setOnClickListener {
        viewModel.inputs.confirmClicked()
      }

      locationPickerRecenterFab.setOnClickListener {
        // Permission is checked on every tap. If it is missing, the system prompt appears, and a
        // denial shows a short snackbar.
        checkLocationPermission({
          viewModel.inputs.requestCurrentDeviceLocation()
        }, {
          Snackbar.make(binding.container, getString(R.string.location_picker_location_permission_denied), Snackbar.LENGTH_SHORT).show()
        })
      }

      locationPickerSearchbar.setItemSelectedListener { location ->
        viewModel.inputs.onLocationClicked(location)
      }
      locationPickerSearchbar.setTextChangedListener {
        viewModel.inputs.locationSearch(it.toString())
      }
      locationPickerSearchbar.setOnClearListener { }

      locationPickerSearchbar.setOnBackListener {
        onBackPressed()
      }

      // Gaining focus clears the text so the user can type a new query. The requestFocus call
      // below triggers this as soon as the screen opens.
      locationPickerSearchbar.setFocusListener { focused ->
        if (focused) {
          locationPickerSearchbar.clear()
        }
      }

      locationPickerSearchbar.setFavoriteClickListener {
        viewModel.inputs.toggleFavoriteLocation()
      }
      locationPickerSearchbar.requestFocus()
    }

  }

  // Collapses the search bar when the user touches anywhere outside of it
  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    // Compares raw screen coordinates with the bar's on-screen rectangle. The event is always
    // passed on to super, so the touch still reaches its target.
    val outRect = Rect()
    binding.locationPickerSearchbar.getGlobalVisibleRect(outRect)
    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
      binding.locationPickerSearchbar.collapse()
    }
    return super.dispatchTouchEvent(event)
  }


  private fun bindViewModel() {

    // Shows the centre marker once the map exists. Each time the camera stops moving, its centre
    // is sent to the view model; a null target or conversion skips the report.
    mapReady.observe(this) { map ->
      RxView.visibility(binding.locationPickerMapMarker).accept(true)
      map?.setOnCameraIdleListener {
        map.getCameraPosition().target?.toLocation()?.let {
          viewModel.inputs.mapMovedTo(it)
        }
      }
    }

    // Pairing with mapReady means a location can only move the camera once a map is available.
    mapReady.combineLatest(viewModel.outputs.showLocation()).observe(this) { (map, location) ->
      location.toLatLng()?.let {
        map.moveCamera(it, DEFAULT_ZOOM)
      }
    }

    mapReady.combineLatest(viewModel.outputs.showCurrentLocation()).observe(this) { (map, location) ->
      location.toLatLng()?.let { latLng ->
        map.moveCamera(latLng, DEFAULT_ZOOM)
      }
    }

    // Joins the info lines with newlines. For example, [a, b, c] becomes [a, \n, b, \n, c, \n],
    // and dropLast removes the trailing newline to give a\nb\nc. An empty list produces empty
    // text.
    viewModel.outputs.getLocation().observe(this) { location ->
      binding.locationPickerLocationExtendedInfo.text =
        location.extendedInfo(this).flatMap { line -> listOf(line, SpannableString("\n")) }
          .dropLast(1).toTypedArray().let { TextUtils.concat(*it) }

      RxView.visibility(binding.locationPickerConfirmFab).accept(true)
      // Only rewrites the search text when the user isn't typing, so a query in progress is never
      // overwritten.
      if (!binding.locationPickerSearchbar.hasFocus()) {
        binding.locationPickerSearchbar.setText(location.formattedName(this))
        // Updates the favorite icon 100 ms later instead of in the same pass as setText.
        runOnUi {
          binding.locationPickerSearchbar.toggleFavoriteIcon(location.isFavorite)
        }.delay(100, TimeUnit.MILLISECONDS).subscribe()
      }
    }

    // Fires once the view model finishes with a chosen location. It logs the pick, returns the
    // location under "Location" with RESULT_OK and closes the screen.
    viewModel.outputs.end().observe(this) { location ->
      firebaseAnalytics.logEvent("event_location_pick", Bundle().apply {
        putString("location_name", location.name)
      })
      val resultIntent = Intent().apply {
        putExtra("Location", location)
      }

      setResult(Activity.RESULT_OK, resultIntent)

      finish()
    }

    viewModel.outputs.filteredLocations().observe(this) { locations ->
      RxView.visibility(binding.locationPickerConfirmFab).accept(locations.isEmpty())
      binding.locationPickerSearchbar.submitList(locations)
    }

    viewModel.outputs.favoriteAdded().observe(this) { location ->
      firebaseAnalytics.logEvent("event_location_favorite_add", Bundle().apply {
        putString("location_name", location.name)
      })
      // The snackbar is anchored to the confirm button's view.
      Snackbar.make(
        binding.locationPickerConfirmFab,
        getString(R.string.location_added_to_favorites, location.name),
        Snackbar.LENGTH_LONG,
      ).show()
    }

    viewModel.outputs.favoriteRemoved().observe(this) { location ->
      firebaseAnalytics.logEvent("event_location_favorite_remove", Bundle().apply {
        putString("location_name", location.name)
      })
      Snackbar.make(
        binding.locationPickerConfirmFab,
        getString(R.string.location_removed_from_favorites, location.name),
        Snackbar.LENGTH_LONG,
      ).show()
    }
  }

  override fun onResume() {
    super.onResume()
    binding.locationPickerMap.onResume()
  }

  override fun onDestroy() {
    super.onDestroy()
    // The map is destroyed before the binding is cleared, because the binding is needed to reach
    // the map.
    binding.locationPickerMap.onDestroy()
    _binding = null
  }

  /**
   * Holds the callbacks for the pending permission request until the launcher reports the result.
   * Each new request overwrites both.
   */
  private var onLocationGranted: (() -> Unit)? = null
  private var onLocationDenied: (() -> Unit)? = null

  private fun checkLocationPermission(granted: () -> Unit, denied: () -> Unit) {
    if (ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION,
      ) == android.content.pm.PackageManager.PERMISSION_GRANTED
    ) {
      granted()
    } else {
      askLocationPermission(
        granted,
        denied,
        Manifest.permission.ACCESS_FINE_LOCATION,
      )
    }
  }

  /**
   * Registered as a field initializer, so registration happens before the activity starts, as the
   * Activity Result API requires.
   */
  private val permissionLauncher =
    registerForActivityResult(
      ActivityResultContracts.RequestPermission(),
    ) { isGranted: Boolean ->
      if (isGranted) {
        onLocationGranted?.invoke()
      } else {
        onLocationDenied?.invoke()
      }
    }

  private fun askLocationPermission(granted: () -> Unit, denied: () -> Unit, permission: String) {
    onLocationGranted = granted
    onLocationDenied = denied
    // Shows the system permission prompt. The answer comes back through the permissionLauncher
    // callback above.
    permissionLauncher.launch(permission)
  }
}

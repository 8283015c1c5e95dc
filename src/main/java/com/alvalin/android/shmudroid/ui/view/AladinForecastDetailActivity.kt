package com.alvalin.android.shmudroid.ui.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.databinding.ActivityAladinForecastDetailBinding
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.adapter.AladinForecastsDetailAdapter
import com.alvalin.android.shmudroid.ui.tracking.TrackedActivity
import com.alvalin.android.shmudroid.ui.viewmodel.AladinForecastDetailViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Aladin image pager opened from the Aladin widget: it starts on the widget's image and loads
 * every Aladin image of the widget's location.
 */
@AndroidEntryPoint(TrackedActivity::class)
class AladinForecastDetailActivity : Hilt_AladinForecastDetailActivity() {
  override val ANALYTICS_TAG = "aladin_forecast_detail_activity"

  companion object {
    /**
     * Intent extra keys; only the first entry of the URIS array is used.
     */
    const val URIS = "URIS"
    const val LOCATION_ID_EXTRA = "LOCATION_ID_EXTRA"
  }

  private lateinit var binding: ActivityAladinForecastDetailBinding
  private lateinit var adapter: AladinForecastsDetailAdapter

  private val viewModel by viewModels<AladinForecastDetailViewModel>()

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.refresh_detail_menus, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.details_refresh_button -> refresh()
    }
    // Refresh is handled here, and super still runs so the other items keep their default
    // handling.
    return super.onOptionsItemSelected(item)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityAladinForecastDetailBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    binding.toolbar.setNavigationOnClickListener { finish() }

    // The widget's image shows at once; the location's full set replaces it once loaded.
    var selected = intent.getStringArrayExtra(URIS)?.firstOrNull()
    adapter = AladinForecastsDetailAdapter(viewModel.input)
    binding.aladinForecastViewPager.adapter = adapter
    // With no URIs in the intent the pager starts empty.
    adapter.submitList(listOfNotNull(selected))

    viewModel.output.aladinForecast.observe(this) {
      // Loading and error states leave the current list on screen.
      if (it is Resource.Success) {
        adapter.submitList(it.data) {
          // Only the first full list selects the widget's image; a refresh keeps the page shown.
          selected?.let { image -> binding.aladinForecastViewPager.setCurrentItem(it.data.indexOf(image), false) }
          selected = null
        }
      }
    }
    // Runs on every onCreate, so a recreated activity reloads as well.
    refresh()
  }

  private fun refresh() {
    // Without the extra, 0 is sent as the location id.
    viewModel.input.onRefreshWithLocation(intent.getLongExtra(LOCATION_ID_EXTRA, 0L))
  }
}

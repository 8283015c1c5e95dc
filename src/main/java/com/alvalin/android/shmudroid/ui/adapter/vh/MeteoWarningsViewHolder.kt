/*
 * Shows a forecast row holding a horizontal list of weather warnings plus an info button.
 * Construction goes through create, and the adapter built from the delegate is attached in init.
 * Binding follows the same pattern as the graphic forecasts row: ForecastsAdapter payloads only
 * switch the shimmer, while a full bind clears the list for loading or failure and fills it on
 * success.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvalin.android.shmudroid.app.extensions.openWebPage
import com.alvalin.android.shmudroid.databinding.ItemMeteoWarningsBinding
import com.alvalin.android.shmudroid.repo.binding.ForecastResource
import com.alvalin.android.shmudroid.repo.binding.MeteoWarnings
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.adapter.ForecastsAdapter
import com.alvalin.android.shmudroid.ui.adapter.MeteoWarningsAdapter

class MeteoWarningsViewHolder(private val binding: ItemMeteoWarningsBinding, val delegate: Delegate) : ForecastViewHolder(binding.root) {

    interface Delegate : MeteoWarningsAdapter.Delegate

    companion object {
        fun create(parent: ViewGroup, delegate: Delegate): MeteoWarningsViewHolder {
            return MeteoWarningsViewHolder(
                    ItemMeteoWarningsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    delegate
            )
        }
    }

    /**
     * Declared above init so it is already set when init attaches it, since Kotlin runs property
     * initialisers and init blocks in source order.
     */
    private val adapter: MeteoWarningsAdapter = MeteoWarningsAdapter(delegate)

    init {
        binding.meteoWarningsList.adapter = adapter
        binding.meteoWarningsList.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun bindTo(forecast: ForecastResource, payloads: List<Any>?) {

        if (payloads != null) {
            // LOADING is checked before SAME, so a payload list carrying both only starts the
            // shimmer.
            if (payloads.contains(ForecastsAdapter.PayloadType.LOADING)) {
                binding.shimmerLayout.showShimmer(true)
                return
            } else if (payloads.contains(ForecastsAdapter.PayloadType.SAME)) {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                return
            }
        }

        when (forecast.resource) {
            is Resource.Loading -> {
                adapter.submitList(listOf())
            }
            is Resource.Success -> {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                // Data of another type leaves the warning list unchanged, though the shimmer still
                // stops and the info button is still wired.
                val list = (forecast.resource as Resource.Success<*>).data as? MeteoWarnings
                if (list != null) {
                    adapter.submitList(list.list)
                }
                // The info button's listener is set only on the Success path. It hands the legend
                // page address to openWebPage using the row's context.
                binding.infoBt.setOnClickListener { binding.root.context.openWebPage(Uri.parse("https://www.shmu.sk/popups/meteo/vystrahy_legenda.php?page=987&lang=sk")) }
            }
            is Resource.Failure -> {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                adapter.submitList(listOf())
            }
            else -> {
            }
        }
    }

    override fun unbind() {
    }

}

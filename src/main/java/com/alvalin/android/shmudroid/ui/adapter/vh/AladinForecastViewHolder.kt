/*
 * Binds one Aladin forecast row from a Resource. On Success it loads the image, fills in the title
 * and date, and sends both a plain click and a Zoomy zoom gesture to the Delegate. On Failure it
 * removes those handlers, clears the views and shows a warning icon. For zooming, a Zoomy.Builder
 * is wrapped in a ZoomyTransition. When a zoom starts, its listener passes navigation data and
 * that transition to the Delegate. Registration happens at the end of the Success bind, and unbind
 * removes it again.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.app.Activity
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ablanco.zoomy.Zoomy
import com.ablanco.zoomy.ZoomyTransition
import com.alvalin.android.shmudroid.app.extensions.onLoaded
import com.alvalin.android.shmudroid.databinding.ItemAladinForecastBinding
import com.alvalin.android.shmudroid.repo.binding.AladinForecasts
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegate
import com.alvalin.android.shmudroid.util.AladinNavigationData
import com.alvalin.android.shmudroid.util.NavigationData

class AladinForecastViewHolder(
    internal val binding: ItemAladinForecastBinding,
    val delegate: Delegate
) : RecyclerView.ViewHolder(binding.root) {
    interface Delegate {
        fun onAladinForecastClicked(detailPair: Pair<AladinForecasts.AladinForecast, View>)
        fun onZoomTransitionInitialized(
            navigationData: NavigationData,
            builder: ZoomyTransition
        )
    }

    companion object {
        fun create(parent: ViewGroup, delegate: Delegate) =
            AladinForecastViewHolder(
                ItemAladinForecastBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                ), delegate
            )
    }

    fun bindTo(item: Resource<AladinForecasts.AladinForecast>) {
        // Success binds the item and Failure clears the views and shows the warning; Loading leaves
        // the views as they were, which on a recycled holder means the previous item's content.
        when(item) {
            is Resource.Success<*> -> (item.data as AladinForecasts.AladinForecast).let { forecast ->

                forecast.loadImgInto(binding.aladinForecastImage) {
                    // Whatever drawable onLoaded hands back is also set on the placeholder view,
                    // so both views show the same image.
                    it.onLoaded {
                        binding.aladinForecastImagePlaceholder.setImageDrawable(it)
                    }
                }

                // A recycled holder may still show the warning icon from an earlier Failure bind,
                // so it is hidden here.
                binding.aladinForecastWarningIv.isVisible = false
                // The image view travels with the forecast; its transitionName, set just below, is
                // unique for each uri.
                itemView.setOnClickListener {
                    delegate.onAladinForecastClicked(forecast to binding.aladinForecastImage)
                }
                // Uses the forecast uri as the shared-element name, e.g. two rows with different
                // uris get different names.
                binding.aladinForecastImage.transitionName = forecast.uri.toString()
                binding.aladinForecastTitleTv.setText(forecast.nameRes)
                binding.aladinForecastDateTv.text = AladinForecasts.AladinForecast.createdDateFormat.format(forecast.created)

                // Casts twice: itemView.context must be a ContextWrapper whose baseContext is an
                // Activity, otherwise a ClassCastException is thrown. Zoomy.Builder needs an
                // Activity.
                val baseContext = (itemView.context as ContextWrapper).baseContext as Activity

                // With immersive mode off the system bars stay visible while zooming. A tap on the
                // zoom target calls the same Delegate method as a plain click.
                val builder = Zoomy.Builder(baseContext)
                    .target(binding.aladinForecastImage)
                    .enableImmersiveMode(false)
                    .tapListener {
                        delegate.onAladinForecastClicked(forecast to binding.aladinForecastImage)
                    }
                // The opening threshold passed here is the scale value handed to ZoomyTransition with
                // the builder.
                val zoomyBuilder = ZoomyTransition(builder, ZoomTransitionDelegate.ZOOM_TRANSITION_OPENING_TRESHOLD)
                zoomyBuilder.addZoomListener(object : ZoomyTransition.ZoomListener {
                    override fun onZoomStarted() {
                        // The starting view is set when each zoom begins, so the transition starts
                        // from this row's current image. It is then handed to the Delegate with
                        // navigation data that has an empty list and this forecast's uri.
                        zoomyBuilder.setStartingView(binding.aladinForecastImage)
                        delegate.onZoomTransitionInitialized(
                            AladinNavigationData(emptyList(), forecast.uri),
                            zoomyBuilder
                        )
                    }

                    override fun onZoomChanged(scale: Float) {}

                    override fun zoomEnded(scale: Float) {}
                })
                // Registration comes after the transition and its zoom listener are set up on the
                // builder.
                builder.register()
            }
            is Resource.Failure -> {
                // Failure removes the zoom registration and the click listener, so a recycled row
                // no longer acts for the previous forecast.
                Zoomy.unregister(binding.aladinForecastImage)
                itemView.setOnClickListener(null)
                binding.aladinForecastImage.setImageDrawable(null)
                binding.aladinForecastImagePlaceholder.setImageDrawable(null)
                binding.aladinForecastTitleTv.text = null
                binding.aladinForecastDateTv.text = null
                binding.aladinForecastWarningIv.isVisible = true
            }
            is Resource.Loading -> {}
            else -> {}
        }
    }

    fun unbind() {
        Zoomy.unregister(binding.aladinForecastImage)
    }

}

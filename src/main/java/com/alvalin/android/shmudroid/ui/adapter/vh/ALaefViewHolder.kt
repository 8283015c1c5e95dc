/*
 * Binds one product card: its title, run and step times, and an image loaded through a
 * transformation chosen from the product's stats type. Each image load targets a hidden dummy view
 * with the transformation. The resulting drawable is then shown untransformed in the visible view
 * and kept in cachedImage. When the product has more than one file, a slider selects the file
 * index, and held forward and rewind buttons move it; every slider change reloads the image and
 * the step time. The image is also registered as a zoom target, which unbind removes.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ablanco.zoomy.Zoomy
import com.ablanco.zoomy.ZoomyTransition
import com.alvalin.android.shmudroid.app.GlideApp
import com.alvalin.android.shmudroid.app.extensions.onLoaded
import com.alvalin.android.shmudroid.app.extensions.setOnHoldListener
import com.alvalin.android.shmudroid.databinding.ItemAlaefBinding
import com.alvalin.android.shmudroid.repo.binding.Product
import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegate
import com.alvalin.android.shmudroid.util.ALaefGlideTransformation
import com.alvalin.android.shmudroid.util.AlaefNavigationData
import com.alvalin.android.shmudroid.util.NavigationData
import com.alvalin.android.shmudroid.util.Segment

class ALaefViewHolder(
    val binding: ItemAlaefBinding,
    val delegate: Delegate
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Both callbacks receive the current slider value, so whatever opens next can show the same
     * file.
     */
    interface Delegate {
        fun onZoomTransitionInitialized(
            navigationData: NavigationData,
            transition: ZoomyTransition
        )
        fun onALaefItemClick(view: View, item: Product, sliderValue: Float)
    }
    /**
     * Last drawable produced by a transformed load; the slider path passes it as a placeholder.
     */
    var cachedImage: Drawable? = null

    /**
     * The when has no else branch, so the compiler requires every Product.Type case to be listed
     * here.
     */
    private fun mapALaefName(context: Context,type: Product.Type) : String {
        val resId = when (type) {
            is Product.Type.EPS_PREC -> com.alvalin.android.shmudroid.R.string.alaef_EPS_PREC_type_title
            is Product.Type.EPS_SNOW -> com.alvalin.android.shmudroid.R.string.alaef_EPS_SNOW_type_title
            is Product.Type.EPS_NEBUL -> com.alvalin.android.shmudroid.R.string.alaef_EPS_NEBUL_type_title
            is Product.Type.EPS_TEMP -> com.alvalin.android.shmudroid.R.string.alaef_EPS_TEMP_type_title
            is Product.Type.EPS_WIND -> com.alvalin.android.shmudroid.R.string.alaef_EPS_WIND_type_title
            is Product.Type.PRB_GWIND -> com.alvalin.android.shmudroid.R.string.alaef_PRB_GWIND_type_title
            is Product.Type.PRB_PREC -> com.alvalin.android.shmudroid.R.string.alaef_PRB_PREC_type_title
            is Product.Type.x_PREC -> com.alvalin.android.shmudroid.R.string.alaef_x_PREC_type_title
        }
        return context.getString(resId)
    }

    fun bind(item: Product) {
        // With no files the holder returns before touching any view, so a recycled holder keeps
        // its previous content.
        if (item.data.files.isEmpty()) return
        val segment = Segment.fromStatsType(item.statsType)
        // Removes listeners left by an earlier bind of this recycled holder; otherwise they would
        // keep loading the old item's files.
        binding.alaefsSlider.clearOnChangeListeners()

        // Named after the product type so a shared-element transition can match this image.
        binding.alaefIw.transitionName = item.type.toString()

        GlideApp.with(itemView.context)
            .load(item.data.files.first().url)
            .transform(ALaefGlideTransformation(segment))
            .onLoaded {
                cachedImage = it
                GlideApp.with(itemView.context)
                    .load(it)
                    .dontTransform()
                    .fitCenter()
                    .into(binding.alaefIw)
            }
            .into(binding.alaefIwDummy)

        binding.typeNameTv.text = mapALaefName(itemView.context,item.type)

        // Step time is the run time plus the file's step in hours; a step of 6 shows the run time
        // six hours later, formatted with Product.Data.formatter.
        binding.alaefStepDateTv.text = itemView.context.getString(
            com.alvalin.android.shmudroid.R.string.alaef_step_time,
            item.data.runtime.plusHours(
                item.data.files.first().step.toLong()
            )
                .format(
                    Product.Data.formatter
                )
        )
        binding.alaefRunDateTv.text =
            itemView.context.getString(
                com.alvalin.android.shmudroid.R.string.alaef_run_time, item.data.runtime.format(
                    Product.Data.formatter
                )
            )

        // Requires itemView.context to be a ContextWrapper whose base context is an Activity; any
        // other context throws ClassCastException here.
        val transition = ((itemView.context as ContextWrapper)
            .baseContext as Activity).let { context ->
                val builder = Zoomy.Builder(context)
                    .target(binding.alaefIw)
                    .enableImmersiveMode(false)
                    .tapListener {
                        // A tap on the zoom target reports the same click as tapping the card.
                        this.delegate.onALaefItemClick(
                            binding.alaefIw,
                            item,
                            binding.alaefsSlider.value)
                    }
                // The opening threshold comes from ZoomTransitionDelegate.
                return@let ZoomyTransition(builder, ZoomTransitionDelegate.ZOOM_TRANSITION_OPENING_TRESHOLD).apply {
                    addZoomListener(object : ZoomyTransition.ZoomListener {
                        override fun onZoomStarted() {
                            // When a zoom starts, the image becomes the starting view and the
                            // delegate receives navigation data carrying the slider value at that
                            // moment.
                            setStartingView(binding.alaefIw)
                            delegate.onZoomTransitionInitialized(AlaefNavigationData(item,sliderValue = binding.alaefsSlider.value),this@apply)
                        }

                        override fun onZoomChanged(scale: Float) {

                        }

                        override fun zoomEnded(scale: Float) {

                        }
                    })
                }.also { builder.register() }
            }

        itemView.setOnClickListener {
            delegate.onALaefItemClick(
                binding.alaefIw,
                item,
                binding.alaefsSlider.value)
        }
        val filesSize = item.data.files.size
        // Slider and buttons appear only with two or more files.
        binding.alaefControlsGroup.isVisible = filesSize > 1
        if (filesSize > 1) {
            // The slider values are file indices; 4 files give the range 0 to 3.
            binding.alaefsSlider.valueTo = (filesSize -1).toFloat()
            // Each bind starts at the first file, so rewind begins disabled and forward enabled.
            binding.alaefsSlider.value = 0f
            binding.alaefRewind.isEnabled = false
            binding.alaefForward.isEnabled = true

            // fromUser is ignored, so changes made by the forward and rewind buttons also reload
            // the image and step time.
            binding.alaefsSlider.addOnChangeListener { slider, value, fromUser  ->
                binding.alaefForward.isEnabled = value != slider.valueTo
                binding.alaefRewind.isEnabled = value != 0f
                val file = item.data.files[value.toInt()]
                binding.alaefStepDateTv.text = itemView.context.getString(
                    com.alvalin.android.shmudroid.R.string.alaef_step_time,
                    item.data.runtime.plusHours(file.step.toLong())
                        .format(
                            Product.Data.formatter
                        )
                )
                val context = itemView.context
                GlideApp.with(context)
                    .load(file.url)
                    .transform(ALaefGlideTransformation(segment))
                    .onLoaded {
                        cachedImage = it
                        GlideApp.with(context)
                            .load(it)
                            .placeholder(cachedImage)
                            .dontTransform()
                            .into(binding.alaefIw)
                    }
                    .into(binding.alaefIwDummy)

            }
            // On press, the parent is told not to intercept touches so it cannot take the slider
            // drag; on release this is undone. The slider handles the event itself and the
            // listener returns false.
            binding.alaefsSlider.setOnTouchListener { v, event ->
                when(event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_UP -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                v.onTouchEvent(event)
                false
            }

            // The first lambda supplies the button's enabled state, which the change listener
            // keeps false at each end of the range.
            binding.alaefForward.setOnHoldListener({ binding.alaefForward.isEnabled },
                { binding.alaefsSlider.value += 1 })
            binding.alaefRewind.setOnHoldListener({ binding.alaefRewind.isEnabled },
                { binding.alaefsSlider.value -= 1 })
        }
    }
    fun unbind() {
        // Removes the zoom registration so a recycled image view does not keep the previous item's
        // zoom handling.
        Zoomy.unregister(binding.alaefIw)
    }
    companion object {
        const val TAG = "alaefViewHolder"
        fun create(parent: ViewGroup, delegate: Delegate): ALaefViewHolder {
            // attachToParent is false because the RecyclerView adds the item view itself.
            val binding = ItemAlaefBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ALaefViewHolder(binding, delegate)
        }
    }
}

/*
 * Holder for the loading row; binding and unbinding do nothing, leaving its view as inflated.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.View
import com.alvalin.android.shmudroid.repo.binding.ForecastResource

class ForecastLoaderViewHolder(itemView: View) : ForecastViewHolder(itemView) {
    override fun bindTo(forecast: ForecastResource, payloads: List<Any>?) {}
    override fun unbind() {}
}

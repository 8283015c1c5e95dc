/*
 * Supplies single-emission ad placeholders for the weather and forecast lists and loads a banner
 * into a given container. Each property access builds a new Observable with a fresh successful Ad.
 * insertAndLoad places a new banner AdView, using BANNER_AD_UNIT, into the parent and then
 * requests an ad for it.
 */
package com.alvalin.android.shmudroid.repo

import android.view.ViewGroup

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.alvalin.android.shmudroid.repo.binding.Ad
import com.alvalin.android.shmudroid.repo.binding.ForecastResource
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.WeatherResource

import io.reactivex.Observable

class AdRepo : Repo() {
    companion object {
        const val DEBUG_AD_UNIT = "ca-app-pub-3940256099942544/6300978111"
        const val BANNER_AD_UNIT = "ca-app-pub-0000000000000000/0000000000"
    }

    val resource: Observable<WeatherResource.AdResource>
        get() = Observable.just(WeatherResource.AdResource(Resource.success(Ad())))

    val forecastResource: Observable<ForecastResource.AdResource>
        get() = Observable.just(ForecastResource.AdResource(Resource.success(Ad())))

    fun insertAndLoad(parent: ViewGroup) {
        AdView(parent.context).apply {
            this.adSize = AdSize.BANNER
            adUnitId = BANNER_AD_UNIT
            // Clearing first stops repeated calls from stacking several banners in the same
            // container.
            parent.removeAllViews()
            parent.addView(this)
            loadAd(AdRequest.Builder().build())
        }
    }
}

package com.alvalin.android.shmudroid.ui.viewmodel

import com.alvalin.android.shmudroid.api.ApiError
import com.alvalin.android.shmudroid.repo.binding.Ad
import com.alvalin.android.shmudroid.repo.binding.ForecastResource
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.adapter.ForecastsAdapter
import com.alvalin.android.shmudroid.ui.adapter.ForecastsAdapter.PayloadType
import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderItem.Type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ForecastCardRulesTest {

    @Test
    fun cardsFollowTheSavedOrderAndTypesMissingFromItLead() {
        val ad = ForecastResource.AdResource(Resource.loading())
        // the saved order names every forecast card but A-LAEF, which came later
        val saved = WidgetOrder(listOf(Type.EPSGRAM, Type.GRAPHIC, Type.ALADIN_TEXT, Type.METOE_WARNING, Type.ALADIN)
            .map { WidgetOrderItem(it, true) }.toSet())
        // The ad card goes in among the sources but comes back apart, as the second of the pair.
        val (cards, second) = ForecastWidgetsCombiner<Any, Any, Any, Any, Any, Any, Any, Any, Pair<List<ForecastResource>, ForecastResource.AdResource>>()
            .apply(saved, ForecastResource.GraphicForecastsResource(Resource.loading()), ad,
                ForecastResource.AladinForecastsResource(Resource.loading()), ForecastResource.ALaefResource(Resource.loading()),
                ForecastResource.MeteoWarningsResource(Resource.loading()), ForecastResource.AladinTextForecastsResource(Resource.loading()),
                ForecastResource.EpsgramForecastResource(Resource.loading()))

        // A-LAEF, absent from the saved order, leads; the rest follow the saved order EPSGRAM,
        // GRAPHIC, ALADIN_TEXT, METOE_WARNING, ALADIN. The ad card is not in the list.
        assertEquals(listOf(ForecastResource.ALaefResource::class, ForecastResource.EpsgramForecastResource::class,
            ForecastResource.GraphicForecastsResource::class, ForecastResource.AladinTextForecastsResource::class,
            ForecastResource.MeteoWarningsResource::class, ForecastResource.AladinForecastsResource::class), cards.map { it::class })
        assertSame(ad, second)
    }

    @Test
    fun aReloadingCardGetsTheLoadingPayloadAndNewDataReplacesIt() {
        val diff = ForecastsAdapter.DIFF_CALLBACK
        val shown = ForecastResource.AdResource(Resource.success(Ad()))
        fun ad(resource: Resource<Ad>) = ForecastResource.AdResource(resource)

        // Items match by card kind, not by content: a loading ad is the same item as a shown ad.
        assertTrue(diff.areItemsTheSame(shown, ad(Resource.loading())))
        assertFalse(diff.areItemsTheSame(shown, ForecastResource.NoDataResource(Resource.loading())))
        // A shown card that reloads gets LOADING, equal data gets SAME, and any other change,
        // including from loading to data or to a failure, gets REPLACE.
        assertEquals(PayloadType.LOADING, diff.getChangePayload(shown, ad(Resource.loading())))
        assertEquals(PayloadType.SAME, diff.getChangePayload(shown, ad(Resource.success(Ad()))))
        // Ad(false) is not equal to Ad(), so the data counts as new.
        assertEquals(PayloadType.REPLACE, diff.getChangePayload(shown, ad(Resource.success(Ad(false)))))
        assertEquals(PayloadType.REPLACE, diff.getChangePayload(ad(Resource.loading()), shown))
        assertEquals(PayloadType.REPLACE, diff.getChangePayload(shown, ad(Resource.failure(ApiError("")))))
    }
}

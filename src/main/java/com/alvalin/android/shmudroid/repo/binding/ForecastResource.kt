/*
 * Wraps a generic Resource in one of a fixed set of forecast-specific variants, so a single stream
 * of ForecastResource can carry any forecast type and still be told apart at runtime.
 * toForecastResource converts an existing resource. loading, failed and success build a resource
 * in that state and push it to an RxJava Observer through onNext. All four pick the variant by
 * comparing the reified type argument's class against eight forecast classes, and throw
 * IllegalArgumentException for any other type.
 */
package com.alvalin.android.shmudroid.repo.binding

/**
 * Each subclass narrows the base's Resource<out Forecast> to its own payload type; the base takes
 * an out-projected resource because Resource itself is invariant in its type parameter.
 */
sealed class ForecastResource(open val resource: Resource<out Forecast>) {
    data class ALaefResource(override val resource: Resource<ALaef>) : ForecastResource(resource)
    data class AdResource(override val resource: Resource<Ad>) : ForecastResource(resource)
    data class AladinTextForecastsResource(override val resource: Resource<AladinTextForecasts>) : ForecastResource(resource)
    data class NoDataResource(override val resource: Resource<NoData>) : ForecastResource(resource)
    data class AladinForecastsResource(override val resource: Resource<AladinForecasts>) : ForecastResource(resource) {
        // Instances never compare equal, not even to themselves.
        override fun equals(other: Any?) = false
    }
    data class MeteoWarningsResource(override val resource: Resource<MeteoWarnings>) : ForecastResource(resource)
    data class GraphicForecastsResource(override val resource: Resource<GraphicForecasts>) : ForecastResource(resource)
    data class EpsgramForecastResource(override val resource: Resource<EpsgramForecasts>) : ForecastResource(resource)
}

/**
 * Converts this resource into the wrapper variant that matches T, keeping the same resource
 * instance inside the wrapper.
 */
inline fun <reified T : Forecast> Resource<out T>.toForecastResource(): ForecastResource {

    // T::class is the type argument the caller's code supplies, not the runtime class of the data,
    // and KClass comparison is exact. For example, calling this on a Resource<Forecast> falls to
    // the else branch and throws, even if its data is an Ad.
    val map: ForecastResource = when (T::class) {
        // This cast is unchecked because generics are erased, so it cannot fail at runtime. The
        // when branch above is what guarantees the type matches.
        Ad::class -> ForecastResource.AdResource(this as Resource<Ad> )
        AladinForecasts::class -> ForecastResource.AladinForecastsResource(this  as Resource<AladinForecasts>)
        AladinTextForecasts::class -> ForecastResource.AladinTextForecastsResource(this  as Resource<AladinTextForecasts>)
        GraphicForecasts::class -> ForecastResource.GraphicForecastsResource(this  as Resource<GraphicForecasts>)
        MeteoWarnings::class -> ForecastResource.MeteoWarningsResource(this  as Resource<MeteoWarnings>)

        ALaef::class -> ForecastResource.ALaefResource(this  as Resource<ALaef>)
        NoData::class -> ForecastResource.NoDataResource(this  as Resource<NoData>)
        EpsgramForecasts::class -> ForecastResource.EpsgramForecastResource(this  as Resource<EpsgramForecasts>)
        else -> throw IllegalArgumentException()
    }

    return map

}



/**
 * Emits a loading-state resource with no data, wrapped for T. T has no argument to infer from, so
 * it must be written out, as in observer.loading<Ad>().
 */
inline fun <reified T : Forecast> io.reactivex.Observer<ForecastResource>.loading()  {
    val success = Resource.Loading<T>(loading = true, data = null)

    // On an unlisted type the else branch throws before onNext is called. The observer receives
    // nothing, and the exception reaches the caller instead.
    when (T::class) {
        Ad::class -> onNext(ForecastResource.AdResource(success as Resource<Ad> ))
        AladinForecasts::class -> onNext(ForecastResource.AladinForecastsResource(success  as Resource<AladinForecasts>))
        AladinTextForecasts::class -> onNext(ForecastResource.AladinTextForecastsResource(success  as Resource<AladinTextForecasts>))
        GraphicForecasts::class -> onNext(ForecastResource.GraphicForecastsResource(success  as Resource<GraphicForecasts>))
        MeteoWarnings::class -> onNext(ForecastResource.MeteoWarningsResource(success  as Resource<MeteoWarnings>))
        ALaef::class -> onNext(ForecastResource.ALaefResource(success  as Resource<ALaef>))
        NoData::class -> onNext(ForecastResource.NoDataResource(success  as Resource<NoData>))
        EpsgramForecasts::class -> onNext(ForecastResource.EpsgramForecastResource(success  as Resource<EpsgramForecasts>))
        else -> throw IllegalArgumentException()
    }
}

/**
 * Emits a failed resource carrying e, wrapped for T. As with loading, T must be written explicitly
 * at the call site.
 */
inline fun <reified T : Forecast> io.reactivex.Observer<ForecastResource>.failed(e : Throwable)  {
    // The local is named success but holds the failure resource built from e.
    val success = Resource.failure<T>(e)

    when (T::class) {
        Ad::class -> onNext(ForecastResource.AdResource(success as Resource<Ad> ))
        AladinForecasts::class -> onNext(ForecastResource.AladinForecastsResource(success  as Resource<AladinForecasts>))
        AladinTextForecasts::class -> onNext(ForecastResource.AladinTextForecastsResource(success  as Resource<AladinTextForecasts>))
        GraphicForecasts::class -> onNext(ForecastResource.GraphicForecastsResource(success  as Resource<GraphicForecasts>))
        MeteoWarnings::class -> onNext(ForecastResource.MeteoWarningsResource(success  as Resource<MeteoWarnings>))
        ALaef::class -> onNext(ForecastResource.ALaefResource(success  as Resource<ALaef>))
        NoData::class -> onNext(ForecastResource.NoDataResource(success  as Resource<NoData>))
        EpsgramForecasts::class -> onNext(ForecastResource.EpsgramForecastResource(success  as Resource<EpsgramForecasts>))
        else -> throw IllegalArgumentException()
    }
}

/**
 * T is inferred from the static type of t, not from its runtime class. Passing a value declared as
 * Forecast therefore throws, even when the object is one of the listed types.
 */
inline fun <reified T : Forecast> io.reactivex.Observer<ForecastResource>.success(t: T)  {
    // The resource keeps t as its data, and the wrapper chosen below depends only on T.
    val success = Resource.success(t)

    when (T::class) {
        Ad::class -> onNext(ForecastResource.AdResource(success as Resource<Ad> ))
        AladinForecasts::class -> onNext(ForecastResource.AladinForecastsResource(success  as Resource<AladinForecasts>))
        AladinTextForecasts::class -> onNext(ForecastResource.AladinTextForecastsResource(success  as Resource<AladinTextForecasts>))
        GraphicForecasts::class -> onNext(ForecastResource.GraphicForecastsResource(success  as Resource<GraphicForecasts>))
        MeteoWarnings::class -> onNext(ForecastResource.MeteoWarningsResource(success  as Resource<MeteoWarnings>))
        ALaef::class -> onNext(ForecastResource.ALaefResource(success  as Resource<ALaef>))
        NoData::class -> onNext(ForecastResource.NoDataResource(success  as Resource<NoData>))
        EpsgramForecasts::class -> onNext(ForecastResource.EpsgramForecastResource(success  as Resource<EpsgramForecasts>))
        else -> throw IllegalArgumentException()
    }
}

package com.alvalin.android.shmudroid.repo.binding

/**
 * Each subclass narrows the base's Resource<Forecast> to its own payload type; passing the
 * narrowed resource to the base constructor compiles only because Resource is covariant in its
 * type parameter.
 */
sealed class ForecastResource(open val resource: Resource<Forecast>) {
    data class ALaefResource(override val resource: Resource<ALaef>) : ForecastResource(resource)
    data class AdResource(override val resource: Resource<Ad>) : ForecastResource(resource)
    data class AladinTextForecastsResource(override val resource: Resource<AladinTextForecasts>) : ForecastResource(resource)
    data class NoDataResource(override val resource: Resource<NoData>) : ForecastResource(resource)
    data class AladinForecastsResource(override val resource: Resource<AladinForecasts>) : ForecastResource(resource) {
        // Instances never compare equal, not even to themselves.
        override fun equals(other: Any?) = false
    }
    /**
     * Data-class equality here compares the wrapped resource, so two wrappers around equal
     * resources count as equal.
     */
    data class MeteoWarningsResource(override val resource: Resource<MeteoWarnings>) : ForecastResource(resource)
    data class GraphicForecastsResource(override val resource: Resource<GraphicForecasts>) : ForecastResource(resource)
    data class EpsgramForecastResource(override val resource: Resource<EpsgramForecasts>) : ForecastResource(resource)
}

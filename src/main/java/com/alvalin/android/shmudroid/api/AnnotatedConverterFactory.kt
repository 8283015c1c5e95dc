/*
 * Selects a Retrofit response body converter from the annotations on a service method, delegating
 * to the factory registered for an annotation class that is present.
 */
package com.alvalin.android.shmudroid.api

import java.lang.reflect.Type
import kotlin.reflect.KClass
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class AnnotatedConverterFactory(
	val converters: Map<KClass<out Annotation>, Converter.Factory>
) : Converter.Factory() {

	/**
	 * "First" follows the map's key order, because intersect keeps the order of its receiver
	 * rather than the order of the annotations.
	 */
	override fun responseBodyConverter(
		type: Type,
		annotations: Array<out Annotation>,
		retrofit: Retrofit
	): Converter<ResponseBody, *>? {
		// Delegate to the factory registered for the first matching annotation, if any
		converters.keys
			.intersect(annotations.map { it.annotationClass })
			.firstOrNull()
			?.let { converters[it]?.responseBodyConverter(type, annotations, retrofit) }
			?.let { return it }

		// Reached when no key matches or the chosen factory returns null; the base returns null,
		// letting Retrofit try later factories.
		return super.responseBodyConverter(type, annotations, retrofit)
	}

}

/*
 * Marker annotation kept at runtime, so converter factories can find it among method annotations.
 */
package com.alvalin.android.shmudroid.api

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
annotation class GsonResponse

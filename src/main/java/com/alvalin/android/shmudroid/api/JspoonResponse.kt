/*
 * Runtime-retained marker annotation, visible to converter factories when they inspect service
 * method annotations.
 */
package com.alvalin.android.shmudroid.api

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
annotation class JspoonResponse

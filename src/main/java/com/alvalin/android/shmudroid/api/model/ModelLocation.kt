/*
 * Contract for models that expose a nullable string identifier.
 */
package com.alvalin.android.shmudroid.api.model

interface ModelLocation {
    val id: String?
}

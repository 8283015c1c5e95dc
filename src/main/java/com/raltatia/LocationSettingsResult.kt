/*
 * Carries a nullable location-enabled flag, so it has three states: true, false or null.
 */
package com.raltatia

data class LocationSettingsResult(
        val locationEnabled: Boolean?
)

/*
 * Pairs two flags recording whether consent was shown and whether it was granted.
 */
package com.alvalin.android.shmudroid.domain.model

data class LocationConsent(val shown: Boolean, val granted: Boolean)

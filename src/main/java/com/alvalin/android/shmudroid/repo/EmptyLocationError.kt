package com.alvalin.android.shmudroid.repo

/**
 * The location has no key for the requested product, so there is nothing to request for it.
 */
class EmptyLocationError(name: String) : Throwable(name)

/*
 * Immutable set of favourite location ids; toggle returns a copy with one id added or removed.
 */
package com.alvalin.android.shmudroid.repo.binding

data class FavoriteMeteoLocations(val ids: Set<Long>) {

    fun toggle(id: Long) = copy(if (id in ids) ids - id else ids + id)

    companion object {
        val EMPTY = FavoriteMeteoLocations(emptySet())
    }
}

/*
 * Immutable map from an id to a list of strings; setSync returns a copy with one entry set, and
 * unknown ids read as an empty list.
 */
package com.alvalin.android.shmudroid.repo.binding

data class SyncMeteoWarnings(val sync: Map<Long, List<String>>) {

    fun getSync(id: Long): List<String> {
        return sync[id] ?: emptyList()
    }

    fun setSync(id: Long, date: List<String>): SyncMeteoWarnings {
        val map = sync.toMutableMap()
        map[id] = date
        return copy(sync = map)
    }

    companion object {
        val EMPTY = SyncMeteoWarnings(emptyMap())
    }
}

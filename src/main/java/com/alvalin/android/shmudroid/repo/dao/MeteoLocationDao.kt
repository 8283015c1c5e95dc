/*
 * Declares the Room queries for the MeteoLocation table: reads are returned as Flowable lists that
 * re-emit on table changes, and inserts as a Completable.
 */
package com.alvalin.android.shmudroid.repo.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.alvalin.android.shmudroid.repo.entity.MeteoLocationEntity
import io.reactivex.Completable
import io.reactivex.Flowable

@Dao
interface MeteoLocationDao {

    @Query("SELECT * FROM MeteoLocation")
    fun getAll(): Flowable<List<MeteoLocationEntity>>

    @Insert
    fun insert(locations: List<MeteoLocationEntity>): Completable

    /**
     * Ids with no matching row are skipped, so the result can be shorter than ids.
     */
    @Query("SELECT * FROM MeteoLocation WHERE id IN (:ids)")
    fun getAll(ids: List<Long>): Flowable<List<MeteoLocationEntity>>

    /**
     * Not wrapped in Rx, so this runs synchronously on the calling thread.
     */
    @Query("DELETE FROM MeteoLocation")
    fun clear()

    /**
     * Matches the text anywhere in searchString (lower case, no accents), earliest match first.
     */
    @Query("SELECT *, INSTR(searchString, :text) found FROM MeteoLocation WHERE found > 0 ORDER BY found")
    fun filterByText(text: String): Flowable<List<MeteoLocationEntity>>

    /**
     * Returns a list rather than one entity, so an unknown id emits an empty list.
     */
    @Query("SELECT * FROM MeteoLocation WHERE id = :id")
    fun get(id: Long): Flowable<List<MeteoLocationEntity>>
}

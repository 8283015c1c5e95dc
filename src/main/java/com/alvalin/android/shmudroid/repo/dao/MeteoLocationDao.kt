package com.alvalin.android.shmudroid.repo.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.alvalin.android.shmudroid.repo.entity.MeteoLocationEntity
import io.reactivex.Completable
import io.reactivex.Flowable

@Dao
interface MeteoLocationDao {

    @Query("SELECT * FROM MeteoLocationEntity ORDER BY title")
    fun getAll(): Flowable<List<MeteoLocationEntity>>

    @Insert
    fun insert(locations: List<MeteoLocationEntity>): Completable

    /**
     * An empty ids list yields an empty result.
     */
    @Query("SELECT * FROM MeteoLocationEntity WHERE id IN (:ids) ORDER BY title")
    fun getAll(ids: List<Long>): Flowable<List<MeteoLocationEntity>>

    @Query("DELETE FROM MeteoLocationEntity")
    fun clear()

    /**
     * The text is wrapped in % wildcards for a case-insensitive substring match; an empty string
     * matches every row.
     */
    @Query("SELECT * FROM MeteoLocationEntity WHERE title LIKE '%' || :text || '%' COLLATE NOCASE")
    fun filterByText(text: String): Flowable<List<MeteoLocationEntity>>

    /**
     * Returns a list rather than one entity, so an unknown id emits an empty list.
     */
    @Query("select * from MeteoLocationEntity where id = :id")
    fun get(id: Long): Flowable<List<MeteoLocationEntity>>
}

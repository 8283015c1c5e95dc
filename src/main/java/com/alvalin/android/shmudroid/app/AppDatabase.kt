package com.alvalin.android.shmudroid.app

import android.app.Application
import android.content.Context
import androidx.annotation.RawRes
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.nullIfempty
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.repo.dao.MeteoLocationDao
import com.alvalin.android.shmudroid.repo.entity.MeteoLocationEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import timber.log.Timber
import java.io.InputStreamReader
import kotlin.text.Charsets

/**
 * The location database. It holds only the bundled locations (favourites live in Preferences), so
 * a schema change simply drops it and the bundled data is loaded again.
 */
@Database(entities = [MeteoLocationEntity::class], version = Const.DATABASE_VERSION, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun meteoLocationDao(): MeteoLocationDao

    /**
     * Completes once the bundled locations are in place, or fails with the error that stopped
     * loading them.
     */
    private val created = CompletableSubject.create()

    /**
     * Subscribes to [flowable] only after the bundled locations are loaded, so no query sees a
     * half-filled table.
     */
    fun <T> whenCreated(flowable: Flowable<T>): Flowable<T> = created.andThen(flowable)

    /**
     * Loads res/raw/locations.csv when this install has never loaded it or holds an older version
     * of it, replacing whatever locations were stored.
     */
    private fun loadBundledData(context: Context, preferences: Preferences) {
        Completable.fromAction {
            // Opening the file first runs a pending destructive migration, which flags the data
            // for loading below.
            openHelper.writableDatabase
            if (preferences.getRequireDataInitialization() ||
                preferences.getLocationDataVersion() < Const.BUNDLED_LOCATION_DATA_VERSION
            ) {
                val locations = readCsv(context, R.raw.locations) {
                    MeteoLocationEntity(
                        id = it[0]!!.toLong(),
                        name = it[1]!!,
                        lat = it[2]?.toDouble(),
                        lng = it[3]?.toDouble(),
                        aladinKey = it[4],
                        aladinName = it[5],
                        aladinTextKey = it[6],
                        aladinTextName = it[7],
                        meteoWarningKey = it[8],
                        meteoWarningName = it[9],
                        graphicForecastKey = it[10],
                        graphicForecastName = it[11],
                        graphicForecastKey2 = it[12],
                        graphicForecastName2 = it[13],
                        currentWeatherKey = it[14],
                        currentWeatherName = it[15]
                    )
                }
                meteoLocationDao().clear()
                meteoLocationDao().insert(locations).blockingAwait()
                preferences.setLocationDataVersion(Const.BUNDLED_LOCATION_DATA_VERSION)
                preferences.setRequireDataInitialization(false)
            }
        }
            .subscribeOn(Schedulers.io())
            .doOnError { Timber.e(it, "Bundled locations not loaded") }
            .subscribe(created)
    }

    companion object {
        /**
         * Builds the database and starts loading the bundled locations in the background; the app
         * keeps the one instance its singleton component provides.
         */
        fun getInstance(application: Application, preferences: Preferences, name: String): AppDatabase =
            Room.databaseBuilder(application, AppDatabase::class.java, name)
                .fallbackToDestructiveMigration(true)
                .addCallback(object : Callback() {
                    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                        preferences.setRequireDataInitialization(true)
                    }
                })
                .build()
                .also { it.loadBundledData(application, preferences) }
    }
}

/**
 * The first line is a header and is dropped. Fields are split on every comma with no quoting, so a
 * value must not contain a comma.
 */
fun <T> readCsv(context: Context, @RawRes rawResource: Int, initializer: (List<String?>) -> T): List<T> =
    InputStreamReader(context.resources.openRawResource(rawResource), Charsets.UTF_8)
        .readLines()
        .asSequence()
        .drop(1)
        .map { line -> line.split(",").map { it.nullIfempty } }
        .map(initializer)
        .toList()

/*
 * Holds the selected weather location as a BehaviorSubject of Resource states, and offers location
 * lists from the database with each location's favorite flag set from the favorites stored in
 * preferences. The public request methods only push onto private subjects. The subscriptions made
 * in init react to each request: they set the current state to loading, query a list once, and end
 * with success or failure. A favorite toggle writes a new favorites set to preferences. The
 * resulting preference change then reloads the current location and emits the location that was
 * added or removed.
 */
package com.alvalin.android.shmudroid.repo

import android.location.Location
import com.alvalin.android.shmudroid.app.AppDatabase
import com.alvalin.android.shmudroid.app.extensions.noAccents
import com.alvalin.android.shmudroid.app.extensions.nullIfempty
import com.alvalin.android.shmudroid.app.extensions.sampleWith
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.repo.binding.FavoriteMeteoLocations
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.failed
import com.alvalin.android.shmudroid.repo.binding.success
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Locale

@Suppress("EXPERIMENTAL_API_USAGE")
class LocationRepo(
    private val database: AppDatabase,
    private val preferences: Preferences
) : Repo() {

    /**
     * Used as the failure when a lookup by id or by position returns an empty list.
     */
    object LocationNotFoundError : Throwable()

    /**
     * Starts as Resource.None so that subscribers get a value before any load. setCurrent, the
     * load handlers and the favorite reload all write here.
     */
    private val currentLocation = BehaviorSubject.createDefault<Resource<MeteoLocation>>(Resource.None())

    private val loadLatest = PublishSubject.create<Unit>()
    private val loadId = PublishSubject.create<Long>()
    private val loadNearest = PublishSubject.create<Location>()

    private val toggleCurrentFavorite = PublishSubject.create<Unit>()
    private val toggleFavorite = PublishSubject.create<Long>()

    private val favoriteRemoved = PublishSubject.create<MeteoLocation>()
    private val favoriteAdded = PublishSubject.create<MeteoLocation>()

    /**
     * The id is stored before the value is published, so a later loadLatest restores this same
     * location.
     */
    fun setCurrent(location: MeteoLocation) {
        preferences.setLastMeteoLocation(location.id)
        success(currentLocation, location)
    }

    val current get() = currentLocation

    fun loadLatest() = loadLatest.onNext(Unit)
    fun loadId(id: Long) = loadId.onNext(id)
    fun loadNearest(to: Location) = loadNearest.onNext(to)

    fun toggleCurrentFavorite() = toggleCurrentFavorite.onNext(Unit)
    fun toggleFavorite(id: Long) = toggleFavorite.onNext(id)

    /**
     * Preferences emits pairs, and only the second element, the favorites, is passed on.
     */
    fun favorites(): Observable<FavoriteMeteoLocations> = preferences.favoriteMeteoLocations.map { it.second }
    fun favoriteRemoved() = favoriteRemoved
    fun favoriteAdded() = favoriteAdded

    /**
     * Rebuilt on each get. Each non-empty emission of the location table is combined with the
     * latest distinct favorites, so a change to either one re-emits the mapped list. Emissions of
     * an empty table are dropped.
     */
    val meteoLocations: Flowable<List<MeteoLocation>>
        get() = database.whenCreated(Flowables.combineLatest(
            database.meteoLocationDao().getAll()
                .filter { it.isNotEmpty() }
                .distinctUntilChanged(),
            preferences.favoriteMeteoLocations.map { it.second }
                .distinctUntilChanged()
                .toFlowable(BackpressureStrategy.BUFFER))
            .map { (list, favoriteMeteoLocations) ->
                list.map { MeteoLocation.from(it, favoriteMeteoLocations) }
            }
        )

    /**
     * Built from meteoLocations, so it emits nothing while the table is empty.
     */
    val favoriteMeteoLocations: Flowable<List<MeteoLocation>>
        get() = meteoLocations.map { list ->
            list.filter { it.isFavorite }
        }

    /**
     * Emits an empty list, not an error, when no location has this id.
     */
    fun getMeteoLocation(id: Long): Flowable<List<MeteoLocation>> = meteoLocations
        .map { list ->
            list.filter { it.id == id }
        }

    /**
     * The list is sorted by the comparator built from the given position and cut to its first
     * element, so the result holds zero or one location.
     */
    fun getNearestLocation(to: Location): Flowable<List<MeteoLocation>> = meteoLocations
        .map { result ->
            result.sortedWith(DistanceToLocationComparator(to))
        }
        .map { it.take(1) }

    /**
     * The text is stripped of accents and lowercased. If nullIfempty then yields null, the
     * favorites list is returned instead of a text query. Text queries merge favorites in the same
     * way as meteoLocations.
     */
    fun filterLocations(text: String): Flowable<List<MeteoLocation>> = text.noAccents
        ?.lowercase(Locale.ROOT)
        ?.nullIfempty
        ?.let { filter ->
            database.whenCreated(Flowables.combineLatest(
                database.meteoLocationDao().filterByText(filter)
                    .distinctUntilChanged(),
                preferences.favoriteMeteoLocations.map { it.second }
                    .distinctUntilChanged()
                    .toFlowable(BackpressureStrategy.BUFFER))
                .map { (list, favoriteMeteoLocations) ->
                    list.map { location -> MeteoLocation.from(location, favoriteMeteoLocations) }
                }
            )
        } ?: favoriteMeteoLocations

    init {
        // All subscriptions go into disposables. The first one in the chain below toggles the
        // current favorite only while currentLocation holds a success. Each toggleCurrentFavorite
        // signal samples the latest success and forwards its id to toggleFavorite.
        disposables.addAll(
            loadLatest.subscribe {
                setLoading(currentLocation)
                // A stored id of zero or below falls back to the default. For example, a stored 0
                // becomes 64, and loadId then does the lookup.
                preferences.lastMeteoLocation
                    .map { if (it.second > 0) it.second else DEFAULT_METEO_LOCATION_ID }
                    .subscribe({
                        loadId(it)
                    }, {
                        failed(currentLocation, it)
                    })
            },
            loadId.subscribe { id ->
                setLoading(currentLocation)
                // take(1) stops after the first list, so later database changes do not overwrite
                // the current location.
                getMeteoLocation(id)
                    .take(1)
                    .subscribe({
                        // An empty list means the id is missing. It ends as LocationNotFoundError,
                        // so the state does not stay on loading.
                        if (it.isNotEmpty())
                            success(currentLocation, it.first())
                        else
                            failed(currentLocation, LocationNotFoundError)
                    }, {
                        failed(currentLocation, it)
                    })
            },
            loadNearest.subscribe { location ->
                setLoading(currentLocation)
                // Takes one nearest match, in the same way as the lookup by id.
                getNearestLocation(location)
                    .take(1)
                    .subscribe({
                        if (it.isNotEmpty())
                            success(currentLocation, it.first())
                        else
                            failed(currentLocation, LocationNotFoundError)
                    }, {
                        failed(currentLocation, it)
                    })
            },
            currentLocation
                .filter { it is Resource.Success }
                .map { it as Resource.Success }
                .sampleWith(toggleCurrentFavorite)
                .map { it.first as Resource.Success<MeteoLocation> }
                .subscribe { success ->
                    toggleFavorite.onNext(success.data.id)
                },

            preferences.favoriteMeteoLocations
                .map { it.second }
                .distinctUntilChanged()
                .sampleWith(toggleFavorite)
                .subscribe {
                    preferences.run {
                        // sampleWith pairs the latest favorites (first) with the toggled id
                        // (second). toggle adds or removes that id, and the stored result comes
                        // back through favoriteMeteoLocations.
                        setFavoriteMeteoLocations(it.first.toggle(it.second))
                    }
                },

            preferences.favoriteMeteoLocations
                .map { it.second }
                .distinctUntilChanged()
                .subscribe {
                    // After any change to the favorites, a successful current location is reloaded
                    // by id so that its favorite flag matches the new set. Loading and failed
                    // states are left as they are.
                    if (currentLocation.value is Resource.Success)
                        loadId((currentLocation.value as Resource.Success<MeteoLocation>).data.id)
                },

            meteoLocations.toObservable().sampleWith(preferences.favoriteMeteoLocations).subscribe { data ->
                // Compare previous and current favorites to find the removed and added location
                val diffIds = data.second.first.ids.minus(data.second.second.ids)
                // Ids that appear only in the old set were removed, and ids that appear only in
                // the new set were added. For example, old {1,2} and new {2,3} give removed 1 and
                // added 3. Only the first id of each difference is emitted.
                val diffIdsReverse = data.second.second.ids.minus(data.second.first.ids)

                // The location is taken from the sampled list, and first() requires that id to be
                // present in it.
                if (diffIds.isNotEmpty()) favoriteRemoved.onNext(data.first.filter { it.id == diffIds.first() }.first())
                if (diffIdsReverse.isNotEmpty()) favoriteAdded.onNext(data.first.filter { it.id == diffIdsReverse.first() }.first())
            }
        )
    }

    companion object {
        /**
         * Fallback id used by loadLatest when no positive last id is stored.
         */
        const val DEFAULT_METEO_LOCATION_ID = 64L
    }
}

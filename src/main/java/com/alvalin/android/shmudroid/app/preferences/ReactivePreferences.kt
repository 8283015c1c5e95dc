/*
 * Wraps a SharedPreferences store so that each declared key, grouped by value type with its
 * default, is read and written through RxJava subjects. The constructor builds one
 * ReactivePreference per key and subscribes its set and delete subjects to editor writes. It then
 * registers a change listener, seeds each key's BehaviorSubject with the stored value and writes
 * that value back. A later write runs from a set or delete method to its subject, then to the
 * editor's apply, the store and the listener, and ends in the BehaviorSubject, which emits a pair
 * of the previous and the new value. Only keys given to the constructor are known: setters and
 * deleters ignore other keys, and getters throw.
 */
package com.alvalin.android.shmudroid.app.preferences

import android.content.SharedPreferences
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * In each map, the keys are preference keys and the values are the defaults used when the store
 * has no value; a key listed in more than one map gets a holder in each.
 */
open class ReactivePreferences(val preferences: SharedPreferences,
                          booleans: Map<String, Boolean> = emptyMap(),
                          strings: Map<String, String?> = emptyMap(),
                          ints: Map<String, Int> = emptyMap(),
                          longs: Map<String, Long> = emptyMap(),
                          floats: Map<String, Float> = emptyMap(),
                          sets: Map<String, Set<String>> = emptyMap()) {

    /**
     * Built once from the constructor maps and never changed, so the set of handled keys is fixed
     * for the life of this object.
     */
    private val booleanPreferences = booleans.mapValues {
        ReactivePreference(it.value, BehaviorSubject.create(), PublishSubject.create(), PublishSubject.create())
    }

    private val stringPreferences = strings.mapValues {
        ReactivePreference(it.value, BehaviorSubject.create(), PublishSubject.create(), PublishSubject.create())
    }

    private val intPreferences = ints.mapValues {
        ReactivePreference(it.value, BehaviorSubject.create(), PublishSubject.create(), PublishSubject.create())
    }

    private val longPreferences = longs.mapValues {
        ReactivePreference(it.value, BehaviorSubject.create(), PublishSubject.create(), PublishSubject.create())
    }

    private val floatPreferences = floats.mapValues {
        ReactivePreference(it.value, BehaviorSubject.create(), PublishSubject.create(), PublishSubject.create())
    }

    private val setPreferences = sets.mapValues {
        ReactivePreference(it.value, BehaviorSubject.create(), PublishSubject.create(), PublishSubject.create())
    }

    /**
     * getObservable replays the latest (previous value, current value) pair, setObservable carries
     * values to write, and deleteObservable carries delete requests; the last two are subscribed
     * once in init.
     */
    data class ReactivePreference<T>(
            val defaultValue: T,
            val getObservable: BehaviorSubject<Pair<T, T>>,
            val setObservable: PublishSubject<T>,
            val deleteObservable: PublishSubject<Unit>)

    /**
     * Kept in a field because SharedPreferences holds registered listeners weakly, and a listener
     * held only by a local could be collected and stop receiving changes.
     */
    private val preferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener

    init {
        // Runs for each key changed in the store; a key missing from every map falls through all
        // lookups and emits nothing.
        preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPrefs, key ->
            if (sharedPrefs != null) {
                val booleanPref = booleanPreferences[key]
                if (booleanPref != null) {
                    val newValue = preferences.getBoolean(key, booleanPref.defaultValue)
                    // The second item of the last emitted pair becomes the first item of the new
                    // one, so after (false, true) a change to false emits (true, false); if
                    // nothing was emitted yet, both items are the new value.
                    booleanPref.getObservable.onNext((booleanPref.getObservable.value?.second ?: newValue) to newValue)
                }
                val stringPref = stringPreferences[key]
                if (stringPref != null) {
                    // With a null default and no stored value this is null, and a null previous
                    // value is replaced by the new value through the elvis.
                    val newValue = preferences.getString(key, stringPref.defaultValue)
                    stringPref.getObservable.onNext((stringPref.getObservable.value?.second ?: newValue) to newValue)
                }
                val intPref = intPreferences[key]
                if (intPref != null) {
                    val newValue = preferences.getInt(key, intPref.defaultValue)
                    intPref.getObservable.onNext((intPref.getObservable.value?.second ?: newValue) to newValue)
                }
                val longPref = longPreferences[key]
                if (longPref != null) {
                    val newValue = preferences.getLong(key, longPref.defaultValue)
                    longPref.getObservable.onNext((longPref.getObservable.value?.second ?: newValue) to newValue)
                }
                val floatPref = floatPreferences[key]
                if (floatPref != null) {
                    val newValue = preferences.getFloat(key, floatPref.defaultValue)
                    floatPref.getObservable.onNext((floatPref.getObservable.value?.second ?: newValue) to newValue)
                }
                val setPref = setPreferences[key]
                if (setPref != null) {
                    val newValue = preferences.getStringSet(key, setPref.defaultValue)
                    setPref.getObservable.onNext((setPref.getObservable.value?.second ?: newValue) to newValue)
                }
            }
        }

        // Registered before the initial write-backs below, so any of those writes that the store
        // reports as a change also reach the listener.
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)

        booleanPreferences.forEach { (key, pref) ->
            pref.setObservable.subscribe { newValue -> preferences.edit().putBoolean(key, newValue).apply() }
            // Deleting writes the default instead of removing the key, so the default becomes the
            // stored value.
            pref.deleteObservable.subscribe { preferences.edit().putBoolean(key, pref.defaultValue).apply() }

            // initial value

            val defaultValue = pref.defaultValue
            val initialValue = preferences.getBoolean(key, defaultValue)
            // Seeds the subject so that subscribers get the stored value, or the default, at once;
            // on the first emission both items of the pair are equal.
            pref.getObservable.onNext((pref.getObservable.value?.second ?: initialValue) to initialValue)
            // Writing the value that was just read back through the subscription stores the
            // default for a key that had no stored value.
            pref.setObservable.onNext(initialValue)
        }

        stringPreferences.forEach { (key, pref) ->
            pref.setObservable.subscribe { newValue -> preferences.edit().putString(key, newValue).apply() }
            // A null passed to putString removes the key, so reads after a delete fall back to the
            // default.
            pref.deleteObservable.subscribe { preferences.edit().putString(key, null).apply() }

            // initial value

            val defaultValue = pref.defaultValue
            val initialValue = preferences.getString(key, defaultValue)
            pref.getObservable.onNext((pref.getObservable.value?.second ?: initialValue) to initialValue)
            // RxJava 2 subjects reject null items, so a missing key with a null default is neither
            // pushed nor stored.
            if (initialValue != null) {
                pref.setObservable.onNext(initialValue)
            }
        }

        intPreferences.forEach { (key, pref) ->
            pref.setObservable.subscribe { newValue -> preferences.edit().putInt(key, newValue).apply() }
            pref.deleteObservable.subscribe { preferences.edit().putInt(key, pref.defaultValue).apply() }

            // initial value

            val defaultValue = pref.defaultValue
            val initialValue = preferences.getInt(key, defaultValue)
            pref.getObservable.onNext((pref.getObservable.value?.second ?: initialValue) to initialValue)
            pref.setObservable.onNext(initialValue)
        }

        longPreferences.forEach { (key, pref) ->
            pref.setObservable.subscribe { newValue -> preferences.edit().putLong(key, newValue).apply() }
            pref.deleteObservable.subscribe { preferences.edit().putLong(key, pref.defaultValue).apply() }

            // initial value

            val defaultValue = pref.defaultValue
            val initialValue = preferences.getLong(key, defaultValue)
            pref.getObservable.onNext((pref.getObservable.value?.second ?: initialValue) to initialValue)
            pref.setObservable.onNext(initialValue)
        }

        floatPreferences.forEach { (key, pref) ->
            pref.setObservable.subscribe { newValue -> preferences.edit().putFloat(key, newValue).apply() }
            pref.deleteObservable.subscribe { preferences.edit().putFloat(key, pref.defaultValue).apply() }

            // initial value

            val defaultValue = pref.defaultValue
            val initialValue = preferences.getFloat(key, defaultValue)
            pref.getObservable.onNext((pref.getObservable.value?.second ?: initialValue) to initialValue)
            pref.setObservable.onNext(initialValue)
        }

        setPreferences.forEach { (key, pref) ->
            pref.setObservable.subscribe { newValue -> preferences.edit().putStringSet(key, newValue).apply() }
            // Set keys are deleted with putString(key, null), which removes the key, so later
            // reads return the default set.
            pref.deleteObservable.subscribe { preferences.edit().putString(key, null).apply() }

            // initial value

            val defaultValue = pref.defaultValue
            val initialValue = preferences.getStringSet(key, defaultValue)
            pref.getObservable.onNext((pref.getObservable.value?.second ?: initialValue) to initialValue)
            if (initialValue != null) {
                pref.setObservable.onNext(initialValue)
            }
        }
    }

    /**
     * Only emits into the key's set subject: the write happens in the subscription made in init,
     * and subscribers to getBoolean see the new value only through the change listener. Unknown
     * keys are ignored, as in every setter.
     */
    fun setBoolean(key: String, value: Boolean) {
        booleanPreferences[key]?.setObservable?.onNext(value)
    }

    fun setString(key: String, value: String) {
        stringPreferences[key]?.setObservable?.onNext(value)
    }

    fun setInt(key: String, value: Int) {
        intPreferences[key]?.setObservable?.onNext(value)
    }

    fun setLong(key: String, value: Long) {
        longPreferences[key]?.setObservable?.onNext(value)
    }

    fun setFloat(key: String, value: Float) {
        floatPreferences[key]?.setObservable?.onNext(value)
    }

    fun setSet(key: String, value: Set<String>) {
        setPreferences[key]?.setObservable?.onNext(value)
    }

    /**
     * Like the setters, ignores keys not given to the constructor; for booleans the stored value
     * becomes the default instead of being removed.
     */
    fun deleteBoolean(key: String) {
        booleanPreferences[key]?.deleteObservable?.onNext(Unit)
    }

    fun deleteString(key: String) {
        stringPreferences[key]?.deleteObservable?.onNext(Unit)
    }

    fun deleteInt(key: String) {
        intPreferences[key]?.deleteObservable?.onNext(Unit)
    }

    fun deleteLong(key: String) {
        longPreferences[key]?.deleteObservable?.onNext(Unit)
    }

    fun deleteFLoat(key: String) {
        floatPreferences[key]?.deleteObservable?.onNext(Unit)
    }

    fun deleteSet(key: String) {
        setPreferences[key]?.deleteObservable?.onNext(Unit)
    }

    /**
     * Returns the live subject, not a snapshot, so a subscriber gets the latest pair at once and
     * then every later change; a key not declared as boolean throws IllegalArgumentException.
     */
    fun getBoolean(key: String): BehaviorSubject<Pair<Boolean, Boolean>> =
            booleanPreferences[key]?.getObservable ?: throwUnknownKeyException()

    fun getString(key: String): BehaviorSubject<Pair<String?, String?>> =
            stringPreferences[key]?.getObservable ?: throwUnknownKeyException()

    fun getInt(key: String): BehaviorSubject<Pair<Int, Int>> =
            intPreferences[key]?.getObservable ?: throwUnknownKeyException()

    fun getLong(key: String): BehaviorSubject<Pair<Long, Long>> =
            longPreferences[key]?.getObservable ?: throwUnknownKeyException()

    fun getFloat(key: String): BehaviorSubject<Pair<Float, Float>> =
            floatPreferences[key]?.getObservable ?: throwUnknownKeyException()

    fun getSet(key: String): BehaviorSubject<Pair<Set<String>, Set<String>>> =
            setPreferences[key]?.getObservable ?: throwUnknownKeyException()

    /**
     * Typed Nothing so that each getter can call it on the right side of the elvis operator
     * without a cast.
     */
    private fun throwUnknownKeyException(): Nothing =
            throw IllegalArgumentException("Unknown preference key. Check if preference has been set up correctly")
}

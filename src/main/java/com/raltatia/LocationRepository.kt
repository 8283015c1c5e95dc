package com.raltatia

/** Gives the device's location. */
interface LocationRepository {
    /** Where the last location is kept. */
    val keyValueStore: DefaultKeyValueStore
}

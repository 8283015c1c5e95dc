/*
 * Holds the collaborators for location tests, plus two mutable slots for the tests once created.
 */
package com.raltatia

internal class LocationTestDependencies(
    val serverResponseTestConfig: ServerResponseTestConfig,
    val locationRepository: LocationRepository,
    val trafficStatTagger: ThroughputConnectionHolder,
    val threadFactory: TaskUploadTracker
) {
    var firstTest: ServerResponseTest? = null
    var secondTest: ServerResponseTest? = null
}

package com.raltatia

/**
 * Base of the SDK's task trackers; each subclass gives its key prefix.
 */
internal abstract class BaseTaskTracker(
    prefix: String,
    exceptionHandler: ExceptionHandler,
    configRepository: ConfigRepository
)

/*
 * Specializes BaseTaskTracker with the "TUT-" prefix and the given collaborators.
 */
package com.raltatia

internal class TaskUploadTracker(
    exceptionHandler: ExceptionHandler,
    configRepository: ConfigRepository
) : BaseTaskTracker("TUT-", exceptionHandler, configRepository)

/*
 * Base for tasks that can be started, stopped and queried or set to a string status, with config
 * and date-time repositories handed to subclasses.
 */
package com.raltatia

abstract class RepositoryBackedTask(
    protected val configRepository: ConfigRepository,
    protected val dateTimeRepository: DateTimeRepository
) {

    abstract fun start()
    abstract fun stop()

    abstract fun getStatus(): String
    abstract fun setStatus(status: String)
}

package com.alvalin.android.shmudroid.livedata

/**
 * Wraps a value that should be acted on once, such as a navigation or a toast, even when the
 * LiveData holding it is observed again after a configuration change.
 */
open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * Returns the content on the first call and null on every later call.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            // Marked before the content is returned, so a caller that ignores the value still uses
            // up the event.
            hasBeenHandled = true
            content
        }
}

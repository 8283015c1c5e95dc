package com.raltatia

/**
 * A unit of SDK work that the services run for a received bundle.
 */
fun interface Command {
    /**
     * A fun interface, so a lambda can be passed as a command.
     */
    fun run()
}

/*
 * Runs only for a non-empty API key. It fetches the identifier for the registry's context, then
 * initialises the SDK, and an empty key does nothing.
 */
package com.raltatia

import com.raltatia.sdk.api.RaltatiaSdk

data class InitialiseSdkCommand(
    private val serviceLocator: SdkRegistry,
    private val apiKey: String
) : Command {

    override fun run() {
        if (apiKey.isNotEmpty()) {
            val context = serviceLocator.getContext()
            RaltatiaSdk.getIdentifier(context)
            SdkInitializer.initialise(context, apiKey)
        }
    }
}

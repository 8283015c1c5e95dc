// Stand-in for the SDK's config backend client, which is not in the project. It reaches no host:
// the client key is passed on unread, no config comes back, and the caller is told on the main
// thread that the request is over.
package com.raltatia

class SdkConfigApi(private val mainThreadPoster: MainThreadPoster) {
    fun configure(apiKey: String, onConfigured: () -> Unit) {
        mainThreadPoster.post(onConfigured)
    }
}

package com.raltatia

/**
 * Fetches a URL and reports one RequestResult per fetch to its callback.
 */
interface Fetcher {
    /**
     * Takes null, so a caller can clear the callback it set.
     */
    fun setCallback(callback: Callback?)

    fun fetch(url: String, headers: HashMap<String, String>, tryNumber: Int)

    fun interface Callback {
        fun onResult(result: RequestResult)
    }
}

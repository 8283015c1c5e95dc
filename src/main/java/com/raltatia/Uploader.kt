package com.raltatia

/**
 * Sends data to an endpoint and reports progress and one RequestResult per upload to its listener.
 */
interface Uploader {
    /**
     * Accepts null, meaning no listener.
     */
    fun setListener(uploadListener: UploadListener?)

    fun upload(
        urlString: String,
        data: ByteArray,
        headers: HashMap<String, String>,
        attemptNumber: Int,
        checkNotModified: Boolean
    )

    interface UploadListener {
        fun onProgress(bytesSent: Int, totalBytes: Int)

        fun onResult(result: RequestResult)
    }
}

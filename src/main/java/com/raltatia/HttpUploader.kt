/*
 * Uploads a byte array by HTTPS POST and reports the outcome to an optional listener as a
 * RequestResult. The thread is tagged, the body is written in 4096-byte chunks with progress
 * callbacks, and getRequestResult maps the response code to a result. Socket, timeout and SSL
 * failures retry through a recursive call with a higher attempt number. Other failures end as
 * NoConnection or UnknownError.
 */
package com.raltatia

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLException

class HttpUploader(
    private val trafficStatTagger: ThroughputConnectionHolder,
    private val crashReporter: CrashReporter
) : Uploader {
    /**
     * While this is null the upload still runs, but its progress and outcome go nowhere.
     */
    private var listener: Uploader.UploadListener? = null

    override fun setListener(uploadListener: Uploader.UploadListener?) {
        this.listener = uploadListener
    }

    override fun upload(
            urlString: String,
            data: ByteArray,
            headers: HashMap<String, String>,
            attemptNumber: Int,
            checkNotModified: Boolean
    ) {
        try {
            try {
                // The thread is tagged before any network work, and the outer finally untags it
                // even when the upload throws.
                trafficStatTagger.tag(Thread.currentThread())
                // Both timeouts are 60 seconds, and each header entry becomes a request property.
                val connection = openConnection(urlString).apply {
                    requestMethod = "POST"
                    connectTimeout = 60000
                    readTimeout = 60000
                    doOutput = true
                    doInput = true
                    useCaches = false

                    headers.forEach { entry ->
                        this.setRequestProperty(entry.key, entry.value)
                    }
                }

                // use closes the stream even if a write throws. Bodies under 4096 bytes go out in
                // one write with one progress call.
                BufferedOutputStream(connection.outputStream).use { writeStream ->
                    if (data.size < 4096) {
                        writeStream.write(data, 0, data.size)
                        writeStream.flush()
                        listener?.onProgress(data.size, data.size)
                    } else {
                        for (i in 0 until data.size step 4096) {
                            // Only the last chunk is shorter: 10000 bytes are written as 4096,
                            // 4096 and 1808 bytes, starting at offsets 0, 4096 and 8192.
                            val size = if (i + 4096 <= data.size) 4096 else data.size - i
                            writeStream.write(data, i, size)
                            writeStream.flush()
                            listener?.onProgress(i + 4096, data.size)
                        }
                    }
                }

                // Reading the response code completes the request
                connection.responseCode

                val result = getRequestResult(connection, checkNotModified)
                connection.disconnect()
                listener?.onResult(result)
            }
            catch (e: Exception) {
                // Order matters here, because UnknownHostException, SocketException and
                // SSLException are all IOExceptions and must match before the general IOException
                // branch.
                when (e) {
                    is SocketException, is SocketTimeoutException, is SSLException -> {
                        // A call that starts at attempt 1 makes at most three attempts before it
                        // reports NoConnection.
                        if (attemptNumber >= 3) {
                            listener?.onResult(RequestResult.NoConnection)
                        } else {
                            upload(urlString, data, headers, attemptNumber + 1, checkNotModified)
                        }
                    }
                    is UnknownHostException -> {
                        listener?.onResult(RequestResult.NoConnection)
                    }
                    is IOException -> {
                        listener?.onResult(RequestResult.UnknownError(e))
                    }
                    else -> {
                        // Only non-IO errors reach this branch, for example the ClassCastException
                        // raised when the URL does not open an HTTPS connection.
                        listener?.onResult(RequestResult.UnknownError(e))
                        crashReporter.report(e, "Upload failed due to an unhandled error")
                    }
                }
            }
        }
        finally {
            trafficStatTagger.untag(Thread.currentThread())
        }
    }

		@Throws(IOException::class)
		private fun getRequestResult(connection: HttpsURLConnection, checkNotModified: Boolean): RequestResult {
				// A 304 becomes NoData only when the caller asked for that check. Otherwise it is
				// below 400, so its body is read as a Success.
				if (checkNotModified && connection.responseCode == 304) {
						return RequestResult.NoData
				}

				if (connection.responseCode < 400) {
						BufferedInputStream(connection.inputStream).use { readStream ->
								val bytes = readStream.readBytes()

								return RequestResult.Success(bytes, connection.headerFields)
						}
				}
				else {
						return RequestResult.EndpointError(connection.responseCode)
				}
		}

    companion object {
        @JvmStatic
        fun openConnection(urlString: String): HttpsURLConnection {
            return URL(urlString).openConnection() as HttpsURLConnection
        }
    }

}

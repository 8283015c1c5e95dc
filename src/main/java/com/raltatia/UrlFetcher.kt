/*
 * Performs a GET with the given headers and reports the outcome through the optional callback. A
 * 304 reports NoData; any other response has its full body read into memory and sent with the
 * response headers as Success. Socket, timeout, SSL and connect errors make fetch call itself with
 * tryNumber + 1 until tryNumber equals 3, so starting at 1 gives three attempts. Unknown host and
 * no route report NoConnection at once, and any other error reports UnknownError. The calling
 * thread is tagged for the call and untagged in finally.
 */
package com.raltatia

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLException

class UrlFetcher(
    private val trafficStatTagger: ThroughputConnectionHolder
) : Fetcher {

    /**
     * While this is null, every outcome is dropped without notice.
     */
    private var callback: Fetcher.Callback? = null

    override fun setCallback(callback: Fetcher.Callback?) {
        this.callback = callback
    }

    override fun fetch(url: String, headers: HashMap<String, String>, tryNumber: Int) {

        try {
            val currentThread = Thread.currentThread()
            trafficStatTagger.tag(currentThread)
            val urlConnection = openConnection(url, headers)
            // A 304 reports NoData without reading any body.
            if (urlConnection.responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                callback?.onResult(RequestResult.NoData)
            } else {
                val responseStream = readBody(urlConnection)

                callback?.onResult(RequestResult.Success(
                    responseStream.toByteArray(),
                    urlConnection.headerFields
                ))

            }
        } catch (e: Exception) {
            val isConnectionIssue = e is SocketException ||
                e is SocketTimeoutException ||
                e is SSLException ||
                e is ConnectException
            if (isConnectionIssue) {
                // Transient failures are retried until the third attempt
                if (tryNumber == 3) {
                    callback?.onResult(RequestResult.NoConnection)
                    return
                } else {
                    // Each retry is a nested call, so its own finally untags before this frame's
                    // finally untags again.
                    fetch(
                        url,
                        headers,
                        tryNumber + 1
                    )
                    return
                }
            }
            // These errors are reported at once and are not retried.
            if (e is UnknownHostException || e is NoRouteToHostException) {
                callback?.onResult(RequestResult.NoConnection)
            } else {
                callback?.onResult(RequestResult.UnknownError(e))
            }
        } finally {
            trafficStatTagger.untag(Thread.currentThread())
        }
    }

    /**
     * Reads in 1024-byte chunks until read returns -1; a read of 0 bytes writes nothing and loops
     * again.
     */
    @Throws(IOException::class)
    private fun readBody(urlConnection: HttpURLConnection): ByteArrayOutputStream {
        val outArray: ByteArrayOutputStream = ByteArrayOutputStream()
        BufferedInputStream(urlConnection.inputStream).use { inputStream ->
            inputStream.available()
            val buffer = ByteArray(1024)
            while (true) {
                val bytesRead = inputStream.read(buffer)
                if (bytesRead > 0) {
                    outArray.write(buffer, 0, bytesRead)
                }

                if (bytesRead == -1) {
                    break
                }
            }
        }
        // Runs only after the whole body has been read; an IOException while reading skips it and
        // propagates to fetch.
        urlConnection.disconnect()
        return outArray
    }



    companion object {
        @Throws(IOException::class)
        private fun openConnection(url: String, headers: HashMap<String, String>): HttpURLConnection {
            val connection = URL(url).openConnection()
            // Both branches yield an HttpURLConnection; a URL whose connection is neither type
            // makes the cast throw ClassCastException, which fetch reports as UnknownError.
            val urlConnection = if (url.startsWith("https", ignoreCase = true)) {
                connection as HttpsURLConnection
            } else {
                connection as HttpURLConnection
            }
            urlConnection.requestMethod = "GET"
            // Going past either 60-second limit raises SocketTimeoutException, which fetch
            // retries.
            urlConnection.connectTimeout = 60000
            urlConnection.readTimeout = 60000

            for ((key, value) in headers) {
                urlConnection.setRequestProperty(key, value)
            }

            // Connecting here makes connection failures surface from openConnection, inside
            // fetch's try block.
            urlConnection.connect()
            return urlConnection
        }
    }
}

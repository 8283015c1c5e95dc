/*
 * Measures HEAD connection latency to each endpoint in turn, running each request on its own
 * thread from threadFactory and capping it at the endpoint's timeoutMs. runTests builds a sample
 * per endpoint, and testEndpoint fills it on the worker thread. If the worker is still alive after
 * the join, runTests interrupts it and marks the sample as timed out. Each finished sample is
 * collected and passed to the session's listener. At the end, all samples are appended to the
 * session's latency list and the session is cleared.
 */
package com.raltatia

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

internal class LatencyTest(
    private val trafficStatsTagger: ThroughputConnectionHolder,
    private val systemClock: NanoClock,
    private val threadFactory: ThreadFactory
) {

    /**
     * When non-null, receives one listener callback per endpoint and the full list at the end;
     * runTests nulls it through the session's latencyTest.
     */
    var latencySession: TestSession? = null

    /**
     * Holds only the samples of the latest runTests call, because it is cleared at the start of
     * each call.
     */
    private val results = ArrayList<HttpHeadSample>()

    /**
     * Returns a copy of sample: on success location, responseCode and durationMs are set, and on
     * any exception only errorMessage is set, with the other fields kept from the input.
     */
    private fun testEndpoint(
        sample: HttpHeadSample,
        endpoint: Endpoint
    ): HttpHeadSample {
        var result = sample
        val currentThread = Thread.currentThread()
        var connection: HttpURLConnection? = null
        try {
            trafficStatsTagger.tag(currentThread)
            connection = openHeadConnection(endpoint)

            // Only connect() is timed; reading responseCode afterwards falls outside the
            // measurement. For example, 1,999,999 ns truncates to 1 ms.
            val timeBeforeConnection = systemClock.nanoTime()
            connection.connect()
            val timeAfterConnection = systemClock.nanoTime()

            val latency = timeAfterConnection - timeBeforeConnection
            val latencyMs = TimeUnit.NANOSECONDS.toMillis(latency)

            val responseCode = connection.responseCode
            result = result.copy(
                location = connection.getHeaderField("Location"),
                responseCode = responseCode,
                durationMs = latencyMs
            )

        } catch (exception: Exception) {
            result = result.copy(
                errorMessage = exception.localizedMessage
            )
        } finally {
            // Runs whether or not the request succeeded; connection stays null if
            // openHeadConnection threw, so disconnect is skipped.
            trafficStatsTagger.untag(currentThread)
            connection?.disconnect()
        }
        return result
    }

    fun runTests(endpoints: ArrayList<Endpoint>) {
        results.clear()
        endpoints.forEach { endpoint ->
            var sample = HttpHeadSample(
                endpoint.url,
                endpoint.id,
                endpoint.connectTimeout.toLong(),
                endpoint.timeoutMs
            )

            val terminationTimeout = endpoint.timeoutMs

            // The worker writes its result back into sample, which the loop reads after the join.
            val thread = threadFactory.newThread { sample = testEndpoint(sample, endpoint) }
            thread.start()

            var isTerminated = false

            // A test still running after its timeout is interrupted and marked as failed
            try {
                // By Thread.join semantics, a timeoutMs of 0 waits with no limit rather than
                // returning at once.
                thread.join(terminationTimeout)

                if (thread.isAlive) {
                    thread.interrupt()
                    isTerminated = true
                }
            } catch (e: InterruptedException) {
                // Being interrupted while waiting also counts as a timeout for this endpoint.
                isTerminated = true
            }

            val errorMessage = "Test terminated due to timeout exceeded."

            if (isTerminated) {
                sample = sample.copy(
                    responseCode = -1,
                    durationMs = -1,
                    errorMessage = errorMessage
                )
            }

            results.add(sample)

            // The listener gets a copy of the session result whose latency list holds only this
            // endpoint's sample.
            latencySession?.apply {
                resultListener?.onResult(
                    sessionId,
                    result.copy(
                        latencyList = arrayListOf(sample)
                    )
                )
            }
        }
        latencySession?.apply {
            result.latencyList.addAll(results)

            latencyTest.latencySession = null
        }
    }

    companion object {

        /**
         * Builds the HEAD request without connecting; the "connection: close" header avoids
         * keep-alive reuse between measured endpoints.
         */
        @Throws(IOException::class)
        private fun openHeadConnection(endpoint: Endpoint): HttpURLConnection {
            val urlConnection = URL(endpoint.url).openConnection() as HttpURLConnection
            urlConnection.requestMethod = "HEAD"
            urlConnection.instanceFollowRedirects = endpoint.followRedirects
            urlConnection.connectTimeout = endpoint.connectTimeout
            urlConnection.useCaches = false
            urlConnection.setRequestProperty("connection", "close")
            return urlConnection
        }
    }
}

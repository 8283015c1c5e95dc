/*
 * Runs one upload stream of a bandwidth test on the current thread. Each upload thread waits on
 * the controller's start barrier, then opens its own connection and sends data through the
 * controller. Unless the upload threshold was hit, it then reads the response. Errors of any kind
 * go to the controller's handleError, and the finally block unregisters the thread and closes its
 * stream and connection.
 */
package com.raltatia

import android.os.SystemClock
import java.io.DataOutputStream
import java.io.IOException
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.BrokenBarrierException

internal class UploadRunnable(
    val controller: BandwidthTestTask,
    val connectionFactory: HttpRequester,
    val payloadSource: PayloadSource,
) : Runnable {
    override fun run() {
        val threadName = Thread.currentThread().name
        val ipHostUrl = connectionFactory.getResponseBody()
        val eventPairs = arrayOf(
            EventLogger.Param("THREAD_NAME", threadName),
            EventLogger.Param("IP_HOST_URL", ipHostUrl)
        )
        var connection: HttpURLConnection? = null
        var outputStream: DataOutputStream? = null
        try {
            controller.reporter.addThread(Thread.currentThread())
            // Blocks until every participant reaches the barrier; an interrupt or a broken barrier
            // lands in the catch blocks below.
            controller.startBarrier.await()
            controller.logEvent("THREAD_STARTED", eventPairs)
            connection = connectionFactory.openConnection()
            // Large chunks mean 1048576 bytes (1 MiB) for both chunk and buffer, otherwise 1024
            // bytes.
            val maxChunkSize = if (controller.useLargeChunks()) {
                1048576
            } else {
                1024
            }
            val bufferSize = if (controller.useLargeChunks()) {
                1048576
            } else {
                1024
            }
            controller.configureStreaming(connection, bufferSize)
            controller.prepareRequest(connection)
            controller.prepareConnection(connection)
            // Only the first thread to get here records the test start time
            if (!controller.testStarted.getAndSet(true)) {
                controller.testStartTime = SystemClock.elapsedRealtime()
            }
            outputStream = BandwidthTestTask.openOutputStream(connection)
            BandwidthTestTask.writePayload(connectionFactory, outputStream)
            controller.uploadData(outputStream, maxChunkSize, payloadSource)
            // When the threshold has stopped the upload, the response is not read.
            if (controller.thresholdReached.get()) {
                controller.logEvent("UPLOAD_THRESHOLD_REACHED", eventPairs)
            } else {
                BandwidthTestTask.drainResponse(controller, connectionFactory, connection)
            }
        } catch (ie: InterruptedException) {
            controller.handleError(ie)
        } catch (ie: InterruptedIOException) {
            controller.handleError(ie)
        } catch (ie: BrokenBarrierException) {
            controller.handleError(ie)
        } catch (ioe: IOException) {
            controller.handleError(ioe)
        } catch (e: IllegalArgumentException) {
            controller.handleError(e)
        } catch (e: Exception) {
            controller.counter?.crashReporter.report("Upload speed unknown error: $e")
            controller.handleError(e)
        } finally {
            // Runs on success and failure alike, so the thread is removed from the reporter on
            // every exit path.
            controller.reporter.removeThread(Thread.currentThread())
            StreamUtils.closeQuietly(outputStream)
            connection?.disconnect()
        }
        controller.logEvent("THREAD_FINISHED", eventPairs)
        // finishTest runs on a new Timer thread with no delay, and every thread that finds the
        // flag set here schedules its own call.
        if (controller.thresholdReached.get()) {
            // Upload threshold reached: finish the test on a separate thread
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    controller.finishTest(TaskBase.TransferDirection.UPLOAD)
                }
            }, 0)
        }
    }
}

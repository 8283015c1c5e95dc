package com.alvalin.android.shmudroid

import org.junit.runner.Description
import org.junit.runner.Result
import org.junit.runner.notification.RunListener
import java.lang.management.ManagementFactory
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Surefire's listener (see pom.xml): when a test, or the step between two tests, runs longer than
 * [LIMIT_SECONDS], it prints every thread with the lock it waits for and stops Robolectric's main
 * thread, so the stuck test fails (and surefire runs it once more) instead of the whole build
 * running into CI's time limit without a trace.
 */
class HangWatch : RunListener() {
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "hang-watch").apply { isDaemon = true } }
    private var pending: ScheduledFuture<*>? = null

    @Synchronized
    private fun watch(what: String?) {
        pending?.cancel(false)
        pending = what?.let { timer.schedule({ report(it) }, LIMIT_SECONDS, TimeUnit.SECONDS) }
    }

    override fun testStarted(description: Description) = watch("$description")

    override fun testFinished(description: Description) = watch("the step after $description")

    override fun testRunFinished(result: Result) = watch(null)

    private fun report(what: String) {
        println("HangWatch: $what still runs after $LIMIT_SECONDS s; its threads:")
        for (info in ManagementFactory.getThreadMXBean().dumpAllThreads(true, true)) {
            println("\"${info.threadName}\" ${info.threadState}" +
                (info.lockName?.let { " on $it" } ?: "") + (info.lockOwnerName?.let { " held by \"$it\"" } ?: ""))
            info.stackTrace.take(30).forEach { println("    at $it") }
        }
        Thread.getAllStackTraces().keys.filter { it.name.endsWith("Main Thread") }.forEach {
            @Suppress("DEPRECATION")
            it.stop()
        }
    }

    companion object {
        const val LIMIT_SECONDS = 300L
    }
}

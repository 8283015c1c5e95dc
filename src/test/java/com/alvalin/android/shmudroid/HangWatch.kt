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
 * running into CI's time limit without a trace. A main thread that is still stuck a minute later
 * (on a monitor, where a stop does not reach it) is printed once more and the fork is ended.
 */
class HangWatch : RunListener() {
    /**
     * Daemon, so a pending check never keeps the forked JVM alive after the run ends.
     */
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "hang-watch").apply { isDaemon = true } }
    private var pending: ScheduledFuture<*>? = null
    /**
     * Counts listener calls; the check a minute after a stop compares it to see whether any test
     * moved on. Volatile because the timer thread reads it.
     */
    @Volatile private var step = 0

    @Synchronized
    private fun watch(what: String?) {
        // Each call replaces the pending check. cancel(false) lets a report that has already begun
        // run to its end, and a null label only cancels.
        step++
        pending?.cancel(false)
        pending = what?.let { timer.schedule({ report(it) }, LIMIT_SECONDS, TimeUnit.SECONDS) }
    }

    override fun testStarted(description: Description) = watch("$description")

    override fun testFinished(description: Description) = watch("the step after $description")

    override fun testRunFinished(result: Result) = watch(null)

    private fun dump(threads: Array<java.lang.management.ThreadInfo>) = threads.forEach { info ->
        println("\"${info.threadName}\" ${info.threadState}" +
            (info.lockName?.let { " on $it" } ?: "") + (info.lockOwnerName?.let { " held by \"$it\"" } ?: ""))
        info.stackTrace.take(30).forEach { println("    at $it") }
    }

    private fun report(what: String) {
        val stopped = step
        println("HangWatch: $what still runs after $LIMIT_SECONDS s; its threads:")
        dump(ManagementFactory.getThreadMXBean().dumpAllThreads(true, true))
        // Picked by name: every thread whose name ends this way is stopped.
        val main = Thread.getAllStackTraces().keys.filter { it.name.endsWith("Main Thread") }
        main.forEach {
            @Suppress("DEPRECATION")
            it.stop()
        }
        timer.schedule({
            if (step != stopped) return@schedule
            val threads = ManagementFactory.getThreadMXBean().dumpAllThreads(true, true)
            val stuck = threads.filter { info -> main.any { it.id == info.threadId } }
            println("HangWatch: $what is still stuck a minute after the stop; ending the fork.")
            // Only the stuck main threads and the threads owning the locks they wait on, to keep
            // the last output short.
            dump((stuck + threads.filter { info -> stuck.any { it.lockOwnerId == info.threadId } }).toTypedArray())
            System.out.flush()
            Thread.sleep(3000) // surefire sends the output on from its own thread
            // halt runs no shutdown hooks, so a thread still holding a lock cannot hold up the
            // exit.
            Runtime.getRuntime().halt(1)
        }, 60, TimeUnit.SECONDS)
    }

    companion object {
        /**
         * Five minutes for each test and for each step between tests.
         */
        const val LIMIT_SECONDS = 300L
    }
}

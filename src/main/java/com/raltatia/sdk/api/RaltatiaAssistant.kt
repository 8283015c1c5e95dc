/*
 * Runs an on-demand diagnostic and hands its outcome to a client listener on the main thread. run
 * registers a task callback with the shared broadcast receiver and then schedules the core
 * assistant task on the SDK executor. If that task reports an empty assistant_results array, the
 * HTTP HEAD latency task is scheduled and its result is delivered instead. sendAssistantResult
 * turns a task's JSON into IssuesFound or NoIssues and posts it through the main-thread poster.
 * Each public entry point returns silently when the config says this API level is unsupported, and
 * attaches the application context to SdkRegistry before it uses the receiver.
 */
package com.raltatia.sdk.api

import android.content.Context
import com.raltatia.AssistantBroadcastReceiver
import com.raltatia.MainThreadPoster
import com.raltatia.SdkRegistry
import com.raltatia.sdk.api.models.AssistantAnalysisResult
import com.raltatia.sdk.api.models.AssistantResult
import com.raltatia.sdk.data.task.TaskScheduler
import org.json.JSONObject

object RaltatiaAssistant {

    /**
     * Resolved through SdkRegistry on every access instead of being stored in a field.
     */
    private val assistantReceiver: AssistantBroadcastReceiver
        get() = SdkRegistry.assistantBroadcastReceiver

    private val canRunSdkOnThisApi
        get() = SdkRegistry.sdkConfig.canRunOnThisApi

    private val looperPoster: MainThreadPoster
        get() = SdkRegistry.mainThreadPoster

    /**
     * Wraps one listener call as a no-argument function, so the call can be handed to
     * MainThreadPoster.post as a plain function value.
     */
    private class ResultNotifier(
        private val listener: Listener,
        private val result: AssistantResult,
    ) : () -> Unit {
        override fun invoke() {
            listener.onResultReceived(result)
        }
    }

    @JvmStatic
    fun register(context: Context?, listener: Listener) {
        if (!canRunSdkOnThisApi) return

        // A null context makes this cast throw, so callers must pass a non-null context despite
        // the nullable parameter type.
        val applicationContext = context?.applicationContext as Context
        SdkRegistry.attachContext(context.applicationContext)

        // Adds the listener to the receiver, then registers the receiver itself with the
        // application context; unregister undoes both in the same order.
        assistantReceiver.register(applicationContext, listener)
        assistantReceiver.register(applicationContext)
    }

    @JvmStatic
    fun unregister(context: Context?, listener: Listener) {
        if (!canRunSdkOnThisApi) return
        val applicationContext = context?.applicationContext as Context
        SdkRegistry.attachContext(applicationContext)
        assistantReceiver.unregister(applicationContext, listener)
        assistantReceiver.unregister(applicationContext)
    }

    @JvmStatic
    fun run(context: Context?, listener: Listener) {
        if (!canRunSdkOnThisApi) return

        val applicationContext = context?.applicationContext as Context
        SdkRegistry.attachContext(applicationContext)

        // Acts only on the two assistant task names and ignores every other task result; after it
        // delivers a result, it unregisters itself from the receiver.
        val callback = object : TaskResultCallback {
            override fun onTaskResult(
                durationInMillis: Long,
                taskName: String,
                result: String,
                entityId: String
            ) {
                if (taskName == "manual_core_assistant") {
                    val json = JSONObject(result)
                    val assistantArray = json.getJSONArray("assistant_results")
                    // For example, {"assistant_results": []} takes this branch, so the listener
                    // hears nothing until the HTTP HEAD task reports; a result without that key
                    // makes getJSONArray throw.
                    if (assistantArray.length() == 0) {
                        // Nothing found by the core assistant, fall back to the HTTP HEAD latency one
                        TaskScheduler.schedule(
                            context,
                            "manual_http_head_latency_assistant"
                        )
                        return
                    }
                    sendAssistantResult(listener, json, durationInMillis, entityId)
                    assistantReceiver.unregister(context, this)
                } else if (taskName == "manual_http_head_latency_assistant") {
                    sendAssistantResult(listener, JSONObject(result), durationInMillis, entityId)
                    assistantReceiver.unregister(context, this)
                }
            }
        }

        // The callback is registered before the task is scheduled, so it is already in place when
        // the core task reports back.
        assistantReceiver.register(applicationContext, callback)
        assistantReceiver.register(applicationContext)

        // The core task is scheduled on the shared executor rather than on the calling thread.
        SdkRegistry.executor.execute {
            TaskScheduler.schedule(context, "manual_core_assistant")
        }
    }

    internal fun sendAssistantResult(
        listener: Listener,
        result: JSONObject,
        durationInMillis: Long,
        entityId: String
    ) {
        // A missing array gives null; entries that are not JSON objects, or that fromJsonObject
        // turns into null, are skipped, so three entries with one plain string give a two-item
        // list.
        val analysisResultArrayJson = result.optJSONArray("assistant_results")
        val analysisResultArray = analysisResultArrayJson?.let {
            buildList {
                for (i in 0 until it.length()) {
                    val analysisResultJson = it.optJSONObject(i)
                    analysisResultJson?.let { json -> AssistantAnalysisResult.fromJsonObject(json) }?.let {
                        add(it)
                    }
                }
            }
        }
        // A null list and an empty list both produce NoIssues, so IssuesFound always carries at
        // least one analysis result.
        val assistantResult = if (!analysisResultArray.isNullOrEmpty()) {
            AssistantResult.IssuesFound(analysisResultArray, durationInMillis, entityId)
        } else {
            AssistantResult.NoIssues(durationInMillis, entityId)
        }
        looperPoster.post(ResultNotifier(listener, assistantResult))
    }

    /**
     * Listener for assistant results.
     */
    interface Listener {
        /**
         * Notifies a discovered [result].
         */
        fun onResultReceived(result: AssistantResult)
    }

    /**
     * Receives the results of the assistant tasks.
     */
    interface TaskResultCallback {
        /**
         * taskName tells which assistant task produced result, which is a JSON string that run's
         * callback parses.
         */
        fun onTaskResult(durationInMillis: Long, taskName: String, result: String, entityId: String)
    }
}

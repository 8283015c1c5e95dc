package com.raltatia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.raltatia.sdk.api.RaltatiaAssistant
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Receives the results the SDK's assistant job broadcasts and hands them to the registered
 * listeners and task callbacks. It is registered at run time with the application context, and
 * only senders holding the app's assistant permission reach it.
 */
class AssistantBroadcastReceiver : BroadcastReceiver() {

    private val listeners = CopyOnWriteArraySet<RaltatiaAssistant.Listener>()
    private val callbacks = CopyOnWriteArraySet<RaltatiaAssistant.TaskResultCallback>()
    private var registered = false

    /**
     * Only adds to the set; the platform registration is done by register(context). Adding the
     * same listener twice keeps one.
     */
    fun register(context: Context, listener: RaltatiaAssistant.Listener) {
        listeners.add(listener)
    }

    fun register(context: Context, callback: RaltatiaAssistant.TaskResultCallback) {
        callbacks.add(callback)
    }

    /**
     * Synchronized together with the flag, so the receiver is never registered twice with the
     * platform.
     */
    @Synchronized
    fun register(context: Context) {
        if (!registered) {
            // Registered on the application context so it is not tied to the caller.
            // RECEIVER_NOT_EXPORTED and the permission both limit who can reach it.
            ContextCompat.registerReceiver(
                context.applicationContext,
                this,
                IntentFilter("sdk.assistant.action.new_result_received"),
                "${context.packageName}.assistant.RECEIVE_BROADCAST_PERMISSION",
                null,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            registered = true
        }
    }

    fun unregister(context: Context, listener: RaltatiaAssistant.Listener) {
        listeners.remove(listener)
    }

    fun unregister(context: Context, callback: RaltatiaAssistant.TaskResultCallback) {
        callbacks.remove(callback)
    }

    /** The receiver stays registered while a listener or a callback is left. */
    @Synchronized
    fun unregister(context: Context) {
        // While any listener or callback remains, this does nothing.
        if (registered && listeners.isEmpty() && callbacks.isEmpty()) {
            context.applicationContext.unregisterReceiver(this)
            registered = false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without a result is dropped. A missing task name becomes "".
        val result = intent.getStringExtra("ASSISTANT_RESULT") ?: return
        val taskName = intent.getStringExtra("ASSISTANT_TASK_NAME").orEmpty()
        // A result that is not valid JSON makes this throw. A missing key reads as 0 or "".
        val json = JSONObject(result)
        val durationInMillis = json.optLong("assistant_duration_in_millis")
        val entityId = json.optString("assistant_entity_id")
        // Callbacks get the raw text before listeners get the parsed object. The copy-on-write
        // sets let either side unregister during dispatch.
        callbacks.forEach { it.onTaskResult(durationInMillis, taskName, result, entityId) }
        listeners.forEach { RaltatiaAssistant.sendAssistantResult(it, json, durationInMillis, entityId) }
    }
}

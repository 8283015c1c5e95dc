/*
 * Debounces network events by type: each type keeps at most one pending Future on the shared
 * executor, and a new event of that type cancels the pending one and submits a fresh job. The job
 * sleeps four seconds, fires the trigger registered for its type, then clears its own job field,
 * so only the last event in a burst reaches the trigger. Triggers attach themselves by assigning
 * the trigger fields, as WifiOnOffTrigger does from its init block.
 */
package com.raltatia

import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor

internal class NetworkEventStabiliser(private val executor: ThreadPoolExecutor) {
    /**
     * Set by each trigger when it is built; while a trigger is null, the delayed job for its type
     * fires nothing.
     */
    var wifiOnOffTrigger: WifiOnOffTrigger? = null
    var connectivityStateTrigger: NetworkConnectivityTrigger? = null
    var connectivityChangeTrigger: ConnectivityChangeTrigger? = null
    var cellularConnectedTrigger: CellularConnectedTrigger? = null
    var wifiConnectedTrigger: WifiConnectedTrigger? = null

    var wifiOnOffJob: Future<*>? = null
    var connectivityStateJob: Future<*>? = null
    var connectivityChangeJob: Future<*>? = null
    var cellularConnectedJob: Future<*>? = null
    var wifiConnectedJob: Future<*>? = null
    /**
     * NETWORK_BLOCKED_UPDATED has a job but no trigger field, so its job only waits and then
     * clears this field.
     */
    var networkBlockedJob: Future<*>? = null

    // Waits for the network state to settle, fires the matching trigger and clears the pending job
    private fun runAfterDelay(type: NetworkEvent, stabiliser: NetworkEventStabiliser) {
        // cancel(true) from replaceJob interrupts this sleep, so a replaced job ends with
        // InterruptedException before reaching either when block.
        Thread.sleep(4000)
        when (type) {
            NetworkEvent.CELLULAR_CONNECTED_STATE_UPDATED -> {
                cellularConnectedTrigger?.fire()
            }
            NetworkEvent.WIFI_CONNECTED_STATE_UPDATED -> {
                wifiConnectedTrigger?.fire()
            }
            NetworkEvent.WIFI_ON_OFF -> {
                wifiOnOffTrigger?.fire()
            }
            NetworkEvent.CONNECTIVITY_STATE_UPDATED -> {
                connectivityStateTrigger?.fire()
            }
            NetworkEvent.CONNECTIVITY_CHANGE_UPDATED -> {
                connectivityChangeTrigger?.fire()
            }
            else -> {
            }
        }

        // stabiliser is the instance that submitted the job, so this resets the field that
        // onNetworkEvent last stored for this type.
        when (type) {
            NetworkEvent.CELLULAR_CONNECTED_STATE_UPDATED -> {
                stabiliser.cellularConnectedJob = null
            }
            NetworkEvent.WIFI_CONNECTED_STATE_UPDATED -> {
                stabiliser.wifiConnectedJob = null
            }
            NetworkEvent.WIFI_ON_OFF -> {
                stabiliser.wifiOnOffJob = null
            }
            NetworkEvent.CONNECTIVITY_STATE_UPDATED -> {
                stabiliser.connectivityStateJob = null
            }
            NetworkEvent.CONNECTIVITY_CHANGE_UPDATED -> {
                stabiliser.connectivityChangeJob = null
            }
            NetworkEvent.NETWORK_BLOCKED_UPDATED -> {
                stabiliser.networkBlockedJob = null
            }
        }
    }

    fun replaceJob(type: NetworkEvent, job: Future<*>?): Future<*> {
        job?.apply {
            cancel(true)
        }
        return executor.submit {
            runAfterDelay(type, this)
        }
    }

    /**
     * Example: three WIFI_ON_OFF events one second apart cancel the first two jobs, and
     * wifiOnOffTrigger fires once, about four seconds after the third.
     */
    fun onNetworkEvent(event: NetworkEvent) {
        when (event) {
            NetworkEvent.CELLULAR_CONNECTED_STATE_UPDATED -> {
                cellularConnectedJob = replaceJob(event, cellularConnectedJob)
            }
            NetworkEvent.WIFI_CONNECTED_STATE_UPDATED -> {
                wifiConnectedJob = replaceJob(event, wifiConnectedJob)
            }
            NetworkEvent.WIFI_ON_OFF -> {
                wifiOnOffJob = replaceJob(event, wifiOnOffJob)
            }
            NetworkEvent.CONNECTIVITY_STATE_UPDATED -> {
                connectivityStateJob = replaceJob(event, connectivityStateJob)
            }
            NetworkEvent.CONNECTIVITY_CHANGE_UPDATED -> {
                connectivityChangeJob = replaceJob(event, connectivityChangeJob)
            }
            NetworkEvent.NETWORK_BLOCKED_UPDATED -> {
                networkBlockedJob = replaceJob(event, networkBlockedJob)
            }
        }
    }
}

/*
 * Tags thread network traffic with a fixed stats tag and later restores the tag that was set
 * before, only on SDK levels the DeviceSdk reports as supported. The previous tag for each thread
 * id is kept in a map shared by both methods, guarded by synchronizing on that map, so tag must
 * precede untag for a thread.
 */
package com.raltatia

import android.net.TrafficStats

class ThroughputConnectionHolder(
    private val deviceSdk: DeviceSdk
) {
    /**
     * Keyed by thread id; an entry exists only between a tag and its untag.
     */
    private val threadTagMap = HashMap<Long, Int>()

    fun untag(thread: Thread) {
        if (deviceSdk.isSupported()) {
            synchronized(threadTagMap) {
                val threadId = thread.id
                val existingTag = threadTagMap[threadId]
                // Untag without an earlier tag finds no entry and does nothing.
                if (existingTag != null) {
                    TrafficStats.setThreadStatsTag(existingTag)
                    threadTagMap.remove(threadId)
                }
            }
        }
    }

    fun tag(thread: Thread) {
        if (deviceSdk.isSupported()) {
            synchronized(threadTagMap) {
                // The previous tag is stored so untag can restore it
                threadTagMap[thread.id] = TrafficStats.getAndSetThreadStatsTag(112233)
            }
        }
    }
}

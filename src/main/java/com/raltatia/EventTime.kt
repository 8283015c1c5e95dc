package com.raltatia

import androidx.media3.common.Timeline

/**
 * Time and playback position details of a media event.
 *
 * @param realtimeMs The realtime at the time of the event, in milliseconds.
 * @param timeline The timeline at the time of the event.
 * @param currentWindowIndex The index of the current window.
 * @param eventPlaybackPositionMs The playback position at the time of the event, in milliseconds.
 * @param currentPlaybackPositionMs The current playback position, in milliseconds.
 * @param totalBufferedDurationMs The total buffered duration, in milliseconds.
 */
class EventTime(
    // Timeline parameters.
    val realtimeMs: Long,
    val timeline: Timeline,
    val currentWindowIndex: Int,
    // Playback position parameters.
    val eventPlaybackPositionMs: Long,
    val currentPlaybackPositionMs: Long,
    val totalBufferedDurationMs: Long) {

    /**
     * This is a plain class, not a data class, so equality comes only from this override. It
     * compares all six fields, and timeline uses its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EventTime) {
            return false
        }
        return realtimeMs == other.realtimeMs
                && timeline == other.timeline
                && currentWindowIndex == other.currentWindowIndex
                && eventPlaybackPositionMs == other.eventPlaybackPositionMs
                && currentPlaybackPositionMs == other.currentPlaybackPositionMs
                && totalBufferedDurationMs == other.totalBufferedDurationMs
    }

    /**
     * Uses the same six fields as equals, so equal objects hash equal. A new field must be added
     * to equals, hashCode and toString together.
     */
    override fun hashCode(): Int {
        // Long.hashCode folds the high and low 32 bits. For example, 1L shl 32 hashes to 1.
        var result = realtimeMs.hashCode()
        result = 31 * result + timeline.hashCode()
        // The Int index is added as it is, with no hashCode call.
        result = 31 * result + currentWindowIndex
        result = 31 * result + eventPlaybackPositionMs.hashCode()
        result = 31 * result + currentPlaybackPositionMs.hashCode()
        result = 31 * result + totalBufferedDurationMs.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventTime(" +
                "realtimeMs=" + realtimeMs +
                ", timeline=" + timeline +
                ", currentWindowIndex=" + currentWindowIndex +
                ", eventPlaybackPositionMs=" + eventPlaybackPositionMs +
                ", currentPlaybackPositionMs=" + currentPlaybackPositionMs +
                ", totalBufferedDurationMs=" + totalBufferedDurationMs +
                ")"
    }
}

/*
 * Adapts an ExoPlayer to PlayerController, taking listeners and media sources typed as
 * Serializable and casting them to ExoPlayer types. The number from versionChecker selects which
 * listener registration API is used.
 */
package com.raltatia

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.video.VideoListener
import java.io.Serializable

class ExoPlayerWrapper(private val exoPlayer: ExoPlayer, private val versionChecker: ExoPlayerVersionChecker) : PlayerController, Serializable {
    override fun clearVideoSurface() {
        when (exoPlayer) {
            is SimpleExoPlayer -> exoPlayer.clearVideoSurface()
            else -> exoPlayer.clearVideoSurface()
        }
    }

    override fun getBufferedPercentage(): Int = exoPlayer.bufferedPercentage

    override fun getCurrentPosition(): Long = exoPlayer.currentPosition

    override fun getDuration(): Long = exoPlayer.duration

    override fun isCurrentWindowLive(): Boolean = exoPlayer.isCurrentWindowLive

    override fun prepare(mediaSource: Serializable?) {
        // The argument must be an ExoplayerMediaSource; null or any other type makes the cast
        // throw.
        exoPlayer.prepare((mediaSource as ExoplayerMediaSource).mediaSource)
    }

    override fun addVideoListener(videoListener: Serializable?) {
        // Below 2014000 the player must be a SimpleExoPlayer and the listener a VideoListener;
        // otherwise it must be a Player.Listener, or the cast throws.
        if (versionChecker.version() < 2014000) {
            val player = exoPlayer as SimpleExoPlayer
            player.addVideoListener(videoListener as VideoListener)
        } else {
            exoPlayer.addListener(videoListener as Player.Listener)
        }
    }

    override fun addAnalyticsListener2(analyticsListener: Serializable?) {
        // Unlike the other add methods, a null listener is skipped here rather than failing the
        // cast.
        analyticsListener?.let {
            when (exoPlayer) {
                is SimpleExoPlayer -> exoPlayer.addAnalyticsListener(analyticsListener as AnalyticsListener)
                else -> exoPlayer.addAnalyticsListener(analyticsListener as AnalyticsListener)
            }
        }
    }

    override fun release() {
        exoPlayer.release()
    }

    override fun setPlayWhenReady(value: Boolean) {
        exoPlayer.playWhenReady = value
    }

    override fun setVolume(value: Float) {
        when (exoPlayer) {
            is SimpleExoPlayer -> exoPlayer.volume = value
            else -> exoPlayer.volume = value
        }
    }

    override fun addEventListener(listener: Serializable?) {
        // This threshold, 2016000, is separate from the one used for video listeners, so versions
        // between the two take different paths in each method.
        if (versionChecker.version() < 2016000) {
            exoPlayer.addListener(listener as Player.EventListener)
        } else {
            exoPlayer.addListener(listener as Player.Listener)
        }
    }
}
